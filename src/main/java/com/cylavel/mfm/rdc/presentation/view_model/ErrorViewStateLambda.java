/*
 * Combines a load state and the current account list into a ShowState that says which error view,
 * if any, to display. An IO failure yields a connection error with an action. A state that has not
 * failed and is not Empty yields either the hidden or the loading view, and so does an Empty state
 * with at least one account carrying alvetec properties. Everything else becomes a generic error
 * with no action. invoke is the entry point: it puts its two arguments into a new instance and
 * runs invokeSuspend straight away.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

import com.cylavel.mfm.rdc.json.RdcAlvetecProperties;

import kotlin.ResultKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import app.rdc.model.AccountInfo;

import app.rdc.ui.LoadState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel$errorViewState$1", f = "RdcAlvetecViewModel.kt", l = {}, m = "invokeSuspend")
public final class ErrorViewStateLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

   public LoadState errorState;
   public List<AccountInfo> members;

   public ErrorViewStateLambda(Continuation<? super ErrorViewStateLambda> continuation) {
      super(3, (Continuation) continuation);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      // Rethrows if the incoming result object holds a failure; the Unit passed in from invoke
      // passes through.
      ResultKt.throwOnFailure(obj);
      LoadState errorState = this.errorState;
      List<AccountInfo> members = this.members;
      boolean isLoadFailed = errorState instanceof LoadState.LoadFailedState;
      // Only an IOException cause gets the connection-error wording and showAction true; any other
      // cause of a failed load falls through to the generic result at the end.
      if (isLoadFailed && (((LoadState.LoadFailedState) errorState).error instanceof IOException)) {
         return new ShowState.ShowViewState(true, new Integer(com.cylavel.ofxclmobile.catholicfcu.R.string.msgServiceUnavailable), new Integer(com.cylavel.ofxclmobile.catholicfcu.R.string.msgConnectionErrorDescription));
      }
      if (!isLoadFailed) {
         if (errorState instanceof LoadState.Empty) {
            if (!members.isEmpty()) {
                // The list is only tested for emptiness: what matters is whether any account has
                // alvetec properties. An empty member list or no such account falls through to the
                // generic error.
                Collection alvetecPropertiesList = new ArrayList<>();
                for (Object element : members) {
                    AccountInfo accountInfo = (AccountInfo) element;
                    RdcAlvetecProperties rdcAlvetecProperties = accountInfo.account.getAlvetecProperties();
                    if (rdcAlvetecProperties != null) {
                        alvetecPropertiesList.add(rdcAlvetecProperties);
                    }
                }
                if (!alvetecPropertiesList.isEmpty()) {
                    // The state was already matched as Empty above, so this returns the hidden
                    // view only if it is also a LoadingLoadState; otherwise it returns the loading
                    // view.
                    if (errorState instanceof LoadState.LoadingLoadState) {
                        return ShowState.HiddenViewState.INSTANCE;
                    }
                    return ShowState.LoadingViewState.INSTANCE;
                }
            }
        } else {
            // Any state that has not failed and is not Empty lands here without looking at
            // members: LoadingLoadState hides the view, and every other state shows the loading
            // view.
            return errorState instanceof LoadState.LoadingLoadState ? ShowState.HiddenViewState.INSTANCE : ShowState.LoadingViewState.INSTANCE;
        }
    }
      // This is reached for non-IO failures and for an Empty state with no account carrying
      // alvetec properties. No action is offered here.
      return new ShowState.ShowViewState(false, new Integer(com.cylavel.ofxclmobile.catholicfcu.R.string.msgServiceUnavailable),
        new Integer(com.cylavel.ofxclmobile.catholicfcu.R.string.msgSomethingWentWrong));
}

   @Override
   public final Object invoke(Object errorState, Object members, Object continuation) {
      // These casts throw ClassCastException if the caller passes anything other than a LoadState
      // and a list.
      LoadState errorState2 = (LoadState) errorState;
      List<AccountInfo> members2 = (List<AccountInfo>) members;
      Continuation continuation2 = (Continuation) continuation;
      // A fresh instance per call holds the two inputs in its own fields, so each call works on
      // its own inputs.
      ErrorViewStateLambda lambda = new ErrorViewStateLambda(continuation2);
      lambda.errorState = errorState2;
      lambda.members = members2;
      // The body has no suspending call, so the ShowState is returned directly.
      return lambda.invokeSuspend(Unit.INSTANCE);
   }
}
