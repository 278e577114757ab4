/*
 * Runs the check-capture screen for one deposit item. It reads the side, item index and auto mode
 * from the launching intent, waits for the deposit check from DepositViewModel, then builds the
 * crop overlay and shows either the instruction screen or the alignment guide. Taps on the preview
 * set a focus area or fire the shutter. processCapture hands processing to CameraCaptureHandler
 * off the main thread behind a loading dialog, while showPreview and showCamera swap the toolbars
 * between the preview and camera states. The image fields filled by loadImages go to background
 * tasks through submitImages and returnResult, which then finishes or, in auto mode after the
 * front, restarts the camera for the back. The crop overlay's camera mode is shared state: 2 while
 * the guide runs or a capture is processed, and 0 or 1 from the mode toggle once restored.
 */
package com.alvetec.rdcframework.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import common.InstructionKind;

import app.deposit2.DecodeAndCacheImageTask;
import app.deposit2.DecodeAndStoreImageTask;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;

import app.camera.AppConfig;
import app.camera.CameraAutoFocusRetryTask;
import app.camera.CameraAutoFocusTask;
import app.camera.CameraOverlayView;
import app.camera.CrosshairView;
import app.camera.IconUtils;

import deposit.CameraCallback;
import deposit.CaptureBackTask;
import deposit.CaptureFrontTask;

import executors.AppExecutors;
import dialogs.LoadingDialog;
import ui.Settings;
import events.Analytics;
import events.Analytics.AnalyticsEvent;
import viewmodel.DepositViewModel;

import com.google.android.material.slider.Slider;
import com.cylavel.ofxclmobile.catholicfcu.R;
import com.alvetec.rdcframework.views.CameraPreview;
import com.alvetec.rdcframework.views.FrontCheckView;
import com.alvetec.rdcframework.views.RearCheckView;
import com.alvetec.viplibrary.VIPLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields are public and are read or changed directly by AlignmentAnimationListener,
 * FadeOutAnimationListener and CenterFocusRunnable, so renaming or retyping one touches those
 * classes too.
 */
public class CameraActivity extends AppCompatActivity implements CameraCallback {

    /**
     * Created in onCreate and set back to null in onDestroy.
     */
    public VIPLibrary vipLibrary;
    public SharedPreferences prefs;

    public RelativeLayout rootLayout;
    /**
     * Holds the half-transparent check drawing and the alignment text. AlignmentAnimationListener
     * shows and fades it, and FadeOutAnimationListener hides it again.
     */
    public ConstraintLayout alignmentLayout;
    public RelativeLayout topToolbar;
    public RelativeLayout cameraToolbar;
    public RelativeLayout previewToolbar;
    public TextView label;
    public ImageButton flashButton;
    public ToggleButton modeToggle;
    public ImageButton infoButton;
    public CameraPreview cameraPreview;
    /**
     * Created lazily by prepareOverlay, so it is null until the deposit check has loaded. onPause,
     * onResume and the mode toggle check for that; the other methods here must not run before
     * prepareOverlay has built it.
     */
    public CameraOverlayView cropOverlay;
    /**
     * Crosshair added in onCreate at 72x72 pixels and moved by its margins in showFocusIndicator.
     */
    public CrosshairView focusIndicator;
    /**
     * Shows the captured preview bitmap; showCamera fades it out, releases the bitmap and hides
     * it.
     */
    public ImageView zoomImage;
    public Button acceptButton;
    public ImageButton deleteButton;
    public ImageButton infoPreviewButton;
    /**
     * Reset to 0.5 on every preview; only user drags start an ImageAnalysisTask.
     */
    public Slider contrastSlider;

    public static final int ZERO_INDEX = 0;
    /**
     * When true, finishing the front side switches this same activity to the back side instead of
     * returning. returnResult clears it so the back capture finishes the activity.
     */
    public boolean autoMode = false;
    /** 1 for the front of the check, 2 for the back. */
    public int cameraSide;

    /**
     * Built by FadeOutAnimationListener; dismissed and dropped on the next tap-to-focus, and
     * dismissed in onDestroy.
     */
    public Settings tooltipWindow;

    public Rect overlayRect;
    /**
     * Preview size in pixels; showAlignmentGuide multiplies it by the fractions in
     * normalizedCropRect to get the crop box.
     */
    public Rect previewRect;

    public DepositModel depositModel;
    public DepositViewModel depositViewModel;
    public DepositItem depositItem;

    public RectF cropRect;
    public RectF normalizedCropRect;
    /**
     * Results of the last capture, set by loadImages. submitImages passes the byte arrays to a
     * background task and then clears all four fields.
     */
    public Bitmap bwImage;
    public Bitmap colorImage;
    /**
     * Recycled and cleared in returnResult before the result is sent.
     */
    public Bitmap lastBitmap;
    public byte[] bwImageData;
    public byte[] colorImageData;

    public AppConfig themeHelper;
    /** Current flash mode: 0 off, 1 auto, 2 on. */
    public int flashMode = 0;

    /**
     * Activity Result Launcher for viewing instructions
     */
    public final ActivityResultLauncher<Intent> instructionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> showAlignmentGuide());

    /**
     * Opens CameraInstructionActivity for kind 1 (front) or 2 (back) through instructionLauncher,
     * so the alignment guide follows when it returns. Kind 3 starts it with a scene transition and
     * no result, and any other kind opens nothing.
     */
    public void showInstructions(int instructionKind) {
        Intent intent = new Intent(this, CameraInstructionActivity.class);
        // The extra carries the key InstructionKind gives for the kind, not the number itself.
        intent.putExtra("com.alvetec.deposit.instructionKind", InstructionKind.keyFor(instructionKind));
        switch (instructionKind) {
            // Case 1 has no break and falls into case 2, so both sides share the launch; the check
            // below keeps the back event from being tracked for the front.
            case 1:
                Analytics.track(Analytics.AnalyticsEvent.viewCameraInstructionFront);
            case 2:
                if (instructionKind == 2) {
                    Analytics.track(Analytics.AnalyticsEvent.viewCameraInstructionBack);
                }
                instructionLauncher.launch(intent);
                break;
            case 3:
                startActivity(intent,
                              ActivityOptions.makeSceneTransitionAnimation(this)
                                             .toBundle());
                break;
        }
    }

    /**
     * Loads the overlay for cropping.
     */
    public static void prepareOverlay(final CameraActivity cameraActivity, final boolean skipInstructions) {
        // The overlay is created only once, with the preview's layout params so it covers the same
        // area. Later calls, such as the one from showCamera, reuse it.
        if (cameraActivity.cropOverlay == null) {
            cameraActivity.cropOverlay = new CameraOverlayView(cameraActivity);
            cameraActivity.cropOverlay.setLayoutParams(cameraActivity.cameraPreview.getLayoutParams());
            cameraActivity.rootLayout.addView(cameraActivity.cropOverlay);
        }

        // Both preference keys default to true, so each side's instruction screen shows until that
        // preference is set to false; skipInstructions bypasses it either way.
        final String instructionKey = cameraActivity.cameraSide == 1
                                      ? "settings.deposit.showFrontInstruction"
                                      : "settings.deposit.showBackInstruction";
        final boolean showInstructions = cameraActivity.prefs.getBoolean(instructionKey, true);
        if (!skipInstructions && showInstructions) {
            // Either branch ends in showAlignmentGuide: directly here, or through
            // instructionLauncher once the instruction screen returns.
            cameraActivity.showInstructions(cameraActivity.cameraSide == 1
                                            ? 1
                                            : 2);
        } else {
            cameraActivity.showAlignmentGuide();
        }

        cameraActivity.label.setText(cameraActivity.cameraSide == 1
                                             ? cameraActivity.getResources().getString(R.string.rdc_front_label)
                                             : cameraActivity.getResources().getString(R.string.rdc_back_label));
        // The overlay is added on top of rootLayout's children, so these views are raised above it
        // to stay visible and tappable.
        cameraActivity.label.bringToFront();
        cameraActivity.flashButton.bringToFront();
        cameraActivity.modeToggle.bringToFront();
    }

    /**
     * Changes the UI from displaying a preview back to displaying the camera.
     */
    public void showCamera(final boolean skipInstructions) {
        // The preview image fades out only when it is showing, and its bitmap is removed from the
        // view once the 400 ms fade ends.
        if (zoomImage.getVisibility() != View.INVISIBLE) {
            final android.view.animation.Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(400);
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {}

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {

                    zoomImage.setImageBitmap(null);
                    zoomImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {}
            });
            zoomImage.startAnimation(animation);
        }
        // The preview restarts before the fades so the camera image is live during the 600 ms
        // fade-in; one animation object drives both the toolbar and the preview.
        cameraPreview.startPreview(true);
        final android.view.animation.Animation animationFadeIn = new AlphaAnimation(0.0F, 1.0F);
        animationFadeIn.setDuration(600);
        topToolbar.startAnimation(animationFadeIn);
        cameraPreview.startAnimation(animationFadeIn);
        // At the start of the 800 ms overlay fade, the camera toolbars return and the preview
        // toolbar hides. Only after it ends does prepareOverlay run, which may show instructions
        // or the alignment guide.
        final android.view.animation.Animation animationFadeMainElements = new AlphaAnimation(0.0F, 1.0F);
        animationFadeMainElements.setDuration(800);
        animationFadeMainElements.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
                cropOverlay.setVisibility(View.VISIBLE);
                topToolbar.setVisibility(View.VISIBLE);
                cropOverlay.touchEnabled = true;
                cameraToolbar.setVisibility(View.VISIBLE);
                previewToolbar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                prepareOverlay(CameraActivity.this, skipInstructions);
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {}
        });
        cropOverlay.startAnimation(animationFadeMainElements);
    }

    /**
     * Saves the image to model cache.
     */
    public void submitImages() {
        // Front and back each clear their own error list and use different decode tasks on the
        // disk executor. Each task receives the byte arrays directly, so nulling the fields
        // afterwards does not touch the queued work.
        try {
            if (this.cameraSide == 1) {
                depositItem.frontErrors.clear();

                AppExecutors.getInstance().diskIO.execute(new DecodeAndCacheImageTask(bwImageData, depositItem, colorImageData));
            } else {
                depositItem.backErrors.clear();
                AppExecutors.getInstance().diskIO.execute(new DecodeAndStoreImageTask(bwImageData, depositItem, colorImageData));
            }
            // Clearing colorImage here is why returnResult reads the back bitmap before calling
            // this method.
            bwImage = null;
            colorImage = null;
            bwImageData = null;
            colorImageData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the UI changes for showing the animation that matches the
     * camera to the overlay.
     */
    public void showAlignmentGuide() {
        // Does nothing until prepareOverlay has created the overlay.
        CameraOverlayView overlay = this.cropOverlay;
        if (overlay == null) {
            return;
        }
        // 2 = processing mode
        overlay.setCameraMode(2);
        // Overlay touch is turned on only in manual mode. FadeOutAnimationListener later moves the
        // mode back to 0 or 1 from the toggle.
        if (!modeToggle.isChecked()) {
            this.cropOverlay.touchEnabled = true;
        }
        // The crop box in pixels comes from scaling its fractions by the preview size. For a
        // 1000x500 preview with fractions left 0.1, right 0.9, top 0.2 and bottom 0.8, this gives
        // left 100, right 900, top 100 and bottom 400, so width 800 and height 300.
        int left = (int) (previewRect.width() * normalizedCropRect.left);
        int right = (int) (previewRect.width() * normalizedCropRect.right);
        int top = (int) (previewRect.height() * normalizedCropRect.top);
        int bottom = (int) (previewRect.height() * normalizedCropRect.bottom);
        int width = right - left;
        int height = bottom - top;
        TextView alignText = (TextView) rootLayout.findViewById(R.id.textAlign);
        if (cameraSide == 1) {
            alignText.setText(R.string.rdc_align_fit);
            ViewGroup overlayFrame = (FrameLayout) rootLayout.findViewById(R.id.checkOverlay);
            View checkView = new FrontCheckView(this, false);
            checkView.setAlpha(0.5F);
            // Old children are removed first, so repeated calls keep a single half-transparent
            // check drawing in the frame.
            overlayFrame.removeAllViews();
            overlayFrame.addView(checkView);
        } else {
            alignText.setText(R.string.rdc_sign_align);
            ViewGroup overlayFrame = (FrameLayout) rootLayout.findViewById(R.id.checkOverlay);
            View checkView = new RearCheckView(this);
            checkView.setAlpha(0.5F);
            overlayFrame.removeAllViews();
            overlayFrame.addView(checkView);
        }
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 60% to full size about (width / 2, height / 2) in the layout's own pixels,
        // (400, 150) in the example above, while fading in. The set runs 400 ms, and then
        // AlignmentAnimationListener takes over.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F, width / 2.0F, height / 2.0F);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(fadeInAnimation);
        animationSet.setDuration(400L);
        animationSet.setAnimationListener(new AlignmentAnimationListener(this));
        alignmentLayout.startAnimation(animationSet);
    }

    /**
     * Centres the crosshair on a point in preview coordinates by setting its margins, offset by
     * the preview's position in the parent. With the preview's left at 0 and a 72-pixel crosshair,
     * a point at x 400 gives leftMargin 364.
     */
    public void showFocusIndicator(Point point, boolean fromTap) {
        try {
            int focusWidth = focusIndicator.getWidth();
            int focusHeight = focusIndicator.getHeight();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusIndicator.getLayoutParams();
            lp.leftMargin = cameraPreview.getLeft() + point.x - focusWidth / 2;
            lp.topMargin = cameraPreview.getTop() + point.y - focusHeight / 2;
            focusIndicator.setLayoutParams(lp);
            focusIndicator.bringToFront();

            final android.view.animation.Animation animationFadeIn = new AlphaAnimation(0.0F, 1.0F);
            // The crosshair fades in over 1000 ms, then out over 400 ms, and only then is hidden
            // again.
            animationFadeIn.setDuration(1000);
            animationFadeIn.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    // A tap (fromTap true) leaves overlay touch alone. The centre call from
                    // CenterFocusRunnable re-enables it only in manual mode.
                    if (!fromTap && !modeToggle.isChecked()) {
                        cropOverlay.touchEnabled = true;
                    }

                    focusIndicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    final android.view.animation.Animation animationFadeOut = new AlphaAnimation(1.0F, 0.0F);
                    animationFadeOut.setDuration(400);
                    animationFadeOut.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(android.view.animation.Animation animation) {}

                        @Override
                        public void onAnimationEnd(android.view.animation.Animation animation) {

                            focusIndicator.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(android.view.animation.Animation animation) {}
                    });
                    focusIndicator.startAnimation(animationFadeOut);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {}
            });
            focusIndicator.startAnimation(animationFadeIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the UI to show the image preview.
     */
    public void showPreview(final Bitmap previewBitmap) {

        Analytics.track(Analytics.AnalyticsEvent.viewCameraPreview);
        try {
            // The reset is not from the user, so the slider listener starts no analysis.
            contrastSlider.setValue(0.5F);

            final android.view.animation.Animation animationFadeIn = new AlphaAnimation(0.0F, 1.0F);
            animationFadeIn.setDuration(400);
            final android.view.animation.Animation animationFadeOut = new AlphaAnimation(1.0F, 0.0F);
            animationFadeOut.setDuration(400);
            // One 400 ms fade-out runs on both toolbars and then the overlay. Its end listener
            // hides all three and shows the preview toolbar.
            topToolbar.startAnimation(animationFadeOut);
            cameraToolbar.startAnimation(animationFadeOut);
            animationFadeOut.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {}

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {

                    cropOverlay.setVisibility(View.INVISIBLE);
                    topToolbar.setVisibility(View.INVISIBLE);
                    cameraToolbar.setVisibility(View.INVISIBLE);
                    previewToolbar.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {}
            });
            zoomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            zoomImage.setImageBitmap(previewBitmap);
            zoomImage.startAnimation(animationFadeIn);
            // The image is made visible and raised, so the bitmap draws above the preview during
            // its fade-in.
            zoomImage.setVisibility(View.VISIBLE);
            zoomImage.bringToFront();

            cropOverlay.startAnimation(animationFadeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void focusOnTap(MotionEvent event) {
        Point point;
        // Without an event, the point falls at 80% of the preview width and half its height; a
        // preview 1000 pixels wide gives x 800.
        if (event != null) {
            point = new Point((int) event.getX(), (int) event.getY());
        } else {
            point = new Point((int) (cameraPreview.getWidth() * 0.8),
                              cameraPreview.getHeight() / 2);
        }

        // Any open tooltip is closed and dropped on the first focus tap.
        if (tooltipWindow != null) {
            if (tooltipWindow.isShowing()) {
                tooltipWindow.dismiss();
            }
            tooltipWindow = null;
        }

        int x = point.x;
        int y = point.y;
        int dimension = 200;
        // Maps the point into the camera API's -1000..1000 focus space. For example, x 250 on a
        // 1000-pixel-wide preview gives 250 / 1000 * 2000 - 1000 = -500.
        int result_x = Float.valueOf((float) x / cameraPreview.getWidth() * 2000 - 1000).intValue();
        int result_y = Float.valueOf((float) y / cameraPreview.getHeight() * 2000 - 1000).intValue();
        // Keep the focus area inside the camera's -1000..1000 coordinate space
        int left = Math.min(Math.max(result_x, -1000), 800);
        int top = Math.min(Math.max(result_y, -1000), 800);
        // Clamping the corner to at most 800 leaves room for the 200-unit square. A tap at the
        // right edge maps to 1000, is clamped to 800, and the box spans 800..1000.
        int right = left + dimension;
        int bottom = top + dimension;

        Rect rect = new Rect(left, top, right, bottom);
        showFocusIndicator(point, true);
        CameraPreview preview = this.cameraPreview;
        // Focus on the tapped area, or take the picture right away when the focus mode is fixed
        try {
            // A tap while a focus or a picture is in progress only moves the crosshair; otherwise
            // the attempt counter starts over.
            if (!preview.focusing && !preview.takingPicture) {
                preview.focusAttempts = 0;
                ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                // Weight 1000 is the top of the Camera.Area weight range, so this single area
                // counts fully.
                focusAreas.add(new Camera.Area(rect, 1000));
                Camera.Parameters parameters = preview.camera.getParameters();
                // Coming from continuous focus, autofocus is cancelled and the camera switches to
                // auto, or to macro when auto is missing, so a one-shot focus on the area can run.
                // The retry task is scheduled after 1000 ms even when no focus mode list is
                // reported.
                if (preview.continuousFocus) {
                    preview.camera.cancelAutoFocus();
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    if (supportedFocusModes != null) {
                        if (supportedFocusModes.contains("auto")) {
                            parameters.setFocusMode("auto");
                        } else if (supportedFocusModes.contains("macro")) {
                            parameters.setFocusMode("macro");
                        }
                        if (parameters.getMaxNumFocusAreas() > 0) {
                            parameters.setFocusAreas(focusAreas);
                        }
                        preview.camera.setParameters(parameters);
                        preview.continuousFocus = false;
                    }
                    preview.focusing = true;
                    new Handler().postDelayed(new CameraAutoFocusRetryTask(preview), 1000L);
                } else {
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        parameters.setFocusAreas(focusAreas);
                        preview.camera.setParameters(parameters);
                    }
                    // Fixed and infinity focus modes skip the autofocus step and take the picture
                    // straight away; any other mode schedules CameraAutoFocusTask after 100 ms.
                    if (!parameters.getFocusMode().equals("fixed") && !parameters.getFocusMode().equals("infinity")) {
                        preview.focusing = true;
                        new Handler().postDelayed(new CameraAutoFocusTask(preview), 100L);
                    } else {
                        // takingPicture is set before the call, so further taps stop at the guard
                        // above.
                        preview.takingPicture = true;
                        preview.camera.takePicture(null, null, preview.pictureCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onFocusFailed() {
        // Shows a short toast. Then, 2000 ms later, it gives touch back to the overlay and
        // restores mode 0 or 1 from the toggle.
        Toast toast = Toast.makeText(this,
                                     getResources().getString(R.string.rdc_focus_failed),
                                     Toast.LENGTH_SHORT);
        toast.show();
        // A Handler on the main looper runs the view changes on the UI thread, whichever thread
        // called this method.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cropOverlay.touchEnabled = true;
                cropOverlay.setCameraMode(modeToggle.isChecked()
                                          ? 0
                                          : 1);
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before setContentView, so removing the title and
            // setting fullscreen and keep-screen-on come first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onCreate(savedInstanceState);
            depositModel = DepositModel.getInstance();
            themeHelper = AppConfig.Holder.instance;
            // A themeId of 0 or less keeps the current theme. setTheme runs before setContentView
            // so the layout inflates with the chosen theme.
            if (themeHelper.themeId > 0) {
                setTheme(themeHelper.themeId);
            }
            setContentView(R.layout.rdc_activity_camera);

            depositViewModel = new ViewModelProvider(this).get(DepositViewModel.class);
            // The observer is registered before the views below are looked up; this works because
            // LiveData delivers only once the activity is started. It ignores null and removes
            // itself on the first non-null check, so prepareOverlay runs just once from here.
            depositViewModel.getDepositCheck()
                            .observe(this, new Observer<Object>() {
                                @Override
                                public void onChanged(Object value) {
                                    DepositCheck depositCheck = (DepositCheck) value;
                                    if (depositCheck != null) {
                                        depositViewModel.getDepositCheck()
                                                        .removeObserver(this);
                                        // The launching intent must carry extras holding the
                                        // selected item's position in the check's items.
                                        depositItem = (DepositItem) depositCheck.items.get(getIntent().getExtras()
                                                                                                      .getInt("com.alvetec.deposit.selectedItemIndex"));
                                        if (depositModel.debugLogging) {
                                            Log.d("RDCFramework", String.format("CameraActivity: selected=%d depositItem=%d hasFront=%s",
                                                          getIntent().getExtras()
                                                                     .getInt("com.alvetec.deposit.selectedItemIndex"),
                                                          depositItem.itemId,
                                                          depositItem.hasFront() ? "YES" : "NO"));
                                        }
                                        prepareOverlay(CameraActivity.this, false);
                                    }
                                }
                            });

            // Both values come from the intent; a missing isFront means the front side (1).
            autoMode = getIntent().getBooleanExtra("com.alvetec.deposit.autoMode", false);
            cameraSide = getIntent().getExtras()
                                    .getBoolean("com.alvetec.deposit.isFront", true)
                         ? 1
                         : 2;

            vipLibrary = new VIPLibrary();
            // The RDCSettings preferences hold the instruction, tooltip and camera-mode flags read
            // across this screen.
            prefs = getSharedPreferences("RDCSettings", Context.MODE_PRIVATE);

            // Views
            rootLayout = findViewById(R.id.layoutView);
            alignmentLayout = rootLayout.findViewById(R.id.layoutAlignment);
            topToolbar = findViewById(R.id.layoutToolbarTop);
            cameraToolbar = findViewById(R.id.layoutToolbarCamera);
            previewToolbar = findViewById(R.id.layoutToolbarPreview);
            label = findViewById(R.id.textLabel);
            flashButton = findViewById(R.id.buttonFlash);
            modeToggle = findViewById(R.id.switchCameraMode);
            infoButton = findViewById(R.id.buttonInfo);
            cameraPreview = findViewById(R.id.cameraPreview);
            zoomImage = findViewById(R.id.imageZoom);
            acceptButton = findViewById(R.id.buttonAcceptPreview);
            deleteButton = findViewById(R.id.buttonDeletePreview);
            infoPreviewButton = findViewById(R.id.buttonInfoPreview);
            contrastSlider = findViewById(R.id.contrastSlider);
            ImageView sliderLeftImage = findViewById(R.id.sliderLeftImage);
            ImageView sliderRightImage = findViewById(R.id.sliderRightImage);

            // Theme things
            topToolbar.setBackgroundColor(themeHelper.getToolbarColor(this));
            cameraToolbar.setBackgroundColor(themeHelper.getToolbarColor(this));
            previewToolbar.setBackgroundColor(themeHelper.getToolbarColor(this));
            modeToggle.setTextColor(themeHelper.getAccentColor(this));
            label.setTextColor(themeHelper.getTextColor(this));
            ((TextView) findViewById(R.id.textLabelInfo)).setTextColor(themeHelper.getTextColor(this));
            flashButton.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_flash_off, themeHelper.getAccentColor(this)));
            infoButton.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_info, themeHelper.getAccentColor(this)));
            infoPreviewButton.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_info, themeHelper.getAccentColor(this)));
            deleteButton.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_delete, themeHelper.getAccentColor(this)));
            acceptButton.setTextColor(themeHelper.getAccentColor(this));
            sliderLeftImage.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_darkness, themeHelper.getTextColor(this)));
            sliderRightImage.setImageDrawable(IconUtils.tint(this, R.drawable.rdc_brightness, themeHelper.getTextColor(this)));

            // A state list with one empty state set matches every state, so each slider part gets
            // one fixed colour.
            ColorStateList thumbTintList = new ColorStateList(new int[][]{new int[]{}},
                                                              new int[]{themeHelper.getAccentColor(this)});
            ColorStateList trackActiveTintList = new ColorStateList(new int[][]{new int[]{}},
                                                                    new int[]{themeHelper.getSliderActiveColor(this)});
            ColorStateList trackInactiveTintList = new ColorStateList(new int[][]{new int[]{}},
                                                                      new int[]{ContextCompat.getColor(this, R.color.rdcSliderTrackInactive)});
            contrastSlider.setThumbTintList(thumbTintList);
            contrastSlider.setTrackActiveTintList(trackActiveTintList);
            contrastSlider.setTrackInactiveTintList(trackInactiveTintList);
            contrastSlider.addOnChangeListener((slider, value, fromUser) -> {
                // Only drags by the user start ImageAnalysisTask on the network executor with the
                // new value; the reset in showPreview is skipped.
                if (fromUser) {
                    ArrayList<String> errors = new ArrayList<>();
                    AppExecutors.getInstance().networkIO.execute(new ImageAnalysisTask((CameraActivity) this, errors, value));
                }
            });
            flashButton.setOnClickListener((View view) -> {
                boolean success = false;
                AnalyticsEvent[] analyticsEvents;
                String[] flashModes;
                int[] drawables;
                String[] contentDescriptions;
                // Each case lists the three modes starting with the one after the current
                // flashMode (off, auto, on, then round again), so the loop below falls through to
                // the next mode the camera supports. A flashMode outside 0..2 does nothing.
                switch (flashMode) {
                    case 0:
                        analyticsEvents = new AnalyticsEvent[]{AnalyticsEvent.setCameraFlashAuto,
                                                               AnalyticsEvent.setCameraFlashOn,
                                                               AnalyticsEvent.setCameraFlashOff};
                        flashModes = new String[]{Camera.Parameters.FLASH_MODE_AUTO,
                                                  Camera.Parameters.FLASH_MODE_ON,
                                                  Camera.Parameters.FLASH_MODE_OFF};
                        drawables = new int[]{R.drawable.rdc_flash_auto,
                                              R.drawable.rdc_flash_on,
                                              R.drawable.rdc_flash_off};
                        contentDescriptions = new String[]{
                                getResources().getString(R.string.rdc_flash_mode_auto),
                                getResources().getString(R.string.rdc_flash_mode_on),
                                getResources().getString(R.string.rdc_flash_mode_off)};
                        break;
                    case 1:
                        analyticsEvents = new AnalyticsEvent[]{AnalyticsEvent.setCameraFlashOn,
                                                               AnalyticsEvent.setCameraFlashOff,
                                                               AnalyticsEvent.setCameraFlashAuto};
                        flashModes = new String[]{
                                Camera.Parameters.FLASH_MODE_ON,
                                Camera.Parameters.FLASH_MODE_OFF,
                                Camera.Parameters.FLASH_MODE_AUTO};
                        drawables = new int[]{R.drawable.rdc_flash_on,
                                              R.drawable.rdc_flash_off,
                                              R.drawable.rdc_flash_auto};
                        contentDescriptions = new String[]{
                                getResources().getString(R.string.rdc_flash_mode_on),
                                getResources().getString(R.string.rdc_flash_mode_off),
                                getResources().getString(R.string.rdc_flash_mode_auto)};
                        break;
                    case 2:
                        analyticsEvents = new AnalyticsEvent[]{AnalyticsEvent.setCameraFlashOff,
                                                               AnalyticsEvent.setCameraFlashAuto,
                                                               AnalyticsEvent.setCameraFlashOn};
                        flashModes = new String[]{
                                Camera.Parameters.FLASH_MODE_OFF,
                                Camera.Parameters.FLASH_MODE_AUTO,
                                Camera.Parameters.FLASH_MODE_ON};
                        drawables = new int[]{R.drawable.rdc_flash_off,
                                              R.drawable.rdc_flash_auto,
                                              R.drawable.rdc_flash_on};
                        contentDescriptions = new String[]{
                                getResources().getString(R.string.rdc_flash_mode_off),
                                getResources().getString(R.string.rdc_flash_mode_auto),
                                getResources().getString(R.string.rdc_flash_mode_on)};
                        break;
                    default:
                        return;
                }
                for (int i = 0; i < flashModes.length; ++i) {

                    // Try each mode in turn until the camera accepts one
                    CameraPreview preview = cameraPreview;
                    String mode = flashModes[i];
                    try {
                        Camera.Parameters parameters = preview.camera.getParameters();
                        // A mode already set counts as accepted without calling setParameters. An
                        // unsupported mode or an exception moves the loop on to the next mode.
                        if (!parameters.getFlashMode().equals(mode)) {
                            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                            if (supportedFlashModes == null || !supportedFlashModes.contains(mode)) {
                                success = false;
                            } else {
                                parameters.setFlashMode(mode);
                                preview.camera.setParameters(parameters);
                                preview.flashMode = mode;
                                success = true;
                            }
                        } else {
                            success = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }

                    // With flashMode 0 on a camera that lacks auto, auto is skipped and on is set,
                    // so flashMode becomes 2. If no mode is accepted, the icon and flashMode stay
                    // unchanged.
                    if (success) {
                        Analytics.track(analyticsEvents[i]);
                        flashButton.setImageDrawable(IconUtils.tint(this, drawables[i], themeHelper.getFlashTint(this)));
                        flashButton.setContentDescription(contentDescriptions[i]);
                        flashMode = flashModes[i].equals(Camera.Parameters.FLASH_MODE_OFF)
                                    ? 0
                                    : flashModes[i].equals(Camera.Parameters.FLASH_MODE_AUTO)
                                      ? 1
                                      : 2;
                        break;
                    }
                }

            });
            // Camera mode: 0 = automatic, 1 = manual
            int cameraMode = prefs.getInt("settings.deposit.cameraMode", 1);

            // The toggle is checked for automatic (0); the default of 1 means manual. It is set
            // before the listener is attached, so restoring the saved state writes no preference
            // and tracks no event.
            modeToggle.setChecked(cameraMode == 0);
            modeToggle.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                SharedPreferences.Editor editor = prefs.edit();
                if (isChecked) {
                    Analytics.track(Analytics.AnalyticsEvent.setCameraModeAutomatic);
                    editor.putInt("settings.deposit.cameraMode", 0);
                    // The overlay may not exist yet if the deposit check has not arrived.
                    if (cropOverlay != null) {
                        cropOverlay.setCameraMode(0);
                    }
                } else {
                    Analytics.track(Analytics.AnalyticsEvent.setCameraModeManual);
                    editor.putInt("settings.deposit.cameraMode", 1);
                    if (cropOverlay != null) {
                        cropOverlay.setCameraMode(1);
                    }
                }
                editor.apply();
            });
            prefs.getInt("settings.deposit.cameraMode", 1);

            // The crosshair stays invisible until showFocusIndicator positions it and fades it in.
            focusIndicator = new CrosshairView(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(72, 72);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            focusIndicator.setLayoutParams(lp);
            focusIndicator.setVisibility(View.INVISIBLE);
            rootLayout.addView(focusIndicator);

            // Marks the tooltip for this side as seen, then opens the instruction screen; the
            // alignment guide shows again when it returns.
            infoButton.setOnClickListener(v -> {
                Settings.markTooltipSeen(this,
                                         cameraSide == 1
                                         ? "settings.deposit.showFrontTooltip"
                                         : "settings.deposit.showBackTooltip");
                showInstructions(cameraSide == 1
                                 ? 1
                                 : 2);
            });

        } catch (Exception ex) {
            // A failure during setup only shows a toast and does not finish the activity, so
            // fields assigned after the failing step stay null.
            Toast.makeText(this, "Error Loading Camera Window: " + ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void processCapture() {
        try {

            // The overlay is put in mode 2 and the preview stopped before processing starts.
            // CameraCaptureHandler then runs on the network executor with this activity, an empty
            // message list and the shown loading dialog.
            cropOverlay.setCameraMode(2);

            cameraPreview.stopPreview();

            final LoadingDialog l = new LoadingDialog(this, getResources().getString(R.string.rdc_processing));
            l.show();

            ArrayList<String> messages = new ArrayList<>();

            AppExecutors.getInstance().networkIO.execute(new CameraCaptureHandler(this, messages, l));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Leaving by Back is tracked as a cancel before the default handling.
        Analytics.track(Analytics.AnalyticsEvent.takePhotosCancel);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Only the tooltip is cleaned up here; the preview is stopped in onPause.
        if (tooltipWindow != null) {
            tooltipWindow.dismiss();
        }
        vipLibrary = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Either field may be null if onCreate failed early or the overlay was never built.
        if (cameraPreview != null) {
            cameraPreview.stopPreview();
        }

        if (cropOverlay != null) {
            cropOverlay.stopSensorListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening restarts only when the overlay has a sensor listener that is not already
        // registered, so resuming twice does not register it twice.
        if (cropOverlay != null && cropOverlay.sensorListener != null && !cropOverlay.sensorListener.registered) {
            cropOverlay.startSensorListening();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    /**
     * Submits the captured images and queues CaptureFrontTask or CaptureBackTask on the disk
     * executor. It then either returns the result or, in auto mode after the front, moves on to
     * the back.
     */
    public static void returnResult(CameraActivity c) {
        try {
            c.zoomImage.setImageBitmap(null);
            // The last bitmap is recycled, freeing its pixel memory before the next capture or
            // exit.
            if (c.lastBitmap != null) {
                c.lastBitmap.recycle();
                c.lastBitmap = null;
                System.gc();
            }

            // The back colour bitmap must be read before submitImages, which nulls colorImage; the
            // front passes none.
            Bitmap bmp = c.cameraSide == 2
                         ? c.colorImage
                         : null;

            c.submitImages();

            if (c.cameraSide == 1) {

                AppExecutors.getInstance().diskIO.execute(new CaptureFrontTask(c));

                // Auto mode moves straight to the back side. autoMode is cleared so the back pass
                // finishes the activity, and showCamera(false) lets the back instructions show if
                // their setting allows.
                if (c.autoMode) {
                    c.cameraSide = 2;
                    c.autoMode = false;
                    c.showCamera(false);

                    return;
                }

            } else {
                AppExecutors.getInstance().diskIO.execute(new CaptureBackTask(c, bmp));
            }

            // Reached for the back side, or for the front when not in auto mode.
            c.setResult(RESULT_FIRST_USER, new Intent("com.alvetec.deposit.image"));
            c.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImages(CameraActivity c, JSONObject json) {
        try {

            // All four fields are cleared first, so a key missing from json leaves its field null
            // rather than holding the previous capture.
            c.colorImage = null;
            c.bwImage = null;

            c.colorImageData = null;
            c.bwImageData = null;

            // Values are cast straight from the JSON object, so it must hold a Bitmap or byte[]
            // under these keys. A wrong type throws, is caught below, and leaves the fields after
            // it null.
            if (json.has("imageColor")) {
                c.colorImage = (Bitmap) json.get("imageColor");
            }

            if (json.has("imageBW")) {
                c.bwImage = (Bitmap) json.get("imageBW");
            }

            if (json.has("imageColorData")) {
                c.colorImageData = (byte[]) json.get("imageColorData");
            }

            if (json.has("imageBWData")) {
                c.bwImageData = (byte[]) json.get("imageBWData");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
