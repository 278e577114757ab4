/*
 * Drives biometric sign-in from end to end under Robolectric. setUp installs the software keystore
 * and reports a usable strong sensor. The one long test then enables biometrics in the settings
 * list, signs off, and signs in again with a scan. It then turns the setting off and on within a
 * session and checks that a sign-in the server rejects turns it off. Each prompt is answered
 * through ShadowBiometricPrompt, which acts only on an open session, so every answer follows a
 * wait for getCurrentPrompt. Alice's stored user row, read through the Hilt component, is the
 * state each stage asserts against.
 */
package com.cylavel.mfm.settings

import android.content.ComponentName
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.util.Base64
import android.view.View
import androidx.preference.SwitchPreferenceCompat
import app.di.AppComponent
import com.cylavel.mfm.AppDriver
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.MainActivity
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.login.SignInState
import com.cylavel.mfm.security.SecurityEncryptAndDecryptService
import com.cylavel.mfm.settings.SettingsTest.Companion.clickRow
import com.cylavel.mfm.settings.SettingsTest.Companion.openSettings
import com.cylavel.mfm.waitFor
import com.cylavel.ofxclmobile.catholicfcu.R
import devicestub.SoftwareKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * Biometric sign-in: turned on in the settings (the device's prompt, the keystore cipher, the
 * password encrypted in the user table), then used on the sign-in screen. The device's biometric
 * sensor is Robolectric's, its keystore the software stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    /**
     * The driver provides the sign-in helpers and the stub server, whose middleware state
     * (biometrics status, user passwords) the test reads and changes.
     */
    @get:Rule val driver = AppDriver(ownWorkManager = true)
    /**
     * These are getters, so each read asks Robolectric for the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as HiltMfmApp).generatedComponent() as AppComponent

    @Before
    fun setUp() {
        // This runs before the test body, so enrolment and biometric sign-in use this keystore.
        SoftwareKeyStore.install()
        // The shadow sensor is marked as able to authenticate and as a strong biometric, so both
        // the settings switch and the sign-in button find a usable sensor.
        val sensor = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        sensor.setCanAuthenticate(true)
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    @Test
    fun enrolInSettingsThenSignInWithBiometrics() {
        val main = driver.signInToMain()
        val settings = openSettings(main)
        // The preference is kept, and its isChecked is polled below to see how each prompt ended.
        val switch = settings.findPreference<SwitchPreferenceCompat>(settings.getString(R.string.preferenceKeyBiometricEnabled))!!

        // A cancelled prompt leaves biometrics off.
        clickRow(settings, R.string.preferenceKeyBiometricEnabled)
        // The authenticate calls act on the current session, so the prompt must exist before one
        // is made.
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        // A cancelled prompt leaves isChecked as it was, so the test waits for the view model's
        // events to return to Idle instead.
        waitFor("the switch shown again") { (settings as MfmPreferenceFragment).settingsViewModel.events.value == AuthState.Idle }
        assertFalse(switch.isChecked)
        assertFalse(storedAlice().biometricEnabled)

        clickRow(settings, R.string.preferenceKeyBiometricEnabled)
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A successful scan must check the switch, store an IV, re-encrypt the password, and
        // report Enabled for FingerPrint to the middleware stub.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("biometrics on") { switch.isChecked }
        val alice = storedAlice()
        assertTrue(alice.biometricEnabled)
        assertNotNull(alice.biometricInitializationVector)
        // The stored password is now encrypted with the keystore key.
        assertNotEquals(Base64.encodeToString("alice123".toByteArray(), Base64.NO_WRAP), alice.encryptedPassword)
        assertEquals("Enabled", driver.server.mw.biometrics.status("alice", "FingerPrint"))
        // Biometrics on start-up, once stored, stays shown as on.
        val onStartUp = settings.findPreference<SwitchPreferenceCompat>(settings.getString(R.string.preferenceKeyBiometricOnStartUp))!!
        clickRow(settings, R.string.preferenceKeyBiometricOnStartUp)
        // The stored flag is awaited first, then the switch, so the switch must reflect the stored
        // value and not only the tap.
        waitFor("biometrics on start-up stored") { storedAlice().biometricOnStartUp }
        waitFor("its switch on") { onStartUp.isChecked }

        clickRow(settings, R.string.preferenceKeySignoff)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the last non-null one is kept in
        // next across polls.
        waitFor("the sign-in screen") { next = shadowOf(main).nextStartedActivity ?: next; next?.component?.className == LoginActivity::class.java.name }

        // The stored password signs in through the security service: Robolectric binds it as the host would.
        val intent = Intent(app, SecurityEncryptAndDecryptService::class.java)
        val service = Robolectric.buildService(SecurityEncryptAndDecryptService::class.java, intent).create().get()
        // bindService for this intent now hands back the binder from this service instance, so the
        // sign-in screen signs the stored password through it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, SecurityEncryptAndDecryptService::class.java), service.onBind(intent))
        val signIn = driver.launchSignIn()
        val button = driver.waitForView(R.id.loginBiometricButton)
        // A cancelled scan leaves the form as it was.
        button.performClick()
        waitFor("the scan") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        // A cancelled scan must leave the form usable: the sign-in button is enabled again and the
        // view model is back at IdleState.
        driver.waitFor("the form") { signIn.requireViewById<View>(R.id.loginButton).isEnabled }
        assertEquals(SignInState.IdleState, signIn.signInViewModel.progressState.value)

        button.performClick()
        waitFor("the scan") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // This successful scan signs in, and the next stage builds on the main screen it starts.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        // Off and on again in this session, then signed off: the next biometric sign-in still works.
        val again = Robolectric.buildActivity(MainActivity::class.java, driver.waitForMainActivity()).setup()
        val list = openSettings(again.get())
        val onAgain = list.findPreference<SwitchPreferenceCompat>(list.getString(R.string.preferenceKeyBiometricEnabled))!!
        clickRow(list, R.string.preferenceKeyBiometricEnabled)
        // Both the switch and the stored row must read off before the second tap, so the two
        // toggles do not overlap.
        waitFor("biometrics off") { !onAgain.isChecked && !storedAlice().biometricEnabled }
        clickRow(list, R.string.preferenceKeyBiometricEnabled)
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("biometrics on") { onAgain.isChecked && storedAlice().biometricEnabled }
        clickRow(list, R.string.preferenceKeySignoff)
        waitFor("the sign-in screen") { shadowOf(again.get()).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        driver.launchSignIn()
        driver.waitForView(R.id.loginBiometricButton).performClick()
        waitFor("the scan") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        driver.waitForMainActivity()
        // The recreated session's activity is closed before the last stage signs in again.
        again.close()

        // A password the server no longer takes: the rejected biometric sign-in turns biometrics off.
        driver.server.mw.user("alice").password = "changed1"
        driver.launchSignIn()
        driver.waitForView(R.id.loginBiometricButton).performClick()
        waitFor("the scan") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The scan itself succeeds; only the server's refusal of the old password turns
        // biometricEnabled off in the stored row.
        waitFor("biometrics off") { !storedAlice().biometricEnabled }
    }

    /**
     * The lookup runs inside runBlocking, and the !! fails the test if alice's row is missing.
     */
    private fun storedAlice() = runBlocking { component.createDataSource().find("alice")!! }
}
