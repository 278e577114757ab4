package com.cylavel.mfm.login

import app.user.User
import javax.crypto.Cipher

/** The biometric sign-in ends without a scan (the sign-in helpers' name for SignInScreen.Completed). */
val Completed: SignInScreen get() = SignInScreen.Completed.INSTANCE

/** The sign-in helpers' names for the error messages. */
typealias ErrorResMessage = SignInMessage.ErrorResMessage
typealias ErrorTextMessage = SignInMessage.ErrorTextMessage

/** The biometric scan that unlocks [cipher] for [user]'s stored password. */
fun BiometricScanScreen(cipher: Cipher?, user: User): SignInScreen = SignInScreen.BiometricScanScreen(cipher, user)
