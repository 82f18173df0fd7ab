package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAlphabetQuizMenu extends Activity {
}
