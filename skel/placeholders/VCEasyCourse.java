package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCEasyCourse.java is out of the build (pom excludes). */
public class VCEasyCourse extends android.app.Activity {
}
