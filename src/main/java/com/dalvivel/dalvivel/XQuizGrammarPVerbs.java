package com.dalvivel.dalvivel;

import android.app.Activity;

public class XQuizGrammarPVerbs extends Activity {
}
