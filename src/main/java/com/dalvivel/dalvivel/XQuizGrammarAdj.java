package com.dalvivel.dalvivel;

import android.app.Activity;

public class XQuizGrammarAdj extends Activity {
}
