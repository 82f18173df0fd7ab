package com.dalvivel.dalvivel;

import android.app.Activity;

import java.util.ArrayList;

public class VCAnswersGrammar extends Activity {
    public boolean lgeLayout;
    // rows for AnswersAdapter mode 5: HashMaps of question, correct, user_answer
    public ArrayList answerItems;
}
