package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCWordPuzzle extends Activity {
}
