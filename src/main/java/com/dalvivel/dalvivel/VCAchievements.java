package com.dalvivel.dalvivel;

import android.app.Activity;

public class VCAchievements extends Activity {
}
