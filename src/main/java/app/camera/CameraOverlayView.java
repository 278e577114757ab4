/*
 * Draws the camera capture overlay: status icons for light, focus and motion, a guide rectangle
 * shaded outside the detected document corners, instruction text, hint images and an auto-capture
 * countdown. updateCorners stores smoothed corner points with brightness and stability scores, and
 * the next onDraw reads them. In auto mode (cameraMode 0) onDraw itself starts or cancels a
 * CountdownTimer from those scores and the gyroscope listener; when the timer finishes,
 * countdownCallback shows the taking-picture hint, stops the sensor and asks the activity to
 * focus. In manual mode (1) a short tap inside the guide rectangle triggers the same hint and the
 * activity's focusOnTap. The countdown and sensorListener fields are changed only inside blocks
 * synchronized on the view.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.capture.BitmapUtils;
import app.capture.CountdownTimer;
import app.capture.GyroscopeListener;
import app.deposit2.DepositModel;
import executors.AppExecutors;
import app.geometry.QuadCorners;
import com.cylavel.ofxclmobile.catholicfcu.R;
import com.alvetec.rdcframework.activities.CameraActivity;

import java.util.Locale;

/**
 * The constructor registers the view as its own touch listener, so onTouch sees every event on it.
 */
public final class CameraOverlayView extends View implements View.OnTouchListener {
    public AppConfig config;
    public CameraActivity activity;
    public int actionFontSize;
    public Bitmap lightbulbOnBitmap;
    public Bitmap lightbulbOffBitmap;
    public Bitmap gyroOnBitmap;
    public Bitmap gyroOffBitmap;
    public Bitmap focusOnBitmap;
    public Bitmap focusOffBitmap;
    /**
     * Capture mode read by onDraw and onTouch: 0 is auto with countdown, 1 is manual tap (the
     * constructor default), and 2 allows neither taps nor a countdown; setCameraMode keeps it in
     * step with touchEnabled and the sensor listener.
     */
    public int cameraMode;
    /**
     * Running auto-capture countdown or null; created and cancelled by onDraw and setCameraMode
     * and cleared by countdownCallback, each time under the view's lock.
     */
    public CountdownTimer countdown;
    public String cancelText;
    public String instructionText;
    /**
     * Set on the first onDraw: an 8 dp gap and the baseline of the action and cancel text; at
     * density 2, height 1000 and an action font of 40 px, messageOffset is 16 and messageY is 500
     * + 40 + 16 = 556.
     */
    public int messageOffset;
    public int messageY;
    public int cancelFontSize;
    public Bitmap hintBitmap;
    /**
     * Gates the whole corner, text and countdown section of onDraw; modes 0 and 1 set it, and mode
     * 2 clears it only when the mode being left was not auto.
     */
    public boolean showInstructions;
    public int countdownFontSize;

    public int textColor;
    public int cornerFillColor;
    public int cornerStrokeColor;
    public int shadowColor;

    public float strokeWidth;
    public Paint paint;

    /**
     * Guide rectangle in view pixels, computed on the first onDraw from
     * activity.normalizedCropRect; until that draw all four are 0, and onTouch accepts only taps
     * that start strictly inside it.
     */
    public int guideLeft;
    public int guideTop;
    public int guideRight;
    public int guideBottom;

    public int viewWidth;
    public int viewHeight;

    /**
     * The guide rectangle shrunk by 20% of its width on the left and right and 30% of its height
     * on the top and bottom; every detected corner must lie beyond the matching inner corner for
     * the document to count as aligned.
     */
    public Rect innerRect;
    public Path quadPath;
    public Path guideRectPath;
    /**
     * Where the current gesture started; on release onTouch measures how far the finger moved from
     * here.
     */
    public Point touchDownPoint;

    public boolean touchEnabled;
    /**
     * Set once a capture has been triggered; it makes the instruction text and hint image show
     * even when config.hintsEnabled is false, and setCameraMode clears it.
     */
    public boolean pictureTaken;
    public Typeface typeface;

    public float density;

    /**
     * Smoothed document corners in view pixels; a zero coordinate means no corner, since onDraw's
     * checks require every coordinate to be above zero.
     */
    public final QuadCorners quad = new QuadCorners();
    /**
     * Consecutive updateCorners calls with an invalid corner; any valid call resets it, and so
     * does clearing the quad.
     */
    public int missedFrames = 0;
    /**
     * Latest scores from updateCorners; onDraw treats a brightness of at least 64 and a stability
     * of at least 46 as good, both for the icons and for starting the countdown.
     */
    public float brightness = 0;
    public float stability = 0;
    public GyroscopeListener sensorListener;

    /**
     * Called when the CountdownTimer finishes: it drops the finished timer under the lock so
     * onDraw stops drawing its number, switches to the taking-picture text and image, stops the
     * gyroscope, and calls focusOnTap with no touch event on the AppExecutors executor.
     */
    public final DepositModel.Callback countdownCallback = new DepositModel.Callback() {
        @Override
        public final void onComplete() {
            CameraOverlayView cameraOverlayView1 = CameraOverlayView.this;
            synchronized (cameraOverlayView1) {
                cameraOverlayView1.countdown = null;
            }
            CameraOverlayView cameraOverlayView2 = CameraOverlayView.this;
            cameraOverlayView2.showTakingPictureHint();
            cameraOverlayView2.stopSensorListening();
            AppExecutors.getInstance().executor.execute(new Runnable() {
                @Override
                public final void run() {
                    CameraOverlayView.this.activity.focusOnTap(null);
                }
            });
        }
    };

    /**
     * The context must be the CameraActivity itself, because it is cast directly. Text sizes come
     * from dimension resources, and each status icon is decoded at 18 dp square, for example 36 by
     * 36 px at density 2.
     */
    public CameraOverlayView(Context context) {
        super(context);
        this.activity = (CameraActivity) context;
        this.config = AppConfig.DisplayMetricsHolder.ColorResources;
        this.setOnTouchListener(this);
        this.instructionText = "";
        this.showInstructions = false;
        this.cameraMode = 1;
        this.touchDownPoint = new Point(0, 0);
        this.touchEnabled = true;
        this.cancelText = this.activity.getResources().getString(R.string.rdc_auto_cancel);
        this.actionFontSize = (int) context.getResources().getDimension(R.dimen.rdcFontAction);
        this.cancelFontSize = (int) context.getResources().getDimension(R.dimen.rdcFontCancel);
        this.countdownFontSize = (int) context.getResources().getDimension(R.dimen.rdcFontCountdown);

        // Throws NullPointerException here when the shared config is null, before any bitmap is
        // decoded.
        config.getClass();

        density = AppConfig.getDensity(context);
        // The outline stroke is 2 dp, for example 6 px at density 3; onDraw moves the outline
        // outward by half of it.
        strokeWidth = 2.0f * this.density;
        CameraActivity bulbActivity = this.activity;
        int bulbSize = (int) (this.density * 18.0f);
        this.lightbulbOnBitmap = BitmapUtils.decodeScaled(bulbActivity, R.drawable.rdc_lightbulb, bulbSize, bulbSize);
        CameraActivity bulbOffActivity = this.activity;
        int bulbOffSize = (int) (this.density * 18.0f);
        this.lightbulbOffBitmap = BitmapUtils.decodeScaled(bulbOffActivity, R.drawable.rdc_lightbulb_off, bulbOffSize, bulbOffSize);
        CameraActivity focusActivity = this.activity;
        int focusSize = (int) (this.density * 18.0f);
        this.focusOnBitmap = BitmapUtils.decodeScaled(focusActivity, R.drawable.rdc_focus, focusSize, focusSize);
        CameraActivity focusOffActivity = this.activity;
        int focusOffSize = (int) (this.density * 18.0f);
        this.focusOffBitmap = BitmapUtils.decodeScaled(focusOffActivity, R.drawable.rdc_focus_off, focusOffSize, focusOffSize);
        CameraActivity gyroActivity = this.activity;
        int gyroSize = (int) (this.density * 18.0f);
        this.gyroOnBitmap = BitmapUtils.decodeScaled(gyroActivity, R.drawable.rdc_gyroscope, gyroSize, gyroSize);
        CameraActivity gyroOffActivity = this.activity;
        int gyroOffSize = (int) (this.density * 18.0f);
        this.gyroOffBitmap = BitmapUtils.decodeScaled(gyroOffActivity, R.drawable.rdc_gyroscope_off, gyroOffSize, gyroOffSize);

        // The size is taken once from activity.previewRect, and onMeasure reports it whatever the
        // parent asks for.
        this.viewWidth = this.activity.previewRect.width();
        this.viewHeight = this.activity.previewRect.height();
        this.textColor = ContextCompat.getColor(this.activity, R.color.rdcCameraOverlayText);
        this.cornerFillColor = ContextCompat.getColor(this.activity, R.color.rdcCameraOverlayCornerFill);
        this.cornerStrokeColor = ContextCompat.getColor(this.activity, R.color.rdcCameraOverlayCornerStroke);
        this.shadowColor = ContextCompat.getColor(this.activity, R.color.rdcCameraOverlayShadow);
    }

    /**
     * Every text setup changes the one shared paint, so each must be called right before its own
     * drawText; the action and cancel setups differ only in text size.
     */
    public final void setActionTextPaint() {
        this.paint.setAlpha(224);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.textColor);
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(this.typeface);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize((float) this.actionFontSize);
        this.paint.setShadowLayer(4.0f * this.density, 1.0f, -1.0f, this.shadowColor);
    }

    public final void setCancelTextPaint() {
        this.paint.setAlpha(224);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.textColor);
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(this.typeface);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize((float) this.cancelFontSize);
        this.paint.setShadowLayer(4.0f * this.density, 1.0f, -1.0f, this.shadowColor);
    }

    /**
     * Changes only the listed properties; alpha and the shadow layer stay as the last text setup
     * left them.
     */
    public final void setCountdownPaint() {
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(this.typeface);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-256);
        this.paint.setTextSize((float) this.countdownFontSize);
    }

    /**
     * Swaps in the taking-picture message and a 64 dp hold-steady image, and sets pictureTaken so
     * that onDraw shows them once the quad is aligned, whatever config.hintsEnabled says.
     */
    public final void showTakingPictureHint() {
        this.instructionText = this.activity.getResources().getString(R.string.rdc_camera_taking_picture);
        CameraActivity hintActivity = this.activity;
        int hintSize = (int) (this.density * 64.0f);
        this.hintBitmap = BitmapUtils.decodeScaled(hintActivity, R.drawable.rdc_hold_steady, hintSize, hintSize);
        this.pictureTaken = true;
    }

    /**
     * A mode value outside 0 to 2 matches no case, but it is still stored and still clears
     * pictureTaken and any countdown.
     */
    public void setCameraMode(int mode) {
        switch (mode) {
            case 0:
                this.showInstructions = true;
                this.instructionText = this.activity.getResources().getString(R.string.rdc_camera_auto_message);
                CameraActivity autoActivity = this.activity;
                int autoHintSize = (int) (this.density * 64.0f);
                this.hintBitmap = BitmapUtils.decodeScaled(autoActivity, R.drawable.rdc_hold_steady, autoHintSize, autoHintSize);
                this.touchEnabled = false;
                startSensorListening();
                break;
            case 1:
                this.showInstructions = true;
                this.instructionText = this.activity.getResources().getString(R.string.rdc_camera_manual_message);
                CameraActivity manualActivity = this.activity;
                int manualHintSize = (int) (this.density * 64.0f);
                this.hintBitmap = BitmapUtils.decodeScaled(manualActivity, R.drawable.rdc_touch_app, manualHintSize, manualHintSize);
                this.touchEnabled = true;
                stopSensorListening();
                break;
            case 2:
                // Compares against the mode being left, which is why cameraMode is assigned only
                // after the switch; leaving auto mode keeps its instruction text.
                if (this.cameraMode != 0) {
                    this.showInstructions = false;
                    this.instructionText = "";
                }
                this.touchEnabled = false;
                stopSensorListening();
                break;
        }
        this.cameraMode = mode;
        this.pictureTaken = false;
        // Cancels a running countdown, so an auto capture started under the old mode never
        // completes after a mode change.
        synchronized (this) {
            if (this.countdown != null) {
                this.countdown.timer.cancel();
                this.countdown = null;
            }
        }
        invalidate();
    }

    // Averages the detected corners with the previous ones; clears them after more than five missed frames.
    public final void updateCorners(Point topLeftPoint, Point topRightPoint, Point bottomLeftPoint, Point bottomRightPoint, float newBrightness, float newStability) {
        // A frame counts as missed when any coordinate is zero or negative; the sixth miss in a
        // row zeroes the whole quad, and onDraw then sees no document.
        if (topLeftPoint.x <= 0 || bottomLeftPoint.x <= 0 || topRightPoint.x <= 0 || bottomRightPoint.x <= 0 || topLeftPoint.y <= 0 || bottomLeftPoint.y <= 0 || topRightPoint.y <= 0 || bottomRightPoint.y <= 0) {
            int missed = this.missedFrames + 1;
            this.missedFrames = missed;
            if (missed > 5) {
                this.missedFrames = 0;
                this.quad.topLeft.x = 0;
                this.quad.topLeft.y = 0;
                this.quad.topRight.x = 0;
                this.quad.topRight.y = 0;
                this.quad.bottomLeft.x = 0;
                this.quad.bottomLeft.y = 0;
                this.quad.bottomRight.x = 0;
                this.quad.bottomRight.y = 0;
            }
        } else {
            // Each coordinate moves halfway toward the new value: starting from a cleared quad, a
            // corner held at x 200 reads 100, then 150, then 175, so alignment lags a few frames
            // behind the camera.
            this.quad.topLeft.x = (int) ((((float) this.quad.topLeft.x) * 0.5f) + (((float) topLeftPoint.x) * 0.5f));
            this.quad.topLeft.y = (int) ((((float) this.quad.topLeft.y) * 0.5f) + (((float) topLeftPoint.y) * 0.5f));
            this.quad.topRight.x = (int) ((((float) this.quad.topRight.x) * 0.5f) + (((float) topRightPoint.x) * 0.5f));
            this.quad.topRight.y = (int) ((((float) this.quad.topRight.y) * 0.5f) + (((float) topRightPoint.y) * 0.5f));
            this.quad.bottomLeft.x = (int) ((((float) this.quad.bottomLeft.x) * 0.5f) + (((float) bottomLeftPoint.x) * 0.5f));
            this.quad.bottomLeft.y = (int) ((((float) this.quad.bottomLeft.y) * 0.5f) + (((float) bottomLeftPoint.y) * 0.5f));
            this.quad.bottomRight.x = (int) ((((float) this.quad.bottomRight.x) * 0.5f) + (((float) bottomRightPoint.x) * 0.5f));
            this.quad.bottomRight.y = (int) ((((float) this.quad.bottomRight.y) * 0.5f) + (((float) bottomRightPoint.y) * 0.5f));
            this.missedFrames = 0;
        }
        // The scores are stored even when the frame was missed.
        this.brightness = newBrightness;
        this.stability = newStability;
    }

    /**
     * Runs on every invalidate and draws the icons first. It may return after that, so the later
     * layers appear only when the checks below pass. Any exception is printed, and the canvas
     * keeps whatever was drawn before it.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        try {
            // The geometry is built only on the first draw, so it assumes that viewWidth,
            // viewHeight and normalizedCropRect do not change afterwards.
            if (this.paint == null) {
                this.paint = new Paint();
                // Crop fractions are scaled to pixels: a width of 1000 with left 0.1 and right 0.9
                // gives guideLeft 100 and guideRight 900.
                this.guideLeft = (int) (((float) this.viewWidth) * this.activity.normalizedCropRect.left);
                this.guideRight = (int) (((float) this.viewWidth) * this.activity.normalizedCropRect.right);
                this.guideTop = (int) (((float) this.viewHeight) * this.activity.normalizedCropRect.top);
                this.guideBottom = (int) (((float) this.viewHeight) * this.activity.normalizedCropRect.bottom);
                this.innerRect = new Rect();
                // With that 800 px guide width, insetX is 160 and innerRect spans x 260 to 740; a
                // guide 360 px tall gives insetY 108.
                int insetX = (int) ((this.guideRight - this.guideLeft) * 0.2);
                this.innerRect.left = this.guideLeft + insetX;
                int insetY = (int) ((this.guideBottom - this.guideTop) * 0.3);
                this.innerRect.top = this.guideTop + insetY;
                this.innerRect.bottom = this.guideBottom - insetY;
                this.innerRect.right = this.guideRight - insetX;
                this.quadPath = new Path();
                this.guideRectPath = new Path();
                this.guideRectPath.addRect(new RectF((float) this.guideLeft, (float) this.guideTop, (float) this.guideRight, (float) this.guideBottom), Path.Direction.CW);
                this.typeface = Typeface.create("Helvetica", 0);
                this.messageOffset = (int) (((double) this.density) * 8.0d);
                // Action and cancel text sit below the vertical centre; the countdown number and
                // the hint image are drawn above it.
                this.messageY = (this.viewHeight / 2) + this.actionFontSize + this.messageOffset;
            }
            synchronized (this) {
                boolean isStable;
                // Only auto mode with a live sensor listener drives the countdown; with no
                // listener, or in any other mode, the motion icon simply shows as stable.
                if (this.cameraMode == 0) {
                    if (this.sensorListener != null) {
                        isStable = this.sensorListener.isStable();
                        // An existing timer keeps running while all three checks hold. Any failing
                        // check cancels it, and a later pass creates a new timer.
                        if (isStable && ((double) this.brightness) >= 64.0d && ((double) this.stability) >= 46.0d) {
                            if (this.countdown == null) {
                                this.countdown = new CountdownTimer(this.countdownCallback);
                            }
                        } else if (this.countdown != null) {
                            this.countdown.timer.cancel();
                            this.countdown = null;
                        }
                    } else {
                        isStable = true;
                    }
                } else {
                    isStable = true;
                }
                // The icons run leftward from the right edge with 4 dp gaps: at density 2 with 36
                // px icons, lightbulbX is the width minus 44, focusX the width minus 88 and gyroX
                // the width minus 132, all one icon height below guideTop.
                int lightbulbX = (this.viewWidth - this.lightbulbOnBitmap.getWidth()) - ((int) (this.density * 4.0f));
                int iconY = this.guideTop + this.lightbulbOnBitmap.getHeight();
                if (((double) this.brightness) >= 64.0d) {
                    canvas.drawBitmap(this.lightbulbOnBitmap, (float) lightbulbX, (float) iconY, this.paint);
                } else {
                    canvas.drawBitmap(this.lightbulbOffBitmap, (float) lightbulbX, (float) iconY, this.paint);
                }
                int focusX = lightbulbX - (this.focusOnBitmap.getWidth() + ((int) (this.density * 4.0f)));
                if (((double) this.stability) >= 46.0d) {
                    canvas.drawBitmap(this.focusOnBitmap, (float) focusX, (float) iconY, this.paint);
                } else {
                    canvas.drawBitmap(this.focusOffBitmap, (float) focusX, (float) iconY, this.paint);
                }
                int gyroX = focusX - (this.focusOnBitmap.getWidth() + ((int) (this.density * 4.0f)));
                if (isStable) {
                    canvas.drawBitmap(this.gyroOnBitmap, (float) gyroX, (float) iconY, this.paint);
                } else {
                    canvas.drawBitmap(this.gyroOffBitmap, (float) gyroX, (float) iconY, this.paint);
                }
                // Stops after the icons when the device is steady but light or focus is poor; when
                // the motion check fails, the text and countdown section still runs.
                if (isStable && (((double) this.stability) < 46.0d || ((double) this.brightness) < 64.0d)) {
                    return;
                }
                if (this.showInstructions) {
                    // Count the detected corners that lie outside the inner target rectangle.
                    int cornersInside = 0;
                    if (this.quad.topLeft.x > 0 && this.quad.topLeft.y > 0 && this.quad.topLeft.x <= this.innerRect.left && this.quad.topLeft.y <= this.innerRect.top) {
                        cornersInside = 1;
                    }
                    if (this.quad.bottomLeft.x > 0 && this.quad.bottomLeft.y > 0 && this.quad.bottomLeft.x <= this.innerRect.left && this.quad.bottomLeft.y >= this.innerRect.bottom) {
                        cornersInside++;
                    }
                    if (this.quad.topRight.x > 0 && this.quad.topRight.y > 0 && this.quad.topRight.x >= this.innerRect.right && this.quad.topRight.y <= this.innerRect.top) {
                        cornersInside++;
                    }
                    if (this.quad.bottomRight.x > 0 && this.quad.bottomRight.y > 0 && this.quad.bottomRight.x >= this.innerRect.right && this.quad.bottomRight.y >= this.innerRect.bottom) {
                        cornersInside++;
                    }
                    // QuadCorners.angle is taken at each corner against its two neighbours. The
                    // quad counts as aligned only when all four values lie between 85 and 95
                    // inclusive and all four corner checks above passed.
                    double angle = QuadCorners.angle(this.quad.topLeft, this.quad.topRight, this.quad.bottomLeft);
                    double angle2 = QuadCorners.angle(this.quad.topRight, this.quad.topLeft, this.quad.bottomRight);
                    double angle3 = QuadCorners.angle(this.quad.bottomLeft, this.quad.topLeft, this.quad.bottomRight);
                    double angle4 = QuadCorners.angle(this.quad.bottomRight, this.quad.topRight, this.quad.bottomLeft);
                    if (cornersInside != 4 || angle < 85.0d || angle > 95.0d || angle2 < 85.0d || angle2 > 95.0d || angle4 < 85.0d || angle4 > 95.0d || angle3 < 85.0d || angle3 > 95.0d) {
                        // When the quad is not aligned, manual mode and idle auto mode draw
                        // nothing more; a running auto countdown shows the cancel text instead.
                        if (this.cameraMode == 1 || (this.cameraMode == 0 && this.countdown == null)) {
                            return;
                        }
                        if (this.cameraMode == 0) {
                            setCancelTextPaint();
                            canvas.drawText(this.cancelText, ((float) this.viewWidth) / 2.0f, (float) this.messageY, this.paint);
                        }
                    }
                    // The remaining count is drawn above the centre, raised by messageOffset, and
                    // formatted with Locale.US so its digits do not depend on the device locale.
                    if (this.cameraMode == 0 && this.countdown != null) {
                        setCountdownPaint();
                        canvas.drawText(String.format(Locale.US, "%d", Integer.valueOf(this.countdown.remaining)), ((float) this.viewWidth) / 2.0f, (((float) this.viewHeight) / 2.0f) - ((float) this.messageOffset), this.paint);
                    }
                    if (cornersInside == 4 && angle >= 85.0d && angle <= 95.0d && angle2 >= 85.0d && angle2 <= 95.0d && angle4 >= 85.0d && angle4 <= 95.0d && angle3 >= 85.0d && angle3 <= 95.0d) {
                        // The instruction text needs a running countdown, enabled hints or a
                        // capture in progress; the hint image is hidden while the countdown runs.
                        if (this.instructionText.length() > 0 && (this.countdown != null || this.config.hintsEnabled || this.pictureTaken)) {
                            setActionTextPaint();
                            canvas.drawText(this.instructionText, ((float) this.viewWidth) / 2.0f, (float) this.messageY, this.paint);
                        }
                        if (this.hintBitmap != null && this.countdown == null && (this.config.hintsEnabled || this.pictureTaken)) {
                            canvas.drawBitmap(this.hintBitmap, (((float) this.viewWidth) / 2.0f) - (((float) this.hintBitmap.getWidth()) / 2.0f), ((((float) this.viewHeight) / 2.0f) - ((float) this.hintBitmap.getHeight())) - ((float) this.messageOffset), this.paint);
                        }
                        // Clipping the quad out before filling the guide rectangle shades only the
                        // band between the guide edges and the document.
                        this.paint.setColor(this.cornerFillColor);
                        this.paint.setStyle(Paint.Style.FILL);
                        this.quadPath.reset();
                        this.quadPath.moveTo((float) this.quad.topLeft.x, (float) this.quad.topLeft.y);
                        this.quadPath.lineTo((float) this.quad.topRight.x, (float) this.quad.topRight.y);
                        this.quadPath.lineTo((float) this.quad.bottomRight.x, (float) this.quad.bottomRight.y);
                        this.quadPath.lineTo((float) this.quad.bottomLeft.x, (float) this.quad.bottomLeft.y);
                        this.quadPath.lineTo((float) this.quad.topLeft.x, (float) this.quad.topLeft.y);
                        this.quadPath.close();
                        canvas.clipPath(this.quadPath, Region.Op.DIFFERENCE);
                        canvas.drawPath(this.guideRectPath, this.paint);
                        this.paint.setColor(this.cornerStrokeColor);
                        this.paint.setStyle(Paint.Style.STROKE);
                        this.paint.setStrokeWidth(this.strokeWidth);
                        // The outline is pushed outward by half the stroke width so that its inner
                        // edge meets the quad's edge; the clip left active by the fill keeps
                        // anything inside the quad from being drawn.
                        float halfStroke = this.strokeWidth / 2.0f;
                        this.quadPath.reset();
                        this.quadPath.moveTo(((float) this.quad.topLeft.x) - halfStroke, ((float) this.quad.topLeft.y) - halfStroke);
                        this.quadPath.lineTo(((float) this.quad.topRight.x) + halfStroke, ((float) this.quad.topRight.y) - halfStroke);
                        this.quadPath.lineTo(((float) this.quad.bottomRight.x) + halfStroke, ((float) this.quad.bottomRight.y) + halfStroke);
                        this.quadPath.lineTo(((float) this.quad.bottomLeft.x) - halfStroke, ((float) this.quad.bottomLeft.y) + halfStroke);
                        this.quadPath.lineTo(((float) this.quad.topLeft.x) - halfStroke, ((float) this.quad.topLeft.y) - halfStroke);
                        this.quadPath.close();
                        canvas.drawPath(this.quadPath, this.paint);
                    } else if (this.cameraMode == 0 && this.countdown != null) {
                        this.paint.setColor(-256);
                        this.paint.setTextSize((float) this.countdownFontSize);
                        canvas.drawText(String.format(Locale.US, "%d", Integer.valueOf(this.countdown.remaining)), ((float) this.viewWidth) / 2.0f, (((float) this.viewHeight) / 2.0f) - ((float) this.messageOffset), this.paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception as well, because the catch does not return.
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    /**
     * Returns true for every event, so the view consumes touches even while touch is disabled.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            return true;
        }
        switch (motionEvent.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; any
            // other action changes nothing.
            case 0:
                this.touchDownPoint.x = (int) motionEvent.getX();
                this.touchDownPoint.y = (int) motionEvent.getY();
                break;
            case 1:
                // A tap counts only if it started strictly inside the guide rectangle and moved at
                // most 12 dp on each axis, which is 36 px at density 3, so a 40 px drag is
                // ignored.
                if (this.touchDownPoint.x > this.guideLeft && this.touchDownPoint.x < this.guideRight && this.touchDownPoint.y > this.guideTop && this.touchDownPoint.y < this.guideBottom && Math.abs(this.touchDownPoint.x - ((int) motionEvent.getX())) <= this.density * 12.0f && Math.abs(this.touchDownPoint.y - ((int) motionEvent.getY())) <= this.density * 12.0f) {
                    // Touch is switched off first so that a second tap cannot trigger another
                    // capture; setCameraMode turns it back on for manual mode.
                    this.touchEnabled = false;
                    showTakingPictureHint();
                    super.performClick();
                    this.activity.focusOnTap(motionEvent);
                }
                break;
            case 3:
                // A cancelled gesture resets the start point to the origin before the next one.
                this.touchDownPoint.x = 0;
                this.touchDownPoint.y = 0;
                break;
        }
        return true;
    }

    /**
     * Always reports the click as handled, whatever the superclass call does.
     */
    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Creates at most one GyroscopeListener under the lock, then registers it 500 ms later through
     * a Handler bound to the calling thread's looper, so the caller must be on a looper thread.
     */
    public final void startSensorListening() {
        synchronized (this) {
            if (this.sensorListener == null) {
                this.sensorListener = new GyroscopeListener(this.activity);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Reads the field only when the delayed task runs, so a stopSensorListening within
                // those 500 ms leaves it null and nothing is registered; a listener without a
                // gyroscope sensor is never registered.
                GyroscopeListener gyroscopeListener = CameraOverlayView.this.sensorListener;
                if (gyroscopeListener != null && gyroscopeListener.gyroscope != null) {
                    gyroscopeListener.sensorManager.registerListener(gyroscopeListener, gyroscopeListener.gyroscope, 2);
                    gyroscopeListener.stable = true;
                }
            }
        }, 500);
    }

    /**
     * Clears stable, unregisters the listener and drops it; while the field is null, onDraw treats
     * the motion check as passed.
     */
    public final void stopSensorListening() {
        synchronized (this) {
            if (this.sensorListener != null) {
                this.sensorListener.stable = false;
                this.sensorListener.sensorManager.unregisterListener(this.sensorListener);
                this.sensorListener = null;
            }
        }
    }
}
