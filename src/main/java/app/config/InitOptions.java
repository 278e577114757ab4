/*
 * Stores an Application, a File and a Dispatcher in final fields, exactly as given to the
 * constructor, which checks none of them for null.
 */
package app.config;

import app.assets.Dispatcher;

import android.app.Application;

import java.io.File;

/**
 * Holds the application, a file and the dispatcher together.
 */
public final class InitOptions {
    public final Application application;
    public final File file;
    public final Dispatcher dispatcher;

    public InitOptions(final Application application,
                       final File file,
                       final Dispatcher dispatcher) {
        this.application = application;
        this.file = file;
        this.dispatcher = dispatcher;
    }
}
