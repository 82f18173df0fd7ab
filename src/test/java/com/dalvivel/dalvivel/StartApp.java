/*
 * Renders the home activity off-screen by forcing a measure and layout of its decor view at a
 * fixed size before drawing it into a bitmap of the same size. It then walks the home grid's
 * adapter and prints each item's "u" value.
 */
package com.dalvivel.dalvivel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: VCMainActivity under Robolectric, its screen drawn to target/home.png and
 * the menu labels printed. Run with mvn -B test -Dtest=StartApp (the default test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // EXACTLY specs make the layout fill the 480 by 1000 bitmap created below, whatever
        // display size the emulated device reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1000);
        Bitmap bitmap = Bitmap.createBitmap(480, 1000, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there; otherwise FileNotFoundException fails the test.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = home.gridView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is cast to a raw HashMap and read under key "u". An item of any
            // other type would throw ClassCastException.
            System.out.println("menu: " + ((HashMap) grid.getAdapter().getItem(i)).get("u"));
        }
        System.out.println("screen drawn to target/home.png");
    }
}
