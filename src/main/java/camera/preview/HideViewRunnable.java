/*
 * Hides the given preview view as GONE when run; PreviewView.stop posts it to the view's queue.
 */
package camera.preview;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final PreviewView view;

    public HideViewRunnable(PreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
