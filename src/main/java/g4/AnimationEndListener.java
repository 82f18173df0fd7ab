package g4;

import com.dalvivel.dalvivel.VCCourseV1;

/** app.ui.CourseAnimEndListener under the name VCCourseV1's intro overlay uses (15-18). */
public class AnimationEndListener extends app.ui.CourseAnimEndListener {

    public AnimationEndListener(VCCourseV1 screen, int selector) {
        super(screen, selector);
    }
}
