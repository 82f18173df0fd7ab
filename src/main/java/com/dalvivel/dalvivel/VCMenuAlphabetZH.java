package com.dalvivel.dalvivel;

import android.app.Activity;

import java.util.ArrayList;

public class VCMenuAlphabetZH extends Activity {
    // rows for AnswersAdapter mode 7: HashMaps whose "a" value is shown
    public ArrayList letterItems;
}
