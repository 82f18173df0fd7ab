package app.ui;

/** VCCourseV3's name for the shared SoundLoadListener. */
public class CourseLoadListener extends SoundLoadListener {
    public CourseLoadListener(Object screen, int selector) {
        super(screen, selector);
    }
}
