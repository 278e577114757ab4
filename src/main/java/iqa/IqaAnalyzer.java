/*
 * Runs image-quality analysis on camera frames or encoded pictures. analyze and analyzeBitmap both
 * lead to analyzeFrame, which normalizes the format code and hands the pixels to
 * MiSnapScience.Analyze. It then turns the returned ScienceIqaResults into an IqaResult by
 * comparing each measure with a threshold read from ImageSettings. init must run first, because it
 * creates the native object and the two SpikeNormalizer instances the sharpness and glare checks
 * use; release undoes it. Per-frame values live in fields, while horizontalFillValue and startTime
 * carry over between frames, and every outcome is recorded in the MibiSession singleton.
 */
package iqa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import capture.DocumentType;
import capture.ImageSettings;

import com.miteksystems.misnap.analyzer.ScienceIqaResults;
import com.miteksystems.misnap.documents.BaseDocument;
import com.miteksystems.misnap.documents.Check;
import com.miteksystems.misnap.natives.MiSnapScience;
import com.miteksystems.misnap.natives.SpikeNormalizer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.elrerel.capture.UxpLog;
import app.elrerel.capture.MibiSession;

import static capture.ImageSettings.defaultFor;
import static iqa.IqaResult.Criterion.*;

public class IqaAnalyzer {
  public final ImageSettings settings;
  /**
   * Format code of the last frame after normalization in analyzeFrame: 0..5 as given, 4 for 17,
   * otherwise -1.
   */
  public int captureMode;
  public int captureType;
  public int geoConfig;
  /**
   * Sides 1 and 3 are treated as portrait by the fill, corner and aspect checks.
   */
  public int side;

  public MiSnapScience science;

  /**
   * Set only while analyze runs a frame, so a frame arriving meanwhile gets status 3 instead of
   * running concurrently.
   */
  public volatile boolean busy;
  public int width;
  public int height;
  public boolean initialized;
  public boolean micrWarning;
  public boolean micrOverride;
  public SpikeNormalizer sharpnessNormalizer;
  public SpikeNormalizer glareNormalizer;
  /**
   * Written only when a frame gets past the glare, corner, angle and fill stages, so it keeps the
   * last such frame's fill until another frame reaches that stage.
   */
  public int horizontalFillValue;

  /**
   * Stamped on the first analyzed frame and never reset afterwards, including by release.
   */
  public long startTime;
  public final boolean loggingEnabled;

  public IqaAnalyzer(FragmentActivity activity, JSONObject config, int side) {
    // Always true; subclasses cannot change it because it is final and assigned here.
    loggingEnabled = true;

    activity.getApplicationContext();
    settings = new ImageSettings(config);
    this.side = side;
  }

  public void setSide(int side) {
    this.side = side;
  }

  /** The clockwise mounting angle of the back camera's sensor, 0 when no camera reports one. */
  public int sensorOrientation() {
    final android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
    try {
      android.hardware.Camera.getCameraInfo(0, info);
    } catch (RuntimeException e) {
      return 0;
    }
    return info.orientation;
  }

  /** Called by subclasses before a frame is logged; the logging itself follows loggingEnabled. */
  public void loggingEnabled() {
  }

  /** Whether a frame has passed the corner, angle and fill checks, which records its fill. */
  public boolean horizontalFillValue() {
    return horizontalFillValue > 0;
  }

  public boolean init() {
    if (science == null) {
      science = new MiSnapScience();
    }
    // didLoad is static, so when the native library failed to load, every analyzer reports false
    // here and the normalizers stay null.
    initialized = MiSnapScience.didLoad;
    if (!initialized) {
      return false;
    }
    // Both normalizers take their threshold clamped to 0..1000, falling back to the per-document
    // default, which keeps their thresholds in line with the checks in analyzeFrame.
    sharpnessNormalizer = new SpikeNormalizer(
        settings.readClamped(0, 1000, "MiSnapSharpness",
            ImageSettings.defaultFor("MiSnapSharpness", settings.documentType)),
        2);
    glareNormalizer = new SpikeNormalizer(
        settings.readClamped(0, 1000, "MiSnapNoGlare",
            ImageSettings.defaultFor("MiSnapNoGlare", settings.documentType)),
        2);
    return true;
  }

  public void release() {
    // After this, analyze returns status 2 until init runs again, which then builds a new
    // MiSnapScience.
    initialized = false;
    science = null;
  }

  /**
   * Decodes an encoded picture and analyzes it with format code 5, skipping the initialized, busy
   * and capture-mode guards that analyze applies; init must still have run for the normalizers to
   * exist.
   */
  public IqaResult analyzeBitmap(byte[] data) {
    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    // Sized at four bytes per pixel in native byte order, so the pixel copy fills the backing
    // array that buffer.array() passes on.
    final ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4).
        order(ByteOrder.nativeOrder());
    bitmap.copyPixelsToBuffer(buffer);
    ((Buffer) buffer).rewind();
    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    // Width and height are read before recycling, since the bitmap must not be used afterwards.
    bitmap.recycle();
    return analyzeFrame(width, height, 5, buffer.array());
  }

  public IqaResult analyze(int width, int height, int yuvStride,
                           byte[] buffer) {
    // Guards run in this order, so an uninitialized analyzer reports 2 even for an empty buffer,
    // and an empty buffer is only reported as 1 once every other guard has passed.
    if (!initialized) {
      return new IqaResult(2);
    }
    if (busy) {
      return new IqaResult(3);
    }
    // only capture mode 2 is analyzed here
    if (settings.readClamped(1, 2, "MiSnapCaptureMode",
        settings.documentType.type.equals("VIN") ? 1 : 2) != 2) {
      return new IqaResult(4);
    }
    if (buffer == null || buffer.length == 0) {
      return new IqaResult(1);
    }
    try {
      busy = true;
      return analyzeFrame(width, height, yuvStride, buffer);
    } finally {
      busy = false;
    }
  }

  public final IqaResult analyzeFrame(int width, int height, int yuvStride,
      byte[] bytes) {
    this.width = width;
    this.height = height;
    // ImageFormat.NV21 (17) maps to 4, values outside 0..5 are unknown
    if (yuvStride == 17) {
      yuvStride = 4;
    } else if (yuvStride < 0 || yuvStride > 5) {
      yuvStride = -1;
    }
    captureMode = yuvStride;
    captureType = computeCaptureType();
    // Any setting other than 0 is passed to the native call as 1.
    geoConfig = (settings.readClamped(0, 1, "config.geo", 1) == 0) ? 0 : 1;

    ScienceIqaResults r = new ScienceIqaResults();
    try {
      if (this.startTime == 0) {
        this.startTime = System.currentTimeMillis();
      }
      if (science != null) {
        // Results arrive through r; if science is null, r is passed on unfilled.
        science.Analyze(bytes, this.width, this.height, captureMode, captureType, geoConfig, side, r);
      }
      System.currentTimeMillis();
    } catch (Exception e) {
      e.printStackTrace();
      // With r null, the first getter below throws inside the outer try, whose catch leaves iqa at
      // status 1 with no passed checks, and the r == null return then hands it back without
      // scores.
      r = null;
    }
    IqaResult iqa = new IqaResult(1);
    try {
      checks:
      {
        int brightness = r.getBrightness();
        int sharpness = r.getSharpness();
        int fourCornerConfidence = r.getFourCornerConfidence();
        int angle = r.getSkewAngle();
        int rotationAngle = r.getRotationAngle();
        int minfill = r.getHorizontalFill();
        r.getAreaRatio();
        int minpadding = r.getPadding();
        int noGlareConfidence = r.getNoGlareConfidence();
        int solidBackgroundConfidence = r.getSolidBackgroundConfidence();
        int contrastConfidence = r.getContrastConfidence();
        int micrConfidence = r.getMicrConfidence();
        final int[][] fourCorners = r.getLegacyFourCorners();

        final double aspectRatio = getAspectRatio(fourCorners);
        iqa.fourCorners = fourCorners;
        final int[][] glareBox = r.getLegacyGlareBox();
        iqa.glareBox = glareBox;

        final MibiSession ms = MibiSession.getInstance();

        ms.addEntry(fourCornerConfidence, "MC");
        // A negative confidence replaces iqa with a fresh result, discarding the corners and glare
        // box just stored, and skips all checks, leaving status 1.
        if (fourCornerConfidence < 0) {
          iqa = new IqaResult(1);
          break checks;
        }
        // Corners pass only when their confidence meets the threshold and the quadrilateral's
        // aspect ratio fits the document type.
        iqa.addCheck(FOUR_CORNER_CONFIDENCE, fourCornerConfidence >= settings.readClamped(0, 1000,
            "MiSnapCornerConfidence", defaultFor("MiSnapCornerConfidence", settings.documentType)) &&
            isAspectMatch(new DocumentType(settings.documentTypeName()), aspectRatio,
                side == 1 || side == 3));
        iqa.addCheck(MIN_PADDING, minpadding >=
            settings.readClamped(0, 90, "MiSnapMinPadding",
                defaultFor("MiSnapMinPadding", settings.documentType)));
        final boolean isVertical = side == 1 || side == 3;
        // Portrait sides use their own threshold clamped to 400..1000 with default 875; landscape
        // uses 200..1000 with the per-document default.
        iqa.addCheck(HORIZONTAL_MINFILL, minfill >= (isVertical
            ? settings.readClamped(400, 1000, "MiSnapViewfinderMinHorizontalPortraitFill", 875)
            : settings.readClamped(200, 1000, "MiSnapViewfinderMinHorizontalFill",
                defaultFor("MiSnapViewfinderMinHorizontalFill", settings.documentType))));
        // The upper bound is strict and the lower inclusive: with thresholds 800 and 300,
        // brightness 800 fails and 300 passes.
        iqa.addCheck(MAX_BRIGHTNESS, brightness < settings.readClamped(0, 1000, "MiSnapMaxBrightness",
                defaultFor("MiSnapMaxBrightness", settings.documentType)));
        iqa.addCheck(MIN_BRIGHTNESS, brightness >= settings.readClamped(0, 1000, "MiSnapBrightness",
                defaultFor("MiSnapBrightness", settings.documentType)));
        iqa.addCheck(LOW_CONTRAST, contrastConfidence >= settings.readClamped(0, 1000, "MiSnapContrast",
                defaultFor("MiSnapContrast", settings.documentType)));
        iqa.addCheck(BUSY_BACKGROUND, solidBackgroundConfidence >=
            settings.readClamped(0, 1000, "MiSnapSolidBackground",
                defaultFor("MiSnapSolidBackground", settings.documentType)));
        // Skew and rotation share the MiSnapAngle threshold.
        iqa.addCheck(MAX_SKEW_ANGLE, angle <= settings.readClamped(0, 1000, "MiSnapAngle",
                defaultFor("MiSnapAngle", settings.documentType)));
        iqa.addCheck(ROTATION_ANGLE,
            rotationAngle <= settings.readClamped(0, 1000, "MiSnapAngle",
                defaultFor("MiSnapAngle", settings.documentType)));
        // A value the normalizer flags as a spike fails even when it exceeds the threshold.
        iqa.addCheck(SHARPNESS,
            !sharpnessNormalizer.isSpike(sharpness) && sharpness >= settings.readClamped(0, 1000, "MiSnapSharpness",
            defaultFor("MiSnapSharpness", settings.documentType)));

        iqa.addCheck(GLARE,
            !glareNormalizer.isSpike(noGlareConfidence) && noGlareConfidence >=
              settings.readClamped(0, 1000, "MiSnapNoGlare", defaultFor("MiSnapNoGlare", settings.documentType)));
        // Both flags are reset on every frame so a previous frame's MICR state cannot block this
        // one.
        micrOverride = false;
        micrWarning = false;

        if (settings.documentType.isCheck()) {
          iqa.addCheck(EXTRACTION_CONFIDENCE, true);
          // On checks, WRONG_DOCUMENT fails only for a check back whose MICR confidence meets the
          // threshold and whose results carry check data.
          iqa.addCheck(WRONG_DOCUMENT,
                  !(micrConfidence >= settings.readClamped(0, 1000, "MiSnapMICRConfidence",
                          defaultFor("MiSnapMICRConfidence", settings.documentType)) &&
                  settings.documentType.isCheckBack() && hasCheckData(r)));
          micrWarning = (micrConfidence <= settings.readClamped(0, 1000, "MiSnapMICRConfidence",
                  defaultFor("MiSnapMICRConfidence", settings.documentType))) && settings.documentType.isCheckFront();
          // A front with confidence exactly 1 sets micrOverride when OCR found check fields and
          // otherwise drops the WRONG_DOCUMENT pass; either way the frame cannot reach status 0.
          if (settings.documentType.isCheckFront() && (micrConfidence == 1)) {
            if (hasCheckData(r)) {
              micrOverride = true;
            } else {
              iqa.passedChecks.remove(WRONG_DOCUMENT);
            }
          }
        } else {
          iqa.addCheck(WRONG_DOCUMENT, true);
          if (settings.documentType.isPassport() ||
              settings.documentType.type.startsWith("TD1") ||
              settings.documentType.type.startsWith("1LINE_MRZ")) {
            // For passports and MRZ documents the MICR confidence gates extraction; when it falls
            // short, both angle checks are forced to pass so that the frame is reported as failing
            // extraction rather than angle.
            boolean metConfidence = micrConfidence >= settings.readClamped(0, 1000, "MiSnapMICRConfidence",
                defaultFor("MiSnapMICRConfidence", settings.documentType));
            iqa.addCheck(EXTRACTION_CONFIDENCE, metConfidence);
            if (!metConfidence) {
              iqa.addCheck(ROTATION_ANGLE, true);
              iqa.addCheck(MAX_SKEW_ANGLE, true);
            }
          } else {
            iqa.addCheck(EXTRACTION_CONFIDENCE, true);
          }
        }
        // Status 0 is set only at the end of the chain below; LOW_CONTRAST and BUSY_BACKGROUND are
        // logged on corner failure but are not required for status 0.
        iqa.status = 1;
        // report the first failing criterion, or MV when everything passed
        if (!iqa.passed(GLARE)) {
          ms.addEntry(noGlareConfidence, "GF");
        } else if (!iqa.passed(FOUR_CORNER_CONFIDENCE)) {
          if (!iqa.passed(LOW_CONTRAST)) {
            ms.addEntry(contrastConfidence, "YF");
          }
          if (!iqa.passed(BUSY_BACKGROUND)) {
            ms.addEntry(solidBackgroundConfidence, "ZF");
          }
          if (!iqa.passed(FOUR_CORNER_CONFIDENCE)) {
            ms.addEntry(fourCornerConfidence, "NF");
          }
          if (settings.documentType.isCheckFront() || settings.documentType.isPassport()) {
            if (!iqa.passed(WRONG_DOCUMENT)) {
              ms.addEntry(micrConfidence, "OF");
            }
          }
          if (!isAspectMatch(new DocumentType(settings.documentTypeName()), aspectRatio,
              side == 1 || side == 3)) {
            // Logged as a whole percent, e.g. a ratio of 1.586 is recorded as 158.
            ms.addEntry((int) (aspectRatio * 100), "ARF");
          }
        } else if (!iqa.passed(MAX_SKEW_ANGLE) || !iqa.passed(ROTATION_ANGLE)) {
          ms.addEntry(Math.max(angle, rotationAngle), "AF");
        } else if (!iqa.passed(HORIZONTAL_MINFILL)) {
          ms.addEntry(minfill, "CF");
        } else {
          // Stored before the remaining checks, so a frame that then fails padding, brightness or
          // sharpness still updates the fill.
          horizontalFillValue = minfill;
          if (!iqa.passed(MIN_PADDING)) {
            ms.addEntry(minpadding, "TC");
          } else if (!iqa.passed(MAX_BRIGHTNESS)) {
            ms.addEntry(brightness, "LF");
          } else if (!iqa.passed(MIN_BRIGHTNESS)) {
            ms.addEntry(brightness, "BF");
          } else if (!iqa.passed(SHARPNESS)) {
            ms.addEntry(sharpness, "SF");
          } else if (iqa.passed(WRONG_DOCUMENT) && iqa.passed(EXTRACTION_CONFIDENCE) &&
              !micrOverride && !micrWarning) {
            ms.addEntry("MV");
            // status is assigned after logCorners, so if writing the corners throws, the outer
            // catch leaves the frame at status 1.
            logCorners(fourCorners, ms);
            iqa.status = 0;
          } else {
            ms.addEntry(micrConfidence, "OF");
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    if (r == null) {
      return iqa;
    }
    final boolean passed = iqa.status == 0;
    final IqaScores iqaScores;
    // Holds the carried-over fill value, which may come from an earlier frame when this one
    // stopped before the fill stage.
    int[] coords = {horizontalFillValue, 0}; // horizontal fill

    // document-specific scores when OCR was requested
    if ((settings.requestOcr() == 1 || settings.requestOcr() == 2) &&
        r.getDocumentOcr() != null) {
      iqaScores = new DocumentIqaScores(r.getLegacyIqaScores(),
          coords, r.getLegacyFourCorners(), r.getDocumentOcr());
    } else {
      final int[] legacyIqaScores = r.getLegacyIqaScores();
      r.getLegacyFourCorners();
      iqaScores = new IqaScores(legacyIqaScores, coords);
    }

    // Stats are logged when the capture-mode setting is not 2, which only analyzeBitmap lets
    // through because analyze rejects it, or when the frame passed; the legacy score array needs
    // at least 24 entries for the indices used.
    if (loggingEnabled &&
        (settings.readClamped(1, 2, "MiSnapCaptureMode",
            (settings.documentType.type.equals("VIN") ? 1 : 2)) != 2
        || passed)) {
      // add selected stats to the UXP log
      final MibiSession log = MibiSession.getInstance();
      log.uxpLog.addValue(iqaScores.scores[3], "MA");
      log.uxpLog.addValue(iqaScores.scores[0], "MB");
      log.uxpLog.addValue(iqaScores.scores[1], "MS");
      log.uxpLog.addValue(iqaScores.scores[23], "MI");
      log.uxpLog.addValue(iqaScores.scores[22], "MY");
      log.uxpLog.addValue(iqaScores.scores[21], "MZ");
      log.uxpLog.addValue(iqaScores.scores[20], "MG");
      log.addEntry(iqaScores.sizes[0], "MW");
    }
    iqa.scores = iqaScores;
    return iqa;
  }

  /**
   * The first matching predicate wins, so check front and back are tested before the ID, passport
   * and MRZ types, and anything unmatched gets 100.
   */
  public final int computeCaptureType() {
    final int captureType;
    if (settings.documentType.isCheckFront()) {
      captureType = 1;
    } else if (settings.documentType.isCheckBack()) {
      captureType = 2;
    } else if (settings.documentType.isDriverLicense() ||
        settings.documentType.isIdCardBack() ||
        settings.documentType.isIdCardFront()) {
      captureType = 40;
    } else if (settings.documentType.isPassport()) {
      captureType = 70;
    } else if (settings.documentType.type.startsWith("TD1")) {
      captureType = 80;
    } else if (settings.documentType.type.startsWith("1LINE_MRZ")) {
      captureType = 95;
    } else {
      captureType = 100;
    }
    return captureType;
  }

  /**
   * Writes the four corners as JSON keys A to D, in array order and each as an [x, y] pair,
   * timestamped relative to the UXP log's startTime; it expects a 4 by 2 array.
   */
  public static void logCorners(int[][] fourCorners, MibiSession ms) throws JSONException {
    final JSONObject obj = new JSONObject();
    final JSONArray a = new JSONArray();
    final JSONArray b = new JSONArray();
    final JSONArray c = new JSONArray();
    final JSONArray d = new JSONArray();

    a.put(fourCorners[0][0]);
    a.put(fourCorners[0][1]);
    b.put(fourCorners[1][0]);
    b.put(fourCorners[1][1]);
    c.put(fourCorners[2][0]);
    c.put(fourCorners[2][1]);
    d.put(fourCorners[3][0]);
    d.put(fourCorners[3][1]);

    obj.put("A", a);
    obj.put("B", b);
    obj.put("C", c);
    obj.put("D", d);

    final String corners = obj.toString();
    final UxpLog log = ms.uxpLog;
    log.entries.add(log.new LogEntry(System.currentTimeMillis() - log.startTime, corners));
  }

  /**
   * Adds the OCR document to the score arrays; the corners argument is accepted but not kept.
   */
  public static final class DocumentIqaScores
      extends IqaScores {

    public final BaseDocument document;
    public DocumentIqaScores(int[] scores, int[] dxy, int[][] corners, BaseDocument d) {
      super(scores, dxy);
      document = d;
    }
  }

  public static class IqaScores extends BaseScores {
    public final int[] scores;
    public final int[] sizes;

    /**
     * scores holds the native legacy scores and sizes the fill pair built in analyzeFrame.
     */
    public IqaScores(int[] scores, int[] coords) {
      this.scores = scores;
      this.sizes = coords;
    }

  }

  /**
   * Divides the mean of the top and bottom edges by the mean of the right and left edges, with 1
   * added to each length so the divisor is never zero. Corners (0,0),(99,0),(99,49),(0,49) give
   * (100+100)/2 over (50+50)/2 = 2.0, and four identical corners give 1.0.
   */
  public static double getAspectRatio(int[][] fourCorners) {
    final int ax = Math.abs(fourCorners[1][0] - fourCorners[0][0]);
    final int ay = Math.abs(fourCorners[1][1] - fourCorners[0][1]);
    final double topLength = Math.sqrt(Math.pow(ax, 2) + Math.pow(ay, 2)) + 1;
    final int bx = Math.abs(fourCorners[2][0] - fourCorners[1][0]);
    final int by = Math.abs(fourCorners[2][1] - fourCorners[1][1]);
    final double rightLength = Math.sqrt(Math.pow(bx, 2) + Math.pow(by, 2)) + 1;
    final int cx = Math.abs(fourCorners[3][0] - fourCorners[2][0]);
    final int cy = Math.abs(fourCorners[3][1] - fourCorners[2][1]);
    final double bottomLength = Math.sqrt(Math.pow(cx, 2) + Math.pow(cy, 2)) + 1;
    final int dx = Math.abs(fourCorners[3][0] - fourCorners[0][0]);
    final int dy = Math.abs(fourCorners[3][1] - fourCorners[0][1]);
    final double leftLength = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) + 1;
    final double horizontalRatio = ((topLength + bottomLength) / 2);
    final double verticalRatio = ((rightLength + leftLength) / 2);
    return horizontalRatio / verticalRatio;
  }

  /**
   * Driver licenses must lie within 0.155 of 1.586 and ID cards within 0.205 of 1.493, and in
   * portrait the ratio is compared with the reciprocal instead. For a license, 1.45 in landscape
   * passes (off by 0.136), and 0.63 in portrait passes against about 0.6305. Other types always
   * match.
   */
  public static boolean isAspectMatch(DocumentType t, double aspectRatio, boolean isPortrait) {
    final double aspectRatioFactor = t.isDriverLicense() ? 1.586 :
        (t.isIdCardBack() || t.isIdCardFront() ? 1.493 : 1);
    final double aspectRatioWindow = t.isDriverLicense() ? 0.155 :
        (t.isIdCardBack() || t.isIdCardFront() ? 0.205 : 0);
    if (t.isDriverLicense() || t.isIdCardBack() || t.isIdCardFront()) {
      return Math.abs((isPortrait ? 1 / aspectRatioFactor : aspectRatioFactor) - aspectRatio) <=
          aspectRatioWindow;
    }
    return true;
  }

  /**
   * Confidence above 1 counts as check data and below 1 as none. At exactly 1, it depends on an
   * OCR Check having a non-empty account, check or routing number.
   */
  public static boolean hasCheckData(ScienceIqaResults r) {
    if (r.getMicrConfidence() > 1) {
      return true;
    }
    if (r.getMicrConfidence() < 1) {
      return false;
    }
    final BaseDocument doc = r.getDocumentOcr();
    if (doc != null && doc instanceof Check) {
      Check c = (Check) doc;
      return !(c.getAccountNumber().isEmpty() && c.getCheckNumber()
          .isEmpty() && c.getRoutingTransit().isEmpty());
    }
    return false;
  }
}
