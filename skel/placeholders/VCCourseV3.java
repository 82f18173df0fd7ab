package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCCourseV3.java is out of the build (pom excludes). */
public class VCCourseV3 extends android.app.Activity {
}
