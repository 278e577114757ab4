package com.cylavel.mfm;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The app's session state as the services read it (SessionStateHolder holds it).
 */
public interface AppStateRepository {
	StateFlow<SessionState> getState();
}
