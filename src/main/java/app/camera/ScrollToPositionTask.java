package app.camera;

import com.alvetec.rdcframework.views.ImeHelper;

/** Shows an item's list of image results from its start. */
public final class ScrollToPositionTask implements Runnable {
    public final ImeHelper page;

    public ScrollToPositionTask(ImeHelper page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.messageText.scrollTo(0, 0);
    }
}
