package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCWriteQuiz extends Activity {
}
