package com.dalvivel.dalvivel;

import android.app.Activity;

public class XQuizPhrase extends Activity {
}
