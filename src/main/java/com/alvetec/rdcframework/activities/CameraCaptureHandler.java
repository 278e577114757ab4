/*
 * Analyzes the activity's last captured bitmap with VIPLibrary, puts the returned error codes into
 * a list shared with the caller, then hands the outcome to the main thread. There the loading
 * dialog is dismissed. A preview with info, delete and accept handlers is shown for side 1, or
 * whenever errors exist. Errors are turned into an HTML alert built from string resources. With no
 * errors, side 2 returns the result at once, while side 1 waits for the accept button; any
 * exception during analysis leads to a generic error dialog that sends the user back to the
 * camera.
 */
package com.alvetec.rdcframework.activities;

import events.Analytics;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cylavel.ofxclmobile.catholicfcu.R;
import com.alvetec.viplibrary.VIPLibrary;

import dialogs.LoadingDialog;

import executors.AppExecutors;

import java.util.ArrayList;
import java.util.Iterator;

import app.deposit2.DepositItem;
import app.deposit2.ErrorMessages;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.AppConfig;
import app.camera.IconUtils;

public final class CameraCaptureHandler implements Runnable{
    final CameraActivity activity;
    final LoadingDialog loadingDialog;
    /**
     * Error codes from the latest analysis; the caller's list is cleared and refilled in place on
     * each run.
     */
    final ArrayList errors;

    public CameraCaptureHandler(CameraActivity activity, ArrayList errors, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.errors = errors;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        try {
            final ArrayList errorList = this.errors;
            final CameraActivity activity = this.activity;
            // With no captured bitmap nothing is analyzed and neither the loading dialog nor any
            // other UI is touched.
            if (activity.lastBitmap != null) {
                // Clearing first keeps codes from an earlier capture from counting toward this
                // run's error checks.
                errorList.clear();
                Bitmap image = activity.lastBitmap;
                Rect cropRect;
                // Side 1 is analyzed uncropped; any other side is cropped to a rectangle at the
                // origin sized to the deposit item's front width and height.
                if (activity.cameraSide == 1) {
                    cropRect = null;
                } else {
                    DepositItem depositItem = activity.depositItem;
                    cropRect = new Rect(0, 0, depositItem.widthFront, depositItem.heightFront);
                }
                // The rect is copied, so any change made to the analysis region cannot alter the
                // activity's overlayRect.
                RectF captureRect = new RectF(activity.overlayRect);
                JSONObject obj = VIPLibrary.analyzeImage(image, cropRect, captureRect, 0.5F);
                JSONArray errorArray;
                // A result without an "errors" key counts as a clean capture and leaves errorList
                // empty.
                if (obj.has("errors")) {
                    errorArray = obj.getJSONArray("errors");
                } else {
                    errorArray = null;
                }

                if (errorArray != null) {
                    int i = 0;

                    for(int count = errorArray.length(); i < count; ++i) {
                        errorList.add(errorArray.getString(i));
                    }
                }

                // Images from the analysis result are loaded into the activity only when no error
                // codes came back.
                if (errorList.size() == 0) {
                    CameraActivity.loadImages(activity, obj);
                }

                // The preview source prefers the activity's colorImage and falls back to the raw
                // capture when it is null.
                Bitmap fallback = activity.colorImage;
                if (fallback == null) {
                    fallback = activity.lastBitmap;
                }
                final Bitmap bitmap = fallback;

                // UI work is posted to the main thread, and the loading dialog is dismissed first
                // so every branch below starts without it.
                AppExecutors.getInstance().mainThread.execute(new Runnable() {
                    @Override
                    public final void run() {
                        loadingDialog.dismiss();
                        // The preview is shown for side 1 always, and for any side when errors
                        // exist, so a clean side-2 capture skips straight to returnResult below.
                        if (activity.cameraSide == 1 || errorList.size() > 0) {
                            try {
                                float displayScale;
                                // A black-and-white image takes precedence and is shown without
                                // scaling.
                                if (activity.bwImage != null) {
                                    activity.showPreview(activity.bwImage);
                                } else {
                                    displayScale = AppConfig.getScreenDensity(activity);
                                    Point screenSize = AppConfig.getScreenSize(activity);
                                    // Scale is screen width times density over bitmap width,
                                    // capped at 1 so the preview is never enlarged. Example: width
                                    // 1080 and density 2.0 with a 3000-pixel bitmap give 0.72, a
                                    // 2160-pixel-wide preview; a 1500-pixel bitmap gives 1.44,
                                    // clamped to 1.0.
                                    float factor = screenSize.x * displayScale / (float)bitmap.getWidth();
                                    displayScale = factor;
                                    if (factor > 1.0F) {
                                        displayScale = 1.0F;
                                    }

                                    Bitmap previewBmp = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth() * displayScale), (int)((float)bitmap.getHeight() * displayScale), false);
                                    activity.showPreview(previewBmp);
                                }

                                // Handlers are rebound after every analysis: info shows
                                // instruction page 3, delete reopens the camera, accept returns
                                // the result. Exceptions while building the preview are swallowed,
                                // so the error dialog below still appears.
                                activity.infoPreviewButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        activity.showInstructions(3);
                                    }
                                });
                                activity.deleteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        Analytics.track(Analytics.AnalyticsEvent.takePhotosDelete);
                                        activity.showCamera(true);
                                    }
                                });
                                activity.acceptButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        Analytics.track(Analytics.AnalyticsEvent.takePhotosAccept);
                                        CameraActivity.returnResult(activity);
                                    }
                                });
                            } catch (Exception evt) {
                            }
                        }

                        if (errorList.size() > 0) {
                            // Each code is mapped to a string resource name through the front or
                            // back table, and an unmapped code falls back to "SystemError". Every
                            // resolved message becomes one HTML line, and a blank line plus the
                            // take-new-photo prompt follows.
                            final String pkg = activity.getPackageName();
                            StringBuilder errorMessageBuilder = new StringBuilder();
                            Iterator iterator = errorList.iterator();
                            while(iterator.hasNext()) {
                                String code = (String)iterator.next();
                                String frontMsg = ErrorMessages.frontMessages.get(code);
                                String backMsg = ErrorMessages.backMessages.get(code);
                                int resourceId;
                                // The string resource name depends on which side of the check was captured
                                if (activity.cameraSide == 1) {
                                    resourceId = activity.getResources().getIdentifier(frontMsg != null ? frontMsg : "SystemError", "string", pkg);
                                } else {
                                    resourceId = activity.getResources().getIdentifier(backMsg != null ? backMsg : "SystemError", "string", pkg);
                                }

                                // getIdentifier returns 0 when no string resource has that name,
                                // so such a code adds no line and several codes can yield fewer
                                // lines.
                                if (resourceId > 0) {
                                    String template = "%s<br />";
                                    errorMessageBuilder.append(String.format(template, activity.getResources().getString(resourceId)));
                                }
                            }

                            errorMessageBuilder.append("<br />");
                            errorMessageBuilder.append(activity.getResources().getString(R.string.rdc_take_new_photo));
                            // FROM_HTML_MODE_LEGACY renders the <br /> tags as line breaks in the
                            // dialog text.
                            Spanned messageHtml = Html.fromHtml(errorMessageBuilder.toString(), Html.FROM_HTML_MODE_LEGACY);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            // The dialog is not cancelable, so only OK closes it, and OK always
                            // returns to the camera for a new capture.
                            builder.setTitle(activity.getResources().getString(R.string.rdc_error)).setMessage(messageHtml).setIcon(IconUtils.getDrawable(activity, R.drawable.rdc_caution, activity.themeHelper.getTintColor(activity))).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.rdc_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    activity.showCamera(true);
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (activity.cameraSide == 2) {
                            CameraActivity.returnResult(activity);
                        }

                    }
                });
            }

        } catch (Exception evt) {
            // Failures from analysis or JSON parsing are printed, then reported to the user.
            evt.printStackTrace();
            // The generic dialog is also posted to the main thread, dismisses the loading dialog
            // first, and offers only OK, which reopens the camera.
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public final void run() {
                    loadingDialog.dismiss();
                    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.rdc_error)).setMessage(activity.getResources().getString(R.string.rdc_take_new_photo)).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.rdc_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.showCamera(true);
                        }
                    }).show();
                }
            });
        }
    }
}
