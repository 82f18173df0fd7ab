package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/XMenuGrammarNouns.java is out of the build (pom excludes). */
public class XMenuGrammarNouns extends android.app.Activity {
}
