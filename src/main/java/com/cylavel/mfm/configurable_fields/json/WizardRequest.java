package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

/**
 * A request of the configurable fields' wizard session (missing from the first commit): the session it belongs to.
 */
@Keep
public class WizardRequest {
    public final String sessionId;

    public WizardRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
