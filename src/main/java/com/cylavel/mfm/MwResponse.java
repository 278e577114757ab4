/*
 * Holds a middleware response as parsed from JSON: a success flag, a message with its severity,
 * verification data, and an error or an event that each carry JSON details. The helper methods are
 * marked JsonIgnore so that Jackson does not write them out as extra properties.
 */
package com.cylavel.mfm;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.cylavel.mfm.layered_security.json.VerificationStatus;

@Keep
public class MwResponse {
    public VerificationStatus authorizationStatus;
    public String details;
    public MwError error;
    public MwEvent event;
    public boolean success;
    public String message;
    public String messageSeverity;
    public String verificationId;
    public int apiErrorCode;

    /**
     * These are the two severity strings the code names for comparison with messageSeverity.
     */
    public static final String INFO_MESSAGE_SEVERITY = "Info";
    public static final String ERROR_MESSAGE_SEVERITY = "Error";

    @JsonIgnore
    public String errorMessage() {
        // Null whenever no error object came back, whatever the success flag says.
        return isMwError() ? error.message : null;
    }

    @JsonIgnore
    public boolean isMwError() {
        return error != null;
    }

    @Keep
    public static class MwError {
        public String message;
        public MwErrorType type;
        public String code;
        /**
         * Kept as a raw JSON tree for callers to read as they need.
         */
        public JsonNode details;
    }

    @Keep
    public enum MwErrorType {
        OTP_CHANNELS_NOT_FOUND_ERROR,
        OTP_DELIVERY_ERROR,
        OTP_VALIDATION_ERROR,
        WIZARD_VALIDATION_ERROR,
        USER_LOCKOUT_ERROR,
        WIZARD_STEPHASH_MISMATCH_ERROR,
        MAINTENANCE_MODE_ERROR,
        NO_BILLPAY_ACCOUNT_ERROR,
        CONVERTED_USER_AUTHENTICATION_ERROR,
        SESSION_NOT_FOUND_ERROR,
        NIGHT_MODE_ERROR,
        VALIDATION_ERROR,
        FORCE_PASSWORD_RESET_ERROR,
        NO_VERIFIED_EMAIL,
        GeneralError,
        AuthenticationError,
        OutageError,
        WarningCodesAuthenticationError,
        ExternalWizardUnavailableError,
        MemberHasNoCardsError,
        InvalidMessageException,
    }

    @Keep
    public static class MwEvent {
        public String type;
        public JsonNode details;
    }

    @Keep
    public static class ErrorDetails {
        public String errorMessage;
        public String propertyName;
    }
}
