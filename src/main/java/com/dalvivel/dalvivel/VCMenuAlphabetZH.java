package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuAlphabetZH extends Activity {
}
