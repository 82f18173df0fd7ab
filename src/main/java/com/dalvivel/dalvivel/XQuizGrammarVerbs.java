package com.dalvivel.dalvivel;

import android.app.Activity;

public class XQuizGrammarVerbs extends Activity {
}
