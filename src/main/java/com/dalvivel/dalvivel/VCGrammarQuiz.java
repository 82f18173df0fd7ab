package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCGrammarQuiz extends Activity {
}
