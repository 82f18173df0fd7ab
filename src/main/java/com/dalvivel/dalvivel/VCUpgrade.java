package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCUpgrade extends Activity {
}
