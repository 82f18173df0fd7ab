package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCSpeedQuiz extends Activity {
}
