package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCSkyWords extends Activity {
}
