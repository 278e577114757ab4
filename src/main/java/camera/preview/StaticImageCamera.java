/*
 * Acts as a camera controller backed by a single image from app assets or drawables. start() calls
 * loadSource(), which fills frameData with YUV bytes for analysis, sets frameWidth and frameHeight
 * to their dimensions, and sets frameBitmap to a screen-stretched copy for display; ready records
 * whether loading worked. startPreviewLoop then repeatedly hands frameData to the preview view and
 * draws frameBitmap on the attached surface. getParameters reports the frame size as the only
 * preview and picture size, and orientation, parameter and stop calls are ignored.
 */
package camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import config.CapturePreferences;
import image.utils.BitmapUtils;
import image.utils.YuvConverter;
import storage.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StaticImageCamera implements CameraController {

    /** The following settings describe the source of the image */
    public final int format;
    /**
     * Together with format, selects how loadSource reads fileName. Source 201 opens an asset, read
     * as raw NV21 when format is 101 or as an encoded image when it is 100. Source 200 supports
     * only format 100 and treats fileName as a drawable name. Other combinations fail.
     */
    public final int source;
    /**
     * Chooses both the options class returned by getOptions and the preference set cleared by
     * resetPreferences.
     */
    public final boolean useAltOptions;
    /**
     * A value of 1 rotates loaded images 90 degrees counterclockwise; other values leave them as
     * loaded.
     */
    public final int rotationMode;

    /** The following settings (re)set each time a new static image is loaded */
    public FrameCallback callback;
    public SurfaceHolder surfaceHolder;
    public Bitmap frameBitmap;
    /**
     * Bytes given to the preview view on each tick; frameBitmap is the separately stretched copy
     * drawn to the screen.
     */
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;
    public String fileName;
    public boolean ready;

    /** Helper for posting render runnable */
    public final Handler handler;

    /** Weak so that the context is not held by this camera */
    public final WeakReference<Context> contextRef;

    public StaticImageCamera(FragmentActivity activity, String fileName, int format, int source, boolean useAltOptions, int rotationMode) {
        this.fileName = fileName;
        this.format = format;
        this.source = source;
        this.useAltOptions = useAltOptions;
        this.rotationMode = rotationMode;

        contextRef = new WeakReference<>(activity);
        // Main-looper handler, so the preview loop runs on the UI thread whichever thread
        // constructs the camera.
        handler = new Handler(Looper.getMainLooper());

        resetPreferences();
    }

    @Override
    public final void setCallback(PreviewView callback) {
        this.callback = callback;
    }

    @Override
    public final void cancelScheduled() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final int getCameraId() {
        return 0;
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    @Override
    public final void setOrientation(int rotation) {
        // Orientation is ignored for a static image source
    }

    @Override
    public final void takeSnapshot(PreviewView previewView) {
        // Snapshots the screen-stretched frameBitmap, not frameData, compressed at JPEG quality
        // 50.
        byte[] jpegBytes = BitmapUtils.toJpegBytes(frameBitmap, 50);  //** THIS IS BEING USED FOR CAPTURED IMAGE **
        previewView.dispatchCapturedFrame(jpegBytes);
    }

    @Override
    public final void applyOptions(CameraSession session) {
        // There is nothing to configure; this only reports to the session that options are
        // applied.
        session.setOptionsApplied(true);
    }

    @Override
    public final CameraOptions getOptions() {
        if (useAltOptions) {
            return new AlternateCameraOptions();
        } else {
            return new DefaultCameraOptions();
        }
    }

    @Override
    public final CameraParameters getParameters() {
        ArrayList<CameraSize> previewSizes = new ArrayList<>();
        ArrayList<CameraSize> pictureSizes = new ArrayList<>();
        ArrayList<String> focusModes = new ArrayList<>();
        ArrayList<String> flashModes = new ArrayList<>();

        // The loaded frame's size is the only preview and picture size offered; before any load
        // both sizes are 0x0.
        previewSizes.add(new CameraSize(frameWidth, frameHeight));
        pictureSizes.add(new CameraSize(frameWidth, frameHeight));

        focusModes.add("auto");
        focusModes.add("continuous-video");
        focusModes.add("continuous-picture");
        focusModes.add("fixed");
        focusModes.add("infinity");

        flashModes.add("torch");

        return new CameraParameters(previewSizes, pictureSizes, flashModes, focusModes);
    }

    @Override
    public final void setParameters(CameraParameters parameters) {
        // do nothing
    }

    @Override
    public final void start() {
        // Dynamic dispatch makes this run a subclass's loadSource when one overrides it.
        ready = loadSource();
    }

    @Override
    public final void stop() {
        // do nothing
    }

    @Override
    public final void setPreviewDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void startPreviewLoop() {
        // Nothing is scheduled unless a source has loaded and a callback is set.
        if (ready && callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((PreviewView) callback).dispatchPreviewFrame(frameData);
                        Canvas canvas = surfaceHolder.lockCanvas();
                        if (canvas != null && frameBitmap != null) {
                            canvas.drawBitmap(frameBitmap, 0, 0, null);
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Reposts even after a caught failure, so the loop keeps going until
                    // cancelScheduled clears the handler.
                    handler.postDelayed(this, 500); // ~2 FPS for a static image source
                }
            }, 500);
        }
    }

    @Override
    public final void release() {
        surfaceHolder = null;
        // Drops the surface so nothing further is drawn, frees the bitmap's pixels and clears the
        // size-calculation flags again.
        if (frameBitmap != null) {
            frameBitmap.recycle();
        }
        resetPreferences();
    }

    /**
     * Resets the size calculation flags to false so that they will be calculated again.
     */
    public final void resetPreferences() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // useAltOptions selects preference set 0 and otherwise set 1; nothing is cleared once the
        // context has been collected.
        CapturePreferences preferences = new CapturePreferences(context.getApplicationContext(), useAltOptions ? 0 : 1);
        PreferenceStore store = (PreferenceStore) preferences.store;
        Context preferencesContext = (Context) preferences.context;
        store.putBoolean(preferencesContext, "PREF_PREVIEW_SIZE_CALCULATION_DONE_KEY", false);
        store.putBoolean(preferencesContext, "PREF_PICTURE_SIZE_CALCULATION_DONE_KEY", false);
        store.putBoolean(preferencesContext, "PREF_RESO_CALCULATION_DONE_KEY", false);
    }

    /**
     * Sets the source bitmap and associated data derived from bitmap. NB Bitmap for preview/analysis
     * is stretched to match screen.
     */
    public final void setSourceBitmap(Bitmap sourceImage) {
        // In rotation mode 1, frameWidth and frameHeight always describe the image that frameData
        // was built from. For example, a 1280x720 image gives 1280x720 data and a rotated 720x1280
        // display bitmap. A 720x1280 image gives data from its rotated 1280x720 copy and keeps its
        // own 720x1280 bitmap for display.
        if (1 == rotationMode) {
            if (sourceImage.getWidth() > sourceImage.getHeight()) {
                // frame data is built from the bitmap before it is rotated
                frameData = YuvConverter.toYuv420(sourceImage);
                sourceImage = rotateBitmap(sourceImage);
            } else {
                // frame data is built from the rotated bitmap
                frameData = YuvConverter.toYuv420(rotateBitmap(sourceImage));
            }
            frameWidth = sourceImage.getHeight();
            frameHeight = sourceImage.getWidth();
        } else {
            frameWidth = sourceImage.getWidth();
            frameHeight = sourceImage.getHeight();
            frameData = YuvConverter.toYuv420(sourceImage);
        }
        // Stretching happens after the YUV data is built, so analysis sees the native resolution
        // while the screen sees a full-display copy.
        frameBitmap = scaleToScreen(sourceImage);
    }

    public final Bitmap scaleToScreen(Bitmap srcImg) {
        Context context = contextRef.get();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Scales to exactly the display's pixel size, ignoring aspect ratio: a 1280x720 image
            // on a 1080x2340 display becomes 1080x2340. Without a live context the input is
            // returned unscaled.
            return Bitmap.createScaledBitmap(srcImg, dm.widthPixels, dm.heightPixels, true);
        }
        return srcImg;
    }

    /**
     * @return True, if a frame bitmap is loaded successfully from the source specified
     * in class initialization; False, if a source could not be loaded
     */
    public boolean loadSource() {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }

        byte[] frameData = null;

        if (source == 201) {
            if (format == 101) {
                InputStream inputStream = null;
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Reads the whole asset into memory in 16 KB chunks as the raw frame.
                try {
                    inputStream = context.getAssets().open(fileName);
                    final byte[] buffer = new byte[1024 * 16];
                    int length;
                    while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    frameData = outputStream.toByteArray();
                } catch (IOException e) {
                    e.getMessage();
                    return false;
                } finally {
                    try {
                        outputStream.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                this.frameData = frameData;

                int[] imageSize;
                try {
                    // Raw data carries no header, so width and height come from the file name; a
                    // name without them shows a toast and fails the load.
                    imageSize = parseImageSize(fileName);
                } catch (Exception e) {
                    Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    return false;
                }
                YuvImage image = new YuvImage(this.frameData, ImageFormat.NV21, imageSize[0], imageSize[1], null);
                final ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                // The NV21 data is re-encoded as full-quality JPEG and decoded only to get a
                // displayable bitmap; frameData keeps the raw bytes.
                image.compressToJpeg(new Rect(0, 0, imageSize[0], imageSize[1]), 100, jpegStream);
                byte[] frameBytes = jpegStream.toByteArray();
                frameBitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);

                if (1 == rotationMode) {
                    frameBitmap = rotateBitmap(frameBitmap);
                }
                // Dimensions stay those of the raw data even when the display bitmap was rotated.
                frameWidth = imageSize[0];
                frameHeight = imageSize[1];
                frameBitmap = scaleToScreen(frameBitmap);
            } else if (format == 100) {
                Bitmap sourceImage = null;
                try (InputStream assetStream = context.getAssets().open(fileName)) {
                    sourceImage = BitmapFactory.decodeStream(assetStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

                setSourceBitmap(sourceImage);
            } else {
                return false;
            }
        } else if (source == 200) {
            if (format == 100) {
                // fileName is used as a drawable resource name; getIdentifier returns 0 when no
                // such resource exists.
                int matchingFileId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
                if (matchingFileId != 0) {
                    setSourceBitmap(BitmapFactory.decodeResource(context.getResources(), matchingFileId));
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Helper. Extract the size from the asset filename
     *
     * @param fileName asset filename ending in "imgsize<width>x<height>.yuv"
     * @return array {width, height} for scene size
     */
    public static int[] parseImageSize(String fileName) throws Exception {
        // The whole name must match, so any text after .yuv fails the match. For example,
        // scene_imgsize1920x1080.yuv yields {1920, 1080}; digits beyond the int range throw
        // NumberFormatException.
        Pattern pattern = Pattern.compile(".*imgsize(\\d+)x(\\d+)\\.yuv");
        Matcher matcher = pattern.matcher(fileName);

        if (matcher.matches()) {
            int w = Integer.valueOf(matcher.group(1));
            int h = Integer.valueOf(matcher.group(2));
            return new int[]{w, h};
        } else {
            throw new Exception("Your asset filename " + fileName + " doesn't include \"imgsize<width>x<height>\" at the end of the filename.");
        }
    }

    public static Bitmap rotateBitmap(Bitmap data) {
        Matrix matrix = new Matrix();
        // A -90 degree rotation turns the bitmap counterclockwise, so 1280x720 becomes 720x1280.
        matrix.postRotate(-90);
        return Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, false);
    }
}
