package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuGrammar extends Activity {
}
