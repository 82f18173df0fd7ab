package course;

/** The content loader under the name VCMultiQuiz, VCCourseV1 and VCEasyCourse use (see data.WordData). */
public class CourseDataLoader extends data.WordData {
}
