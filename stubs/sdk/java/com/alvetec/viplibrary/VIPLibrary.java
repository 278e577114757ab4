/*
 * STUB (stand-in): the check imaging library (VIPLibrary) of the deposit framework, which no
 * registry serves. It analyses a photo of a check from its pixels: the part inside the capture
 * guide (captureRect) is cut out, scaled to the front's size when one is given (cropRect) and
 * checked; a photo too dark or too light to read (its mean luminance under 40 or over 245 of 255),
 * or too small for a check (under 400 x 170 pixels), is refused with the error codes TooDark,
 * TooLight, UndersizedImage. Otherwise it hands back the check in colour (imageColor, and as JPEG
 * imageColorData) and in black and white (imageBW, and as PNG imageBWData): each pixel black when
 * its luminance is under the threshold, the mean luminance scaled by the contrast (0.5: the mean).
 */
package com.alvetec.viplibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public final class VIPLibrary {
    static final int MIN_WIDTH = 400;
    static final int MIN_HEIGHT = 170;
    static final int DARK = 40;
    static final int LIGHT = 245;

    public static JSONObject analyzeImage(Bitmap image, Rect cropRect, RectF captureRect, float contrast) throws JSONException {
        Rect region = captureRect == null ? new Rect(0, 0, image.getWidth(), image.getHeight())
                : new Rect(Math.max(0, (int) captureRect.left), Math.max(0, (int) captureRect.top),
                        Math.min(image.getWidth(), (int) captureRect.right), Math.min(image.getHeight(), (int) captureRect.bottom));
        JSONObject result = new JSONObject();
        JSONArray errors = new JSONArray();
        result.put("errors", errors);
        if (region.width() < MIN_WIDTH || region.height() < MIN_HEIGHT) {
            errors.put("UndersizedImage");
            return result;
        }
        Bitmap check = Bitmap.createBitmap(image, region.left, region.top, region.width(), region.height());
        if (cropRect != null && cropRect.width() > 0 && cropRect.height() > 0) {
            check = Bitmap.createScaledBitmap(check, cropRect.width(), cropRect.height(), true);
        }
        int[] pixels = new int[check.getWidth() * check.getHeight()];
        check.getPixels(pixels, 0, check.getWidth(), 0, 0, check.getWidth(), check.getHeight());
        long sum = 0;
        for (int pixel : pixels) sum += luminance(pixel);
        int mean = (int) (sum / pixels.length);
        if (mean < DARK) errors.put("TooDark");
        if (mean > LIGHT) errors.put("TooLight");
        if (errors.length() > 0) return result;
        int threshold = Math.round(mean * 2 * contrast);
        int[] bw = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) bw[i] = luminance(pixels[i]) < threshold ? Color.BLACK : Color.WHITE;
        Bitmap black = Bitmap.createBitmap(bw, check.getWidth(), check.getHeight(), Bitmap.Config.ARGB_8888);
        result.put("imageColor", check);
        result.put("imageBW", black);
        result.put("imageColorData", compress(check, Bitmap.CompressFormat.JPEG));
        result.put("imageBWData", compress(black, Bitmap.CompressFormat.PNG));
        return result;
    }

    /** The same analysis, again with another contrast (the preview's slider). */
    public static JSONObject processImages2(Bitmap image, Rect cropRect, Rect captureRect, float contrast) throws JSONException {
        return analyzeImage(image, cropRect, captureRect == null ? null : new RectF(captureRect), contrast);
    }

    static int luminance(int pixel) {
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }

    static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }
}
