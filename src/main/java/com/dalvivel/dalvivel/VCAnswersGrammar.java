package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAnswersGrammar extends Activity {
}
