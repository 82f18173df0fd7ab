package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCPrivacy extends Activity {
}
