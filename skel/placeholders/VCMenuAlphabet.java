package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCMenuAlphabet.java is out of the build (pom excludes). */
public class VCMenuAlphabet extends android.app.Activity {
}
