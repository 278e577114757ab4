/*
 * Replays a folder of numbered frame assets as if it were a camera. Each load picks the asset
 * whose name starts with frame_ plus the next three-digit index and ends in the format's
 * extension, stores its path in the inherited fileName and lets StaticImageCamera decode it. The
 * preview loop hands the current frame to the preview view, draws it on the surface, then loads
 * the next one. When no asset matches, a ResultEvent is posted on the default EventBus.
 */
package camera.preview;

import android.content.Context;
import android.graphics.Canvas;

import androidx.fragment.app.FragmentActivity;

import events.ResultEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/** Camera for frame-by-frame replay */
public final class FrameReplayCamera extends StaticImageCamera {

    /**
     * Folder that is listed again on every load; the inherited fileName is overwritten with the
     * chosen frame's path.
     */
    public final String assetDir;
    public int frameIndex;
    public int frameCount;

    public FrameReplayCamera(FragmentActivity activity, String assetFolder, int format, int source, boolean useAltOptions, int rotationMode) {
        super(activity, assetFolder, format, source, useAltOptions, rotationMode);
        assetDir = assetFolder;
        // Starts at 1, so the first load looks for frame_001.
        frameIndex = 1;
    }

    @Override
    public void startPreviewLoop() {
        if (ready && callback != null) {
            int framePeriod = 500;
            if (frameCount > 0) {
                // Spreads the folder over about ten seconds: 20 assets give 500 ms per frame and
                // 40 give 250 ms. frameCount counts every listed asset, not only matching frames.
                framePeriod = 10000 / frameCount;
            }
            final int finalFramePeriod = framePeriod;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && surfaceHolder != null) {
                        ((PreviewView) callback).dispatchPreviewFrame(frameData);
                        Canvas canvas = surfaceHolder.lockCanvas();
                        if (canvas != null) {
                            canvas.drawBitmap(frameBitmap, 0, 0, null);
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }

                        loadSource();
                        // Reuses the period fixed when the loop started; the chain stops
                        // rescheduling once callback or surfaceHolder is null.
                        handler.postDelayed(this, finalFramePeriod);
                    }
                }
            }, framePeriod);
        }
    }

    @Override
    public boolean loadSource() {
        String extension = format == 101 ? "yuv" : "jpg";
        String fileName = String.format("%03d", frameIndex++);
        String foundAsset = null;

        Context context = contextRef.get();
        if (context != null) {
            try {
                String[] allAssets = context.getAssets().list(assetDir);
                frameCount = allAssets.length;
                for (String asset : allAssets) {
                    if (asset.startsWith("frame_" + fileName) && asset.endsWith(extension)) {
                        foundAsset = assetDir + "/" + asset;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.fileName = foundAsset;
        if (foundAsset == null) {
            EventBus.getDefault().post(new ResultEvent(5, "RESULT_ERROR_REPLAY_FINISHED"));
        }
        return super.loadSource();
    }

}
