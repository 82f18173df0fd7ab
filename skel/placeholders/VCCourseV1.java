package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCCourseV1.java is out of the build (pom excludes). */
public class VCCourseV1 extends android.app.Activity {
}
