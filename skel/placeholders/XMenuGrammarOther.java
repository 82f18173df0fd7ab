package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/XMenuGrammarOther.java is out of the build (pom excludes). */
public class XMenuGrammarOther extends android.app.Activity {
}
