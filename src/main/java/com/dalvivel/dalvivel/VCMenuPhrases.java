package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCMenuPhrases extends Activity {
}
