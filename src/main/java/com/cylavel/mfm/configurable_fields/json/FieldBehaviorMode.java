package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

/**
 * How a configurable field behaves (missing from the first commit; its constants are not named by any caller).
 */
@Keep
public enum FieldBehaviorMode {}
