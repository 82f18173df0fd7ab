package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuGameV3 extends Activity {
}
