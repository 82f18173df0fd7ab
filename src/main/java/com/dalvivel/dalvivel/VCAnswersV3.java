package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAnswersV3 extends Activity {
}
