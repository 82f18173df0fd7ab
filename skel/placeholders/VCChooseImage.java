package com.dalvivel.dalvivel;

/** Build placeholder while src/main/java/com/dalvivel/dalvivel/VCChooseImage.java is out of the build (pom excludes). */
public class VCChooseImage extends android.app.Activity {
}
