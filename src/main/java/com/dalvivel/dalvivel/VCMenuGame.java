package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuGame extends Activity {
}
