/*
 * Wizard reply carrying the session, a finished flag and the next EventStep.
 */
package com.cylavel.mfm.configurable_fields.json;

import com.cylavel.mfm.MwResponse;

public class WizardResponse extends MwResponse {
    public String session;
    public Boolean wizardFinished;
    public EventStep nextStep;
}
