package app.login.usecase;

import com.cylavel.mfm.auth.json.AgreementSettings;
import com.cylavel.mfm.auth.json.OtpChannel;
import com.cylavel.mfm.auth.json.OtpChannelType;
import com.cylavel.mfm.security.SecurityRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the next step that must be completed to finish authentication.
 */
public abstract class AuthStep {

    /**
     * This signals to the UI that sign-in has completed.
     */
    public static final class SignInCompleteStep extends AuthStep {
        /**
         * Declares no equals, so steps compare by identity; use this shared instance so checks
         * against it match.
         */
        public static final SignInCompleteStep instance = new SignInCompleteStep();
    }

    /**
     * This signals to the UI that the overall authentication process is complete.
     */
    public static final class FinishedStep extends AuthStep {
        /**
         * Like SignInCompleteStep, equality is by identity only, so always use this instance.
         */
        public static final FinishedStep instance = new FinishedStep();
    }

    /**
     * This signals to the UI that a ClientAuthSignatureResponse must be created.
     */
    public static final class CredentialsRequired extends AuthStep {
        /**
         * The client auth signature request.
         */
        public final SecurityRequest.ClientAuthSignatureRequest request;

        public CredentialsRequired(SecurityRequest.ClientAuthSignatureRequest request) {
            this.request = request;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CredentialsRequired)) return false;
            final CredentialsRequired that = (CredentialsRequired)o;
            // Intrinsics.areEqual accepts a null request on either side and otherwise delegates to
            // equals.
            if (!Intrinsics.areEqual(request, that.request)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Dereferences request, so hashing needs a non-null request even though equals accepts
            // null.
            return request.hashCode();
        }

        @Override
        public String toString() {
            return "CredentialsRequired(request=" + request + ')';
        }
    }

    /**
     * This signals to the UI that a remote auth response must be created.
     */
    public static final class RemoteAuthRequired extends AuthStep {
        /**
         * The remote auth request.
         */
        public final SecurityRequest.RemoteAuthRequest request;

        public RemoteAuthRequired(SecurityRequest.RemoteAuthRequest request) {
            this.request = request;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RemoteAuthRequired)) return false;
            final RemoteAuthRequired that = (RemoteAuthRequired)o;
            if (!Intrinsics.areEqual(request, that.request)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // As in CredentialsRequired, request must be non-null before hashing, even though
            // equals accepts null.
            return request.hashCode();
        }

        @Override
        public String toString() {
            return "RemoteAuthRequired(request=" + request + ')';
        }
    }

    /**
     * This signals to the UI that OTP information must be provided.
     */
    public static final class OtpRequiredStep extends AuthStep {
        /**
         * An optional OTP message.
         */
        public final String message;

        public OtpRequiredStep(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OtpRequiredStep)) return false;
            final OtpRequiredStep that = (OtpRequiredStep)o;
            if (!Intrinsics.areEqual(message, that.message)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return message != null ? message.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "OtpRequiredStep(message=" + message + ')';
        }
    }

    /**
     * This signals to the UI that the user needs to choose an OTP delivery channel type.
     */
    public static final class OtpChannelTypesRequiredStep extends AuthStep  {
        /**
         * The OTP delivery channel types the user can choose from.
         */
        public final OtpChannelType[] channelTypes;

        /**
         * Keeps the caller's array itself, not a copy. No equals override, so two steps with equal
         * arrays still compare unequal.
         */
        public OtpChannelTypesRequiredStep(OtpChannelType[] channelTypes) {
            this.channelTypes = channelTypes;
        }
    }

    /**
     * This signals to the UI that the user needs to choose a OTP Channel value.
     */
    public static final class OtpChannelsRequiredStep extends AuthStep  {

        /**
         * The channelType that the channels are for.
         */
        public final OtpChannelType channelType;

        /**
         * The channels available for the channelType. The user chooses one of them.
         */
        public final OtpChannel[] channels;

        /**
         * The channel to pre-select for the user.
         */
        public final OtpChannel selectedChannel;

        /**
         * All three values are stored as given; nothing checks that selectedChannel is one of
         * channels. Equality is by identity.
         */
        public OtpChannelsRequiredStep(OtpChannelType channelType, OtpChannel[] channels, OtpChannel selectedChannel) {
            this.channelType = channelType;
            this.channels = channels;
            this.selectedChannel = selectedChannel;
        }
    }

    /**
     * This signals to the UI that the user needs to force change password.
     */
    public static final class ForcePasswordChangeStep extends AuthStep {

        /**
         * The message supplied with the step.
         */
        public final String message;

        public ForcePasswordChangeStep(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ForcePasswordChangeStep)) return false;
            final ForcePasswordChangeStep that = (ForcePasswordChangeStep)o;
            if (!Intrinsics.areEqual(message, that.message)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Dereferences message, so a null message makes hashCode throw NullPointerException.
            return message.hashCode();
        }

        @Override
        public String toString() {
            return "ForcePasswordChangeStep(message=" + message + ')';
        }
    }

    /**
     * This signals to the UI that the user needs to review and agree to terms and conditions.
     */
    public static final class AgreementRequiredStep extends AuthStep {
        /**
         * The agreement settings to present.
         */
        public final AgreementSettings agreementSettings;

        /**
         * Constructs an instance of AgreementRequiredStep.
         */
        public AgreementRequiredStep(AgreementSettings agreementSettings) {
            this.agreementSettings = agreementSettings;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AgreementRequiredStep)) return false;
            final AgreementRequiredStep that = (AgreementRequiredStep)o;
            if (!Intrinsics.areEqual(agreementSettings, that.agreementSettings)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // agreementSettings must be non-null for hashing, though equals tolerates null.
            return agreementSettings.hashCode();
        }

        @Override
        public String toString() {
            return "AgreementRequiredStep(agreementSettings=" + agreementSettings + ')';
        }
    }
}
