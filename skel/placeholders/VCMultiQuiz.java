package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCMultiQuiz.java is out of the build (pom excludes). */
public class VCMultiQuiz extends android.app.Activity {
}
