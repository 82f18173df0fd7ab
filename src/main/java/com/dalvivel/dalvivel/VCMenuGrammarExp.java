package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuGrammarExp extends Activity {
}
