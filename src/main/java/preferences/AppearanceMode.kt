package preferences

import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * The appearance (theme) choices of the settings screen; [key] is what is stored under MfmStorage
 * "appearance" (the keys of mf.AppearanceMapper, read by ThemedActivity at each start).
 */
enum class AppearanceMode(val key: String, val titleRes: Int) {
    SYSTEM("system", R.string.settingsAppearanceSystem),
    LIGHT("light", R.string.settingsAppearanceLight),
    DARK("dark", R.string.settingsAppearanceDark),
}
