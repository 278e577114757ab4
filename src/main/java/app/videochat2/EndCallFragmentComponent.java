package app.videochat2;

/**
 * Injection entry point that the VideoChatEndCallFragment component is cast to.
 */
public interface EndCallFragmentComponent {
   void injectEndCallFragment();
}
