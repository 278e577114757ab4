/*
 * Runs check-image analysis off the main thread for a CameraActivity and writes the resulting
 * error codes into a list owned by the caller. It passes the activity's last bitmap, optional
 * bounds, the overlay rectangle and the scale to VIPLibrary.processImages2. It copies the returned
 * errors array into the list. When no errors come back, it hands the result to
 * CameraActivity.loadImages. It finally posts a main-thread step that shows the activity's
 * black-and-white image in its zoom view.
 */
package com.alvetec.rdcframework.activities;

import android.graphics.Rect;

import com.alvetec.viplibrary.VIPLibrary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import executors.AppExecutors;

/**
 * Runnable task for image analysis.
 */
public final class ImageAnalysisTask implements Runnable {

    public final CameraActivity activity;
    /**
     * Caller-owned list that receives error codes. It is cleared and refilled on every run that
     * has a bitmap.
     */
    public final ArrayList<String> results;
    public final float scale;

    /**
     * Instantiates the task.
     *
     * @param activity the CameraActivity
     * @param results  reference to store image analysis results
     * @param scale    image scale
     */
    public ImageAnalysisTask(final CameraActivity activity, final ArrayList<String> results, final float scale) {
        this.activity = activity;
        this.results = results;
        this.scale = scale;
    }

    /**
     * Runs image analysis in background.
     */
    @Override
    public void run() {
        final ArrayList<String> errors = this.results;
        final CameraActivity act = this.activity;
        try {
            // Without a bitmap the task does nothing: the results keep their previous contents and
            // no UI update is posted.
            if (act.lastBitmap != null) {
                errors.clear();
                // When cameraSide is 1, no bounds are passed. Otherwise the bounds are a rectangle
                // from the origin sized to the item's front width and height.
                Rect bounds = (act.cameraSide == 1) ? null : new Rect(0, 0, act.depositItem.widthFront, act.depositItem.heightFront);
                final JSONObject result = VIPLibrary.processImages2(act.lastBitmap, bounds, act.overlayRect, scale);
                // A result with no errors array leaves the list empty, which the step below treats
                // as a pass.
                JSONArray error_list = result.has("errors") ? result.getJSONArray("errors") : null;
                if (error_list != null) {
                    for (int i = 0; i < error_list.length(); i++) {
                        errors.add(error_list.getString(i));
                    }
                }
                // Images are loaded into the activity only when the analysis reported no errors.
                if (errors.size() == 0) {
                    CameraActivity.loadImages(act, result);
                }
                // The view update is posted to the main thread because Android views may only be
                // touched there. It shows whatever bwImage the activity holds at that moment.
                AppExecutors.getInstance().mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (act.bwImage != null) {
                            try {
                                act.zoomImage.setImageBitmap(act.bwImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the analysis or in reading the JSON is printed and dropped, leaving
            // the results as filled up to that point.
            e.printStackTrace();
        }
    }

}
