package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMemoryGame extends Activity {
}
