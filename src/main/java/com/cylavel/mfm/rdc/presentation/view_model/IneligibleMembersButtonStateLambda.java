/*
 * Merges a screen state with a member list. The incoming state passes through unchanged unless the
 * list is empty, in which case the loading screen state replaces it. invoke copies both arguments
 * into a fresh instance and evaluates invokeSuspend at once, returning the resulting ScreenState.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcAccountsMenuViewModel$ineligibleMembersButtonState$1", f = "RdcAccountsMenuViewModel.kt", l = {}, m = "invokeSuspend")
public final class IneligibleMembersButtonStateLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

   public ScreenState state;
   public List members;

   public IneligibleMembersButtonStateLambda(Continuation<? super IneligibleMembersButtonStateLambda> continuation) {
      super(3, (Continuation) continuation);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      ResultKt.throwOnFailure(obj);
      ScreenState state = this.state;
      List members = this.members;
      // An empty list overrides any state, even a content or error state. For example,
      // (ContentState, []) gives LoadingScreenState, while (ErrorScreenState, [m]) stays
      // ErrorScreenState.
      if (members.isEmpty()) {
         state = ScreenState.LoadingScreenState.INSTANCE;
      }
      return state;
   }

   @Override
   public final Object invoke(Object screenState, Object members, Object continuation) {
      ScreenState state = (ScreenState) screenState;
      List members2 = (List) members;
      Continuation continuation2 = (Continuation) continuation;
      IneligibleMembersButtonStateLambda lambda = new IneligibleMembersButtonStateLambda(continuation2);
      lambda.state = state;
      lambda.members = members2;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }
}
