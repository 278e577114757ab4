/*
 * Request that submits a wizard step's field values, optionally tagged with a step hash, while the
 * session id is passed up to WizardRequest.
 */
package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Keep
public class SubmitStepRequest extends WizardRequest {
    public final List<Value> values;
    public String stepHash;

    /**
     * The two-argument form leaves stepHash null.
     */
    public SubmitStepRequest(String sessionId, Collection<Value> values) {
        this(sessionId, values, null);
    }

    public SubmitStepRequest(String sessionId, Collection<Value> values, String stepHash) {
        super(sessionId);
        // Copies the values into a new list, so later changes to the caller's collection don't
        // reach the request; a null collection throws here.
        this.values = new ArrayList<>(values);
        this.stepHash = stepHash;
    }

    /**
     * One field's submitted value, keyed by that field's id.
     */
    @Keep
    public static class Value {
        public String fieldId;
        public String value;

        public Value(String fieldId, String value) {
            this.fieldId = fieldId;
            this.value = value;
        }
    }
}
