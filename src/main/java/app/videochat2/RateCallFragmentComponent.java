package app.videochat2;

/**
 * Injection entry point that the VideoChatRateCallFragment component is cast to.
 */
public interface RateCallFragmentComponent {
   void injectRateCallFragment();
}
