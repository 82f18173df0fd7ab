package display;

/** theme.ThemeResources under the name VCMultiQuiz, VCCourseV1 and VCEasyCourse use. */
public class DisplayHelper extends theme.ThemeResources {
}
