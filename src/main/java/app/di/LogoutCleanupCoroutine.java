/*
 * Coroutine body run from MainViewModel's logout that empties three directories of the view
 * model's Application. These are the external files directory and the temp and temp share
 * directories returned by the p_2 helpers. create ignores the scope it receives and builds a new
 * instance sharing the view model. invoke runs invokeSuspend on that instance right away, and no
 * step suspends.
 */
package app.di;

import android.app.Application;

import com.cylavel.mfm.MainViewModel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.cylavel.mfm.MainViewModel$logout$1$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class LogoutCleanupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public LogoutCleanupCoroutine(MainViewModel $receiver, Continuation<? super LogoutCleanupCoroutine> completion) {
        super(2, (Continuation)completion);
        this.viewModel = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object $receiver, Continuation<?> $completion) {
        return (Continuation<Unit>)(Continuation)(new LogoutCleanupCoroutine(this.viewModel, (Continuation)$completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogoutCleanupCoroutine)(Object)this.create((Object)((kotlinx.coroutines.CoroutineScope)scope), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Clears the app's external files and temporary directories.
    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Application application = this.viewModel.application;
        Intrinsics.checkNotNullParameter(application, "<this>");
        // getExternalFilesDir(null) asks for the app's top-level external files directory, which
        // can be null when shared storage is unavailable; that value goes straight to
        // clearDirectory.
        androidx.activity.p_2.clearDirectory(application.getExternalFilesDir((String)null));
        // The directories are cleared one after another, so an exception while clearing one skips
        // the ones after it.
        androidx.activity.p_2.clearDirectory(androidx.activity.p_2.getTempDir(application));
        androidx.activity.p_2.clearDirectory(androidx.activity.p_2.getTempShareDir(application));
        return Unit.INSTANCE;
    }
}
