/*
 * Applies a screenshot policy to a window each time a Boolean arrives, as a Kotlin suspend lambda
 * of two arguments. create makes a fresh instance that holds the window and the received value,
 * invoke runs that copy's invokeSuspend, and invokeSuspend sets or clears the secure flag.
 */
package app.videochat2;

import android.view.Window;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.cylavel.mfm.video_chat.presentation.VideoChatActivity$observeTakingScreenshots$1",
   f = "VideoChatActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ScreenshotPolicyLambda extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
   // Filled in by create from the incoming value; it holds no meaningful value on the instance
   // built by the constructor.
   public boolean screenshotsAllowed;
   // May be null, in which case invokeSuspend changes nothing.
   public final Window window;

   public ScreenshotPolicyLambda(Window window, Continuation<? super ScreenshotPolicyLambda> continuation) {
      super(2, (Continuation)continuation);
      this.window = window;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each emission gets its own instance, so values never overwrite one another.
      ScreenshotPolicyLambda lambda = new ScreenshotPolicyLambda(this.window, (Continuation<? super ScreenshotPolicyLambda>)completion);
      lambda.screenshotsAllowed = (Boolean)value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   public final Object invoke(Boolean allowed, Continuation<? super Unit> continuation) {
      return ((ScreenshotPolicyLambda)(Object)this.create(allowed, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resume result is rethrown here instead of applying a policy.
      ResultKt.throwOnFailure(result);
      boolean allowed = this.screenshotsAllowed;
      Window window = this.window;
      // 8192 is WindowManager.LayoutParams.FLAG_SECURE.
      if (allowed) {
         if (window != null) {
            // true clears the secure flag so the window can be captured; false sets it, and a null
            // window leaves things as they were.
            window.clearFlags(8192);
            return Unit.INSTANCE;
         }
      } else if (window != null) {
         window.setFlags(8192, 8192);
      }

      return Unit.INSTANCE;
   }
}
