/*
 * Holds a user's stored settings: name, last sign-in time, encryptedPassword, agreement state,
 * biometric options and BraraVio account keys. equals, hashCode and toString are value-based over
 * every field. The full constructor rejects null for its four reference parameters other than the
 * initialization vector, while the shorter one fills defaults through a bit mask. Several fields
 * stay mutable after construction.
 */
package app.user;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class User {

    public final String userName;
    public final long lastSignIn;

    /**
     * Mutable, like the other non-final fields below; since all fields feed hashCode, changing one
     * alters the hash of a User already used as a key.
     */
    public String encryptedPassword;
    public final boolean agreementAccepted;

    public final String lastAcceptedAppAgreementHash;
    public boolean biometricEnabled;
    public boolean biometricOnStartUp;

    /**
     * May be null; equals, hashCode and toString all handle a null array.
     */
    public byte[] biometricInitializationVector;
    public final boolean balancesAreVisible;
    public boolean takingScreenshotsEnabled;
    public boolean braraVioEnabled;

    public BraraVioAccountKeys braraVioAccounts;

    /** The user's id at the middleware: the name the user signs in with. */
    public final String getUserId() {
        return userName;
    }

    /**
     * userName, encryptedPassword, lastAcceptedAppAgreementHash and braraVioAccounts must be
     * non-null or checkNotNullParameter throws; nothing else is checked.
     */
    public User(String userName, long lastSignIn, String encryptedPassword, boolean agreementAccepted, String lastAcceptedAppAgreementHash, boolean biometricEnabled, boolean biometricOnStartUp, byte[] biometricInitializationVector, boolean balancesAreVisible, boolean takingScreenshotsEnabled, boolean braraVioEnabled, BraraVioAccountKeys braraVioAccounts) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(encryptedPassword, "encryptedPassword");
        Intrinsics.checkNotNullParameter(lastAcceptedAppAgreementHash, "lastAcceptedAppAgreementHash");
        Intrinsics.checkNotNullParameter(braraVioAccounts, "braraVioAccounts");
        this.userName = userName;
        this.lastSignIn = lastSignIn;
        this.encryptedPassword = encryptedPassword;
        this.agreementAccepted = agreementAccepted;
        this.lastAcceptedAppAgreementHash = lastAcceptedAppAgreementHash;
        this.biometricEnabled = biometricEnabled;
        this.biometricOnStartUp = biometricOnStartUp;
        this.biometricInitializationVector = biometricInitializationVector;
        this.balancesAreVisible = balancesAreVisible;
        this.takingScreenshotsEnabled = takingScreenshotsEnabled;
        this.braraVioEnabled = braraVioEnabled;
        this.braraVioAccounts = braraVioAccounts;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public User(String userName, String encryptedPassword, boolean agreementAccepted, String lastAcceptedAppAgreementHash, boolean biometricEnabled, boolean takingScreenshotsEnabled, boolean braraVioEnabled, int defaultsMask) {
        // Mask bits 4, 8, 0x10, 0x20, 0x200 and 0x400 reset encryptedPassword, agreementAccepted,
        // lastAcceptedAppAgreementHash, biometricEnabled, takingScreenshotsEnabled and
        // braraVioEnabled. For example, mask 0x24 sends "" as the password and turns biometrics
        // off, so a null password passes the null check. Whatever the mask, lastSignIn is 0,
        // biometricOnStartUp and balancesAreVisible are false, the vector is null and the keys are
        // empty.
        this(userName, 0L, (defaultsMask & 4) != 0 ? "" : encryptedPassword, (defaultsMask & 8) != 0 ? false : agreementAccepted, (defaultsMask & 0x10) != 0 ? "" : lastAcceptedAppAgreementHash, (defaultsMask & 0x20) != 0 ? false : biometricEnabled, false, null, false, (defaultsMask & 0x200) != 0 ? false : takingScreenshotsEnabled, (defaultsMask & 0x400) != 0 ? false : braraVioEnabled, new BraraVioAccountKeys(0));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof User) && Intrinsics.areEqual(this.userName, ((User) obj).userName) && this.lastSignIn == ((User) obj).lastSignIn && Intrinsics.areEqual(this.encryptedPassword, ((User) obj).encryptedPassword) && this.agreementAccepted == ((User) obj).agreementAccepted && Intrinsics.areEqual(this.lastAcceptedAppAgreementHash, ((User) obj).lastAcceptedAppAgreementHash) && this.biometricEnabled == ((User) obj).biometricEnabled && this.biometricOnStartUp == ((User) obj).biometricOnStartUp && Intrinsics.areEqual(this.biometricInitializationVector, ((User) obj).biometricInitializationVector) && this.balancesAreVisible == ((User) obj).balancesAreVisible && this.takingScreenshotsEnabled == ((User) obj).takingScreenshotsEnabled && this.braraVioEnabled == ((User) obj).braraVioEnabled && Intrinsics.areEqual(this.braraVioAccounts, ((User) obj).braraVioAccounts);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, each boolean adding 1 or 0
        // before the next multiplication; int overflow simply wraps.
        int result = this.userName.hashCode() * 31;
        result = (Long.hashCode(this.lastSignIn) + result) * 31;
        result = (this.encryptedPassword.hashCode() + result) * 31;
        result = (result + (this.agreementAccepted ? 1 : 0)) * 31;
        result = (this.lastAcceptedAppAgreementHash.hashCode() + result) * 31;
        result = (result + (this.biometricEnabled ? 1 : 0)) * 31;
        result = (result + (this.biometricOnStartUp ? 1 : 0)) * 31;
        byte[] vector = this.biometricInitializationVector;
        // A null vector contributes 0; otherwise its contents are hashed.
        result = (result + (vector == null ? 0 : Arrays.hashCode(vector))) * 31;
        result = (result + (this.balancesAreVisible ? 1 : 0)) * 31;
        result = (result + (this.takingScreenshotsEnabled ? 1 : 0)) * 31;
        result = (result + (this.braraVioEnabled ? 1 : 0)) * 31;
        return this.braraVioAccounts.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "User(userName=" + this.userName + ", lastSignIn=" + this.lastSignIn + ", encryptedPassword=" + this.encryptedPassword + ", agreementAccepted=" + this.agreementAccepted + ", lastAcceptedAppAgreementHash=" + this.lastAcceptedAppAgreementHash + ", biometricEnabled=" + this.biometricEnabled + ", biometricOnStartUp=" + this.biometricOnStartUp + ", biometricInitializationVector=" + Arrays.toString(this.biometricInitializationVector) + ", balancesAreVisible=" + this.balancesAreVisible + ", takingScreenshotsEnabled=" + this.takingScreenshotsEnabled + ", braraVioEnabled=" + this.braraVioEnabled + ", braraVioAccounts=" + this.braraVioAccounts + ")";
    }
}
