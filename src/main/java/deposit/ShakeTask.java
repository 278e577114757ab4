package deposit;

import executors.AppExecutors;

import java.util.TimerTask;

/**
 * Fires on the Timer's background thread, so the view work is handed to the main thread executor.
 */
public final class ShakeTask extends TimerTask
{
    public final DepositFragment fragment;
/*===================================================================================================
    c o n s t r u c t o r
===================================================================================================*/
    public ShakeTask(DepositFragment fragment) {
        super();
        this.fragment = fragment;
    }

/*===================================================================================================
    o v e r r i d e    m e t h o d s
===================================================================================================*/
    public void run() {
        // Views may only be touched on the main thread.
        AppExecutors.getInstance().mainThread.execute(new ShakeRunnable(this));
    }
}
