package course;

/** The content loader under the name VCCourseV3 uses (see data.WordData). */
public class CourseHelper extends data.WordData {
}
