package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAlphabetQuiz extends Activity {
}
