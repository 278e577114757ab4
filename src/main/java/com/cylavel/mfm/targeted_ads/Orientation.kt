package com.cylavel.mfm.targeted_ads

/**
 * The screen orientation a targeted-ad campaign is shown in (the campaign's "orientation"); ANY
 * when the campaign names none or an unknown one.
 */
enum class Orientation {
    ANY,
    LANDSCAPE,
    PORTRAIT,
}
