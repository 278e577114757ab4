package settings

/** The "taking screenshots" setting under the name the video chat screen injects it by. */
typealias DepositItem = screenshots.ScreenshotsPolicy
