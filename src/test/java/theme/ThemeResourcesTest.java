package theme;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
