package com.dalvivel.dalvivel;

import android.app.Activity;

import java.util.ArrayList;

public class VCAnswersV3 extends Activity {
    public boolean lgeLayout;
    public boolean darkMode;
    // rows for AnswersAdapter mode 6: HashMaps of question, correct, answer, atype
    public ArrayList answerItems;
}
