/*
 * Coroutine body that applies a boolean screenshot setting to a window. true clears FLAG_SECURE so
 * that screenshots are allowed, and false sets it so that they are blocked. invoke unboxes the
 * Boolean, and create builds a new instance that holds the value in isTakingScreenshots along with
 * the shared window. invokeSuspend then applies the setting at once, without suspending.
 */
package app.di;

import android.view.Window;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.cylavel.mfm.MainActivity$observeTakingScreenshots$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class ScreenshotFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda  implements Function2<Object, Object, Object> {
    public final Window window;

    public ScreenshotFlagCoroutine(Window window, Continuation<? super ScreenshotFlagCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.window = window;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ScreenshotFlagCoroutine  ret = new ScreenshotFlagCoroutine(window, (Continuation) completion);
        // The value must be a non-null Boolean, because unboxing null throws a
        // NullPointerException.
        ret.isTakingScreenshots = (Boolean) value;
        return (Continuation<Unit>) (Continuation) ret;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean allowed = (Boolean) p1;
        Continuation completion = (Continuation) p2;
        return ((ScreenshotFlagCoroutine) (Object) create(Boolean.valueOf(allowed), completion)).invokeSuspend(Unit.INSTANCE);
    }

    public boolean isTakingScreenshots;
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        boolean isTakingScreenshots = this.isTakingScreenshots;
        Window window = this.window;
        // 8192 is the secure flag, which blocks screenshots
        if (isTakingScreenshots) {
            // A null window makes both branches do nothing.
            if (window != null) {
                window.clearFlags(8192);
            }

        } else {
            if (window != null) {
                // Passing the same value as flag and mask turns on only this flag and leaves the
                // window's other flags unchanged.
                window.setFlags(8192, 8192);
            }

        }

        return Unit.INSTANCE;
    }
}
