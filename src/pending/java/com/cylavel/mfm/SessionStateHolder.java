package com.cylavel.mfm;

import e.StateFlowFactory;

import k2.FlowUtils;

import kotlinx.coroutines.flow.m0_2;
import kotlinx.coroutines.flow.z0_2;

import vi.Intrinsics;

public final class SessionStateHolder {
	public final z0_2 mutableState;
	public final m0_2 state;
	public long loginTime;
	public long lastActivityTime;

	public SessionStateHolder() {
		// Starts in Initial. state exposes the same flow read-only, so changes go through
		// updateState.
		z0_2 flow = StateFlowFactory.mutableStateFlow(SessionState.Initial.instance);
		mutableState = flow;
		state = FlowUtils.asStateFlow(flow);
	}

	public final void updateState(SessionState state) {
		Intrinsics.f(state, "state");
		this.mutableState.setValue(state);
	}
}
