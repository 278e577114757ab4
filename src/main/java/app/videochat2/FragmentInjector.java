/*
 * Declares a no-argument inject hook that a fragment base reaches by casting its component.
 */
package app.videochat2;

public interface FragmentInjector {
   void inject();
}
