package com.dalvivel.dalvivel;

import android.app.Activity;

public class XGrammarPlain extends Activity {
}
