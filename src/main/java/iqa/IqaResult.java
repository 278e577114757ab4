/*
 * Holds the outcome of one analyzed frame: a status code, the corners and glare box from the
 * native results, the scores, and the list of criteria that passed. analyzeFrame builds it by
 * calling addCheck for each criterion and then queries it with passed to choose what to report. A
 * criterion that failed is simply absent from the list.
 */
package iqa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class IqaResult {

  /**
   * Every criterion except BAD_ORIENTATION, in enum order.
   */
  public static final LinkedList<Criterion> defaultChecks;
  public static final List<Criterion> nonCriticalChecks;

  static {
    final LinkedList<Criterion> l = new LinkedList<>(Arrays.asList(Criterion.values()));

    Criterion bo = Criterion.BAD_ORIENTATION;
    l.remove(bo);

    defaultChecks = l;
    // Names all fourteen criteria, BAD_ORIENTATION included; Arrays.asList makes this list fixed
    // in size.
    nonCriticalChecks = Arrays.asList(Criterion.GLARE, Criterion.LOW_CONTRAST, Criterion.BUSY_BACKGROUND,
        Criterion.ROTATION_ANGLE, Criterion.MAX_SKEW_ANGLE, Criterion.HORIZONTAL_MINFILL, Criterion.MIN_PADDING,
        Criterion.MAX_BRIGHTNESS, Criterion.MIN_BRIGHTNESS, Criterion.WRONG_DOCUMENT, Criterion.SHARPNESS,
        Criterion.FOUR_CORNER_CONFIDENCE, bo, Criterion.EXTRACTION_CONFIDENCE);
  }

  /**
   * A criterion may appear twice when forced to pass after a real check; passed still answers
   * correctly, but remove drops only one entry.
   */
  public final ArrayList<Criterion> passedChecks = new ArrayList<>();
  /**
   * Zero-filled placeholders until analyzeFrame stores the native arrays.
   */
  public int[][] fourCorners = new int[4][2];
  public int[][] glareBox = new int[2][2];
  public int status;
  /**
   * Stays null for results returned before or without native results.
   */
  public BaseScores scores;

  public IqaResult(int status) {
    this.status = status;
  }

  public final void addCheck(Criterion check, boolean passed) {
    if (passed) {
      passedChecks.add(check);
    }
  }

  public final boolean passed(final Criterion check) {
    return passedChecks.contains(check);
  }

  public enum Criterion {
    FOUR_CORNER_CONFIDENCE, HORIZONTAL_MINFILL, MIN_BRIGHTNESS,
    MAX_BRIGHTNESS, MAX_SKEW_ANGLE, SHARPNESS, MIN_PADDING, ROTATION_ANGLE, LOW_CONTRAST,
    BUSY_BACKGROUND, GLARE, WRONG_DOCUMENT, BAD_ORIENTATION, EXTRACTION_CONFIDENCE
  }

}
