package app.di

import app.user.User
import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.user_settings.json.FeatureSettings
import com.cylavel.mfm.user_settings.json.InitialSettings5
import com.cylavel.mfm.user_settings.json.InitialSettingsResponse5
import com.cylavel.mfm.user_settings.json.MenuItem5

/**
 * The signed-in user's session data, held in memory for the app's lifetime: the stored user, the
 * tokens and member accounts from the sign-in answer, and the initial user settings. The refresh
 * token goes to [storage] (key "refresh_token") so that it outlives the process.
 */
class UserRepository(val storage: MfmStorage) {

    /** The signed-in user, null before sign-in and after logout. */
    var currentUser: User? = null

    /** The same user as [currentUser], under the name most callers use. */
    var user: User?
        get() = currentUser
        set(value) {
            currentUser = value
        }

    var accessToken: AccessToken? = null
    var webAccessToken: String? = null
    var webSessionId: String? = null

    /** The token of the member the app acts for (the first member account at sign-in). */
    var memberToken: String? = null

    var memberAccounts: List<MemberAccount>? = null

    /** The same list as [memberAccounts]. */
    val members: List<MemberAccount>?
        get() = memberAccounts

    /** The user settings loaded right after sign-in, null until then. */
    var initialSettings: InitialSettings5? = null
        private set

    /** The user's quick-launch menu items from the initial settings; empty before they load. */
    val menuItems: List<MenuItem5>
        get() = initialSettings?.quickLaunchMenu.orEmpty()

    fun saveInitialSettings(response: InitialSettingsResponse5) {
        initialSettings = response.settings
    }

    /** The settings of one feature (e.g. "VIDEO_CHAT"), or null when the user has none. */
    fun getFeatureSettings(featureId: String): FeatureSettings? =
        initialSettings?.features?.firstOrNull { it.featureId.equals(featureId, ignoreCase = true) }
}
