/*
 * Uncaught exception handler that forwards each exception, together with its thread, to the
 * handler it was given when constructed.
 */
package app.di;

import com.cylavel.mfm.HiltMfmApp;

public final class UncaughtExceptionDelegate implements Thread.UncaughtExceptionHandler {

    public UncaughtExceptionDelegate(Thread.UncaughtExceptionHandler pDefaultHandler) {
        handler = pDefaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        int appMarker = HiltMfmApp.initMarker;
        Thread.UncaughtExceptionHandler defaultHandler = handler;
        // With no previous handler, the exception is not reported any further, and the thread ends
        // once this method returns.
        if(defaultHandler != null) {
            defaultHandler.uncaughtException(t, ex);
        }
    }

    public final Thread.UncaughtExceptionHandler handler;

}
