package com.dalvivel.dalvivel;

import android.app.Activity;

import actionbar.AppDialog;

public class VCWordPuzzle extends Activity {
    // dismissed by SwitchClickListener 3 before going back
    public AppDialog dialog;
}
