package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCPhrasesView extends Activity {
}
