/*
 * Defines the closed set of places and states the sign-in flow can move to. Four variants carry
 * data and define value equality, hashing and toString over their fields. Every other variant has
 * no fields and is used through a single INSTANCE. Code receiving a SignInScreen picks its action
 * by checking which subclass it has.
 */
package com.cylavel.mfm.login;

import javax.crypto.Cipher;

import kotlin.jvm.internal.Intrinsics;

import app.user.User;

/**
 * The field-less variants do not override equals, so they compare by identity. Compare against
 * INSTANCE, because a separately constructed object of the same class would not match it.
 */
public abstract class SignInScreen {
    /**
     * Carries the cipher for a biometric check together with the user it is for.
     */
    public static final class BiometricScanScreen extends SignInScreen {
        public final Cipher biometricCipher;
        public final User user;

        /**
         * Only user is checked, so biometricCipher may be null and user may not.
         */
        public BiometricScanScreen(Cipher biometricCipher, User user) {
            Intrinsics.checkNotNullParameter(user, "user");
            this.biometricCipher = biometricCipher;
            this.user = user;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SignInScreen.BiometricScanScreen)) {
                return false;
            }
            SignInScreen.BiometricScanScreen screen = (SignInScreen.BiometricScanScreen) other;
            // areEqual is null-safe, so two screens with null ciphers match on this field.
            if (!Intrinsics.areEqual(biometricCipher, screen.biometricCipher)) {
                return false;
            }
            if (!Intrinsics.areEqual(user, screen.user)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A null cipher counts as 0. With cipher hash 5 and user hash 7 the result is 5*31+7 =
            // 162, and with a null cipher it is just 7. Overflow wraps silently.
            int result = (biometricCipher == null ? 0 : biometricCipher.hashCode()) * 31;
            return user.hashCode() + result;
        }

        @Override
        public final String toString() {
            // Builds the string from the cipher's and user's own toString.
            return "BiometricScanScreen(biometricCipher=" + biometricCipher + ", user=" + user + ")";
        }
    }

    /**
     * Carries the text shown when the user must change their password; equality depends only on
     * that text.
     */
    public static final class ForcePasswordChangeScreen extends SignInScreen {
        public final String message;

        public ForcePasswordChangeScreen(String message) {
            // A null message is rejected at construction, so equals and hashCode never see null.
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SignInScreen.ForcePasswordChangeScreen)) {
                return false;
            }
            SignInScreen.ForcePasswordChangeScreen screen = (SignInScreen.ForcePasswordChangeScreen) other;
            if (!Intrinsics.areEqual(message, screen.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the message's hash so that screens that are equal always hash alike.
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "ForcePasswordChangeScreen(message=" + message + ')';
        }
    }

    /**
     * Same shape as InternalBrowser, but the instanceof check in equals keeps ExternalBrowser("x")
     * unequal to InternalBrowser("x").
     */
    public static final class ExternalBrowser extends SignInScreen {
        public final String linkUrl;

        public ExternalBrowser(String linkUrl) {
            Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
            this.linkUrl = linkUrl;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The class is final, so this test is symmetric: no subclass can compare equal in only
            // one direction.
            if (!(other instanceof SignInScreen.ExternalBrowser)) {
                return false;
            }
            SignInScreen.ExternalBrowser screen = (SignInScreen.ExternalBrowser) other;
            if (!Intrinsics.areEqual(linkUrl, screen.linkUrl)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return linkUrl.hashCode();
        }

        @Override
        public final String toString() {
            return "ExternalBrowser(linkUrl=" + linkUrl + ')';
        }
    }

    /**
     * Carries a URL to load inside the app; it is rejected if null, as in ExternalBrowser.
     */
    public static final class InternalBrowser extends SignInScreen {
        public final String linkUrl;

        public InternalBrowser(String linkUrl) {
            Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
            this.linkUrl = linkUrl;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SignInScreen.InternalBrowser)) {
                return false;
            }
            SignInScreen.InternalBrowser screen = (SignInScreen.InternalBrowser) other;
            if (!Intrinsics.areEqual(linkUrl, screen.linkUrl)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return linkUrl.hashCode();
        }

        @Override
        public final String toString() {
            return "InternalBrowser(linkUrl=" + linkUrl + ')';
        }
    }

    /**
     * From here on, each variant holds no data and is used through its single shared INSTANCE.
     */
    public static final class Settings extends SignInScreen {
        public static final SignInScreen.Settings INSTANCE = new SignInScreen.Settings();
    }

    public static final class Help extends SignInScreen {
        public static final SignInScreen.Help INSTANCE = new SignInScreen.Help();
    }

    public static final class Register extends SignInScreen {
        public static final SignInScreen.Register INSTANCE = new SignInScreen.Register();
    }

    public static final class Idle extends SignInScreen {
        public static final SignInScreen.Idle INSTANCE = new SignInScreen.Idle();
    }

    public static final class Loading extends SignInScreen {
        public static final SignInScreen.Loading INSTANCE = new SignInScreen.Loading();
    }

    public static final class Retry extends SignInScreen {
        public static final SignInScreen.Retry INSTANCE = new SignInScreen.Retry();
    }

    public static final class Cancelled extends SignInScreen {
        public static final SignInScreen.Cancelled INSTANCE = new SignInScreen.Cancelled();
    }

    public static final class Error extends SignInScreen {
        public static final SignInScreen.Error INSTANCE = new SignInScreen.Error();
    }

    public static final class Completed extends SignInScreen {
        public static final SignInScreen.Completed INSTANCE = new SignInScreen.Completed();
    }

    public static final class Success extends SignInScreen {
        public static final SignInScreen.Success INSTANCE = new SignInScreen.Success();
    }

    public static final class Logout extends SignInScreen {
        public static final SignInScreen.Logout INSTANCE = new SignInScreen.Logout();
    }

    public static final class Home extends SignInScreen {
        public static final SignInScreen.Home INSTANCE = new SignInScreen.Home();
    }

    public static final class Privacy extends SignInScreen {
        public static final SignInScreen.Privacy INSTANCE = new SignInScreen.Privacy();
    }

    public static final class Terms extends SignInScreen {
        public static final SignInScreen.Terms INSTANCE = new SignInScreen.Terms();
    }

    public static final class Support extends SignInScreen {
        public static final SignInScreen.Support INSTANCE = new SignInScreen.Support();
    }

    public static final class SelectUser extends SignInScreen {
        public static final SignInScreen.SelectUser INSTANCE = new SignInScreen.SelectUser();
    }
}
