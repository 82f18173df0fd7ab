package com.dalvivel.dalvivel;

import android.app.Activity;

public class XQuizGrammarJA extends Activity {
}
