/*
 * Single hook that ComponentFragment calls once to run member injection.
 */
package app.braravio.ui;

public interface FragmentInjector {
    void inject();
}
