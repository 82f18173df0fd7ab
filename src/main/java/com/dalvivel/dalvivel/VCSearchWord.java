package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCSearchWord extends Activity {
}
