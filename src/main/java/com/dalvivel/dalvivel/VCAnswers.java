package com.dalvivel.dalvivel;

import android.app.Activity;

import java.util.ArrayList;

public class VCAnswers extends Activity {
    public boolean lgeLayout;
    public boolean darkMode;
    // rows for AnswersAdapter modes 0-4: HashMaps of question, correct, user_answer (and image)
    public ArrayList answerItems;
}
