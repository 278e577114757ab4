/*
 * Resizes a preview view to a given size when run. The surface buffer is fixed to that size and
 * the layout params take the same width and height. The view is centered when its params are
 * RelativeLayout or FrameLayout params; other param types are only resized.
 */
package camera.preview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ResizeViewRunnable implements Runnable {
    public final PreviewView view;
    public final CameraSize size;

    public ResizeViewRunnable(PreviewView view, CameraSize size) {
        this.view = view;
        this.size = size;
    }

    @Override
    public void run() {
        view.getHolder().setFixedSize(size.width, size.height);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        }
        layoutParams.width = size.width;
        layoutParams.height = size.height;
        view.setLayoutParams(layoutParams);
    }
}
