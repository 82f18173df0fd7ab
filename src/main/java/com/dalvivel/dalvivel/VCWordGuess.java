package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCWordGuess extends Activity {
}
