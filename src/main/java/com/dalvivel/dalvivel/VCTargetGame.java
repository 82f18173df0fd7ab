package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCTargetGame extends Activity {
}
