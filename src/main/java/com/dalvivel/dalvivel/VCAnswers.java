package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAnswers extends Activity {
}
