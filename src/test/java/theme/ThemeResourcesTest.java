package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    @Test
    public void scoreBarStartsAtItsPaddingAndStopsAtItsWidth() {
        int step = 1080 / 3 / 20, pad = ThemeResources.scoreBarPadding(1080), width = step * 20 + pad;
        assertEquals(pad, ThemeResources.scoreBarFill(0, width, pad));
        assertEquals(pad + 5 * step, ThemeResources.scoreBarFill(5 * step, width, pad));
        assertEquals(width, ThemeResources.scoreBarFill(20 * step, width, pad));
        // VCCourseV1 counts more answers than its bar has steps.
        assertEquals(width, ThemeResources.scoreBarFill(25 * step, width, pad));
    }

    @Test
    public void namesTheScreensBuildPointAtExistingResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotEquals(resource(context, ThemeResources.toggleDrawableName(true), "drawable"),
                resource(context, ThemeResources.toggleDrawableName(false), "drawable"));
        assertEquals("off", context.getString(resource(context, ThemeResources.onOffStringName("en", true), "string")));
        assertEquals("on", context.getString(resource(context, ThemeResources.onOffStringName("en", false), "string")));
        for (String mode : new String[] {"CI", "MC", "BP", "0"}) {
            resource(context, ThemeResources.instructionImageName(mode, "en"), "drawable");
            resource(context, ThemeResources.instructionTextName(mode, "en"), "string");
        }
        assertNotEquals(ThemeResources.instructionCountKey("CI"), ThemeResources.getQuizKey("CI"));
    }

    private static int resource(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        assertNotEquals(name, 0, id);
        return id;
    }
}
