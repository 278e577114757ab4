/*
 * Wizard action whose deeplink is built from its wizard id; for example, wizardId "7" gives
 * "go?screen=WIZARD_7".
 */
package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

@Keep
public class Action {
    public String title;
    public String id;
    public String wizardId;

    public String getDeeplink() {
        return "go?screen=WIZARD_" + wizardId;
    }
}
