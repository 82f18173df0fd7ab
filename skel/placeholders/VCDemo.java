package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCDemo.java is out of the build (pom excludes). */
public class VCDemo extends android.app.Activity {
}
