/*
 * Keeps the current session state in a state flow that starts at Initial. updateState writes a new
 * state, and readers observe it through the flow from getState. loginTime and lastActivityTime are
 * plain fields that this code does not touch.
 */
package com.cylavel.mfm;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStateHolder implements AppStateRepository {
	public final MutableStateFlow<SessionState> mutableState;
	public final StateFlow<SessionState> state;
	public long loginTime;
	public long lastActivityTime;

	public SessionStateHolder() {
		MutableStateFlow<SessionState> flow = StateFlowKt.MutableStateFlow(SessionState.Initial.instance);
		mutableState = flow;
		// Callers of getState receive a read-only view and cannot set the value through it.
		state = FlowKt.asStateFlow(flow);
	}

	@Override
	public StateFlow<SessionState> getState() {
		return state;
	}

	public final void updateState(SessionState state) {
		Intrinsics.checkNotNullParameter(state, "state");
		this.mutableState.setValue(state);
	}
}
