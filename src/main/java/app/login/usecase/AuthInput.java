/*
 * Holds the answers a caller gives to an authentication step, one final subclass of AuthInput per
 * kind of answer: sign-in credentials, a signed client auth response, a remote auth response, an
 * OTP pin, an OTP channel or channel type, and an agreement hash. Each subclass sets its public
 * final fields once in its constructor and compares by value. Object fields are matched with
 * Intrinsics.areEqual, which treats two nulls as equal, while booleans and enum-like fields are
 * matched with == or !=. Each hashCode calls hashCode on its object fields directly, so it expects
 * them to be non-null.
 */
package app.login.usecase;

import com.cylavel.mfm.auth.json.AuthResponse;
import com.cylavel.mfm.auth.json.OtpChannel;
import com.cylavel.mfm.auth.json.OtpChannelType;
import com.cylavel.mfm.login.AuthMwResponse;
import com.cylavel.mfm.security.SecurityResponse;

import agreement.AgreementStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the data collected by the caller to complete a previously delivered AuthStep.
 */
public abstract class AuthInput {

    /**
     * Provides the credentials to sign in with.
     */
    public static final class SignInStep extends AuthInput {
        /**
         * Specifies whether or not to perform SecureSignIn.
         */
        public final boolean isSecureSignIn;

        /**
         * The username.
         */
        public final String username;

        /**
         * The password.
         */
        public final String password;

        /**
         * True if the password is already encrypted.
         */
        public final boolean isEncryptedPassword;

        /**
         * The agreement status.
         */
        public final AgreementStatus agreementStatus;

        /**
         * Stores the values exactly as given, with no checks, so an empty or null username or
         * password is kept as is.
         */
        public SignInStep(boolean isSecureSignIn, String username, String password, boolean isEncryptedPassword, AgreementStatus agreementStatus) {
            this.isSecureSignIn = isSecureSignIn;
            this.username = username;
            this.password = password;
            this.isEncryptedPassword = isEncryptedPassword;
            this.agreementStatus = agreementStatus;
        }

        /**
         * Compares all five fields. Two steps that differ only in password are unequal, and
         * agreementStatus must be the same reference.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SignInStep)) return false;
            final SignInStep that = (SignInStep)o;
            if (isSecureSignIn != that.isSecureSignIn) return false;
            if (!Intrinsics.areEqual(username, that.username)) return false;
            if (!Intrinsics.areEqual(password, that.password)) return false;
            if (isEncryptedPassword != that.isEncryptedPassword) return false;
            if (agreementStatus != that.agreementStatus) return false;
            return true;
        }

        /**
         * Folds the fields in declaration order with multiplier 31, giving (((s*31 + u)*31 + p)*31
         * + e)*31 + a, where s and e are 1 or 0. For example, isSecureSignIn true with every other
         * part 0 gives 31, 961, 29791, 923521, then adds 0 for 923521. The int arithmetic wraps on
         * overflow.
         */
        @Override
        public int hashCode() {
            int result = (isSecureSignIn ? 1 : 0) * 31;
            result = (username.hashCode() + result) * 31;
            result = (password.hashCode() + result) * 31;
            result = (result + (isEncryptedPassword ? 1 : 0)) * 31;
            return agreementStatus.hashCode() + result;
        }

        /**
         * Prints a fixed "****" in place of the password, whatever its length or value, while the
         * username is printed in full.
         */
        @Override
        public String toString() {
            return "SignInStep(isSecureSignIn=" + isSecureSignIn +
                    ", username=" + username +
                    ", password=****" +
                    ", isEncryptedPassword=" + isEncryptedPassword +
                    ", agreementStatus=" + agreementStatus +
                    ')';
        }
    }

    /**
     * Provides the client auth signature response requested by AuthStep.CredentialsRequired.
     */
    public static final class CredentialsEncryptedStep extends AuthInput {
        /**
         * The signed auth data.
         */
        public final SecurityResponse.ClientAuthSignatureResponse clientAuthSignatureResponse;

        /**
         * Stores the signed data unchanged for the step that answers AuthStep.CredentialsRequired.
         */
        public CredentialsEncryptedStep(SecurityResponse.ClientAuthSignatureResponse clientAuthSignatureResponse) {
            this.clientAuthSignatureResponse = clientAuthSignatureResponse;
        }

        /**
         * Equality delegates to the signature response's own equals through Intrinsics.areEqual.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CredentialsEncryptedStep)) return false;
            final CredentialsEncryptedStep that = (CredentialsEncryptedStep)o;
            if (!Intrinsics.areEqual(clientAuthSignatureResponse, that.clientAuthSignatureResponse))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return clientAuthSignatureResponse.hashCode();
        }

        @Override
        public String toString() {
            return "CredentialsEncryptedStep(clientAuthSignatureResponse=" + clientAuthSignatureResponse + ')';
        }
    }

    /**
     * Provides the remote auth response requested by AuthStep.RemoteAuthRequired.
     */
    public static final class RemoteAuthStep extends AuthInput {
        /**
         * The remote auth response.
         */
        public final AuthMwResponse<AuthResponse> response;

        /**
         * Takes a wildcard so a response of any AuthResponse subtype is accepted. The unchecked
         * cast gives the field a single type. Because generics are erased, no runtime check
         * happens here, and values read from the field are still AuthResponse instances.
         */
        public RemoteAuthStep(AuthMwResponse<? extends AuthResponse> response) {
            this.response = (AuthMwResponse<AuthResponse>)response;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RemoteAuthStep)) return false;
            final RemoteAuthStep that = (RemoteAuthStep)o;
            // Equality depends entirely on AuthMwResponse's equals.
            if (!Intrinsics.areEqual(response, that.response)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return response.hashCode();
        }

        @Override
        public String toString() {
            return "RemoteAuthStep(response=" + response + ')';
        }
    }

    /**
     * Provides the OTP pin, typically for AuthStep.OtpRequiredStep.
     */
    public static final class OtpPinStep
            extends AuthInput {
        /**
         * The OTP pin.
         */
        public final String pin;

        /**
         * Keeps the pin as typed, without trimming or validating its format.
         */
        public OtpPinStep(String pin) {
            this.pin = pin;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OtpPinStep)) return false;
            final OtpPinStep that = (OtpPinStep)o;
            if (!Intrinsics.areEqual(pin, that.pin)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return pin.hashCode();
        }

        @Override
        public String toString() {
            // Puts the pin itself into the text, unlike the masked password in
            // SignInStep.toString.
            return "OtpPinStep(pin=" + pin + ')';
        }
    }

    /**
     * Provides the OTP channel for an OTP request, typically from AuthStep.OtpChannelsRequiredStep.
     */
    public static final class OtpChannelStep
            extends AuthInput {
        /**
         * The single channel the user picked, matched by its equals in this class's equals.
         */
        public final OtpChannel channel;

        public OtpChannelStep(OtpChannel channel) {
            this.channel = channel;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OtpChannelStep)) return false;
            final OtpChannelStep that = (OtpChannelStep)o;
            if (!Intrinsics.areEqual(channel, that.channel)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return channel.hashCode();
        }

        @Override
        public String toString() {
            return "OtpChannelStep(channel=" + channel + ')';
        }
    }

    /**
     * Provides the OTP channel type for an OTP request, typically from AuthStep.OtpChannelTypesRequiredStep.
     */
    public static final class OtpChannelTypeStep
            extends AuthInput {
        /**
         * The chosen channel type. Equality below compares it by reference.
         */
        public final OtpChannelType channelType;

        public OtpChannelTypeStep(OtpChannelType channelType) {
            this.channelType = channelType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OtpChannelTypeStep)) return false;
            final OtpChannelTypeStep that = (OtpChannelTypeStep)o;
            // Uses reference comparison, so two steps are equal only when they hold the same
            // channelType object.
            if (channelType != that.channelType) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return channelType.hashCode();
        }

        @Override
        public String toString() {
            return "OtpChannelTypeStep(channelType=" + channelType + ')';
        }
    }

    /**
     * Confirms terms and conditions agreement during auth flow.
     */
    public static final class AgreementStep
            extends AuthInput {
        /**
         * The agreement hash.
         */
        public final String agreementHash;

        /**
         * Stores the hash that identifies which agreement the user accepted, unchanged.
         */
        public AgreementStep(String agreementHash) {
            this.agreementHash = agreementHash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AgreementStep)) return false;
            final AgreementStep that = (AgreementStep)o;
            // Two steps are equal when their hashes are equal strings, or when both are null.
            if (!Intrinsics.areEqual(agreementHash, that.agreementHash)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return agreementHash.hashCode();
        }

        @Override
        public String toString() {
            return "AgreementStep(agreementHash=" + agreementHash + ')';
        }
    }
}
