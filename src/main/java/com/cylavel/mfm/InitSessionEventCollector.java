/*
 * Handles each session event that MainActivity collects. A Logout event becomes a
 * MainAction.Logout carrying its reason and is pushed to the activity's view model, and any other
 * event is ignored. create builds a fresh instance per event with the event in value, and invoke
 * runs it at once, so each event is handled by its own instance in one step with no suspension
 * point.
 */
package com.cylavel.mfm;

import r.ChoiceUtils;

import kotlin.ResultKt;

import java.util.Objects;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Handles session events collected by MainActivity; a logout is passed on to the view model.
 */
@DebugMetadata(c = "com.cylavel.mfm.MainActivity$initSessionEvent$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class InitSessionEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MainActivity activity;

    public InitSessionEventCollector(MainActivity activity, Continuation<? super InitSessionEventCollector> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        InitSessionEventCollector initSessionEventCollector = new InitSessionEventCollector(activity, (Continuation) continuation);
        // The collected event is stored here for invokeSuspend to read.
        initSessionEventCollector.value = obj;
        return (Continuation<Unit>) (Continuation) initSessionEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitSessionEventCollector) (Object) create((LogoutEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        LogoutEvent logoutEvent = (LogoutEvent) value;
        Objects.toString(logoutEvent);
        if (logoutEvent instanceof LogoutEvent.Logout) {
            MainViewModel viewModel = activity.getViewModel();
            int logoutReason = ((LogoutEvent.Logout) logoutEvent).logoutReason;
            ChoiceUtils.checkNotNull(logoutReason, "logoutReason");
            ld.MainAction.Logout logout = new ld.MainAction.Logout(true, logoutReason);
            // tryEmit never suspends, so handling finishes within this call.
            viewModel.actions.tryEmit(logout);
        }
        return Unit.INSTANCE;
    }
}
