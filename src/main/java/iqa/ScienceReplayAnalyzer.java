/*
 * Runs the inherited analysis on each frame, then passes the frame to the science Analyze call and
 * records its scores next to replay frames in a session directory. The constructor sets the shared
 * static replayDir from the EXTRA_TEST_SCIENCE_SESSION_NAME setting. findYuvFrame searches that
 * directory for the first frame_000 file ending in yuv. When analysis succeeds and such a file
 * exists, analyze writes a csv named after that file, holding the legacy IQA scores, the frame
 * size and the device name. The volatile running flag makes a call that arrives during analysis
 * return early.
 */
package iqa;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import capture.CaptureSettings;

import com.miteksystems.misnap.analyzer.ScienceIqaResults;

import events.ResultEvent;

import image.utils.BitmapUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class ScienceReplayAnalyzer extends IqaAnalyzer {
    /**
     * Static, so all instances share it and each new analyzer replaces it; findYuvFrame reads it
     * without needing an instance.
     */
    public static File replayDir;
    public final BitmapUtils frameWriter;
    /**
     * True while one frame is being analysed; analyze calls that see it set return IqaResult(3)
     * without analysing.
     */
    public volatile boolean running;

    public ScienceReplayAnalyzer(FragmentActivity owner, JSONObject jsonObject) {

        super(owner, jsonObject, 0);
        CaptureSettings settings = this.settings;
        String sessionName = "";
        // A missing key or a failing read is swallowed, so a bad setting does not stop
        // construction and the default name is kept.
        try {
            if (settings.hasKey("EXTRA_TEST_SCIENCE_SESSION_NAME")) {
                sessionName = settings.json.getString("EXTRA_TEST_SCIENCE_SESSION_NAME");
            }
        } catch (Exception ignored) {

        }

        // Replaces the directory for every analyzer already created, not just this one.
        replayDir = new File(sessionName);
        this.frameWriter = new BitmapUtils();
    }

    /**
     * Lists replayDir with the filter for prefix "000" (String.format("%03d", 0) pads zero to
     * three digits), so only names starting "frame_000" qualify, and returns the first whose path
     * ends in "yuv". Which file counts as first follows listFiles order, which is unspecified. If
     * the directory cannot be listed or nothing matches, it posts a ResultEvent marking the replay
     * finished and returns null.
     */
    public static File findYuvFrame() {
        String fileNumberString = String.format("%03d", 0);
        FrameFileFilter fileFilter = new FrameFileFilter(fileNumberString);
        File[] array = replayDir.listFiles(fileFilter);
        int num;

        if (array != null) {
            int size = array.length;
            num = 0;
            while (num < size) {
                File file = array[num];
                if (file.toString().endsWith("yuv")) {
                    return file;
                }
                ++num;
            }
        }
        EventBus.getDefault().post(new ResultEvent(5, "RESULT_ERROR_TESTREPLAY_FINISHED"));
        return null;
    }

    @Override
    public final IqaResult analyze(int width, int height, int format, byte[] data) {
        // The base result is returned unchanged only when data is null; every other path returns a
        // new IqaResult.
        IqaResult result = super.analyze(width, height, format, data);
        if (this.running) {
            return new IqaResult(3);
        }

        boolean success = true;
        if (data == null) {
            return result;
        }
        // Set only after the null check, so a null frame never leaves the guard raised.
        this.running = true;

        int nativeFormat;
        // Maps the incoming format code to the one passed to Analyze: 17 becomes 4, 0 through 5
        // pass through, anything else becomes -1. For example, 3 stays 3 and 9 becomes -1.
        if (format == 17) {
            nativeFormat = 4;
        } else if (format < 0 || format > 5) {
            nativeFormat = -1;
        } else {
            nativeFormat = format;
        }

        int orientation = this.sensorOrientation();
        // Any config.geo value other than 0 gives isGeo 1.
        int k = this.settings.readClamped(0, 1, "config.geo", 1);
        int isGeo;
        if (k == 0) {
            isGeo = 0;
        } else {
            isGeo = 1;
        }

        ScienceIqaResults scienceIqaResults = new ScienceIqaResults();
        // An exception from the native call is printed and counted as failure, so the result code
        // is 4.
        try {
            this.science.Analyze(data, width, height, nativeFormat, orientation, isGeo, 0, scienceIqaResults);
        } catch (Exception e) {
            e.printStackTrace();
            scienceIqaResults = null;
        }
        if (scienceIqaResults != null) {
            // With no matching yuv file the event above is posted and the frame counts as failed.
            File yuvFrame = findYuvFrame();
            if (yuvFrame == null) {
                success = false;
            } else {
                // Output names reuse the frame file's name with "yuv" replaced, e.g. frame_000.yuv
                // gives frame_000.jpg.
                File outputImageFile = new File(replayDir, yuvFrame.getName().replace("yuv", "jpg"));
                Objects.toString(replayDir);
                outputImageFile.toString();
                BitmapUtils.yuvToJpeg(width, height, data);
                int[] legacyIqaScores = scienceIqaResults.getLegacyIqaScores();
                File replayYuvFrame = findYuvFrame();
                if (replayYuvFrame != null) {
                    // The csv, e.g. frame_000.csv, goes into replayDir; FileWriter replaces any
                    // earlier file of that name.
                    File outputFile = new File(replayDir, replayYuvFrame.getName().replace("yuv", "csv"));

                    try {
                        Objects.toString(replayDir);
                        outputFile.toString();
                        try (Writer fileWriter = new FileWriter(outputFile);
                             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                        // Builds one line: each legacy score followed by a comma, then width,
                        // height and MANUFACTURER_MODEL with spaces turned into hyphens. Scores
                        // [7, 9] at 640x480 on manufacturer "Acme", model "X 1" give
                        // 7,9,640,480,Acme_X-1.
                        StringBuilder sb = new StringBuilder();
                        for (k = 0; k < legacyIqaScores.length; ++k) {
                            sb.append(String.valueOf(legacyIqaScores[k])).append(',');
                        }
                        String str2 = "";
                        sb.append(str2 + width).append(',');
                        sb.append(str2 + height).append(',');
                        String separator = "_";
                        String manufacturer = Build.MANUFACTURER.replaceAll(" ", "-");
                        String model = Build.MODEL.replaceAll(" ", "-");
                        String device = manufacturer + separator + model;
                        sb.append(device);
                        bufferedWriter.write(sb.toString());
                        bufferedWriter.close();
                        fileWriter.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reads indexes up to 23, so the scores array needs at least 24 entries or
                    // this throws outside the try.
                    int legacyScore2 = legacyIqaScores[2];
                    int legacyScore0 = legacyIqaScores[0];
                    int legacyScore1 = legacyIqaScores[1];
                    int legacyScore3 = legacyIqaScores[3];
                    int legacyScore4 = legacyIqaScores[4];
                    int legacyScore5 = legacyIqaScores[5];
                    int legacyScore7 = legacyIqaScores[7];
                    int legacyScore6 = legacyIqaScores[6];
                    int legacyScore16 = legacyIqaScores[16];
                    int legacyScore17 = legacyIqaScores[17];
                    int legacyScore18 = legacyIqaScores[18];
                    int legacyScore19 = legacyIqaScores[19];
                    int legacyScore22 = legacyIqaScores[22];
                    int legacyScore21 = legacyIqaScores[21];
                    int legacyScore23 = legacyIqaScores[23];
                }
            }
        } else {
            success = false;
        }
        // Lowers the guard, then maps success to 0 and failure to 4.
        this.running = false;
        return new IqaResult(success ? 0 : 4);
    }

    @Override
    public final void loggingEnabled() {
        super.loggingEnabled();
    }

    @Override
    public final boolean horizontalFillValue() {
        return super.horizontalFillValue();
    }
}
