package app.analytics.settings

/** The analytics settings of the IWS config; the app's graph holds them as PushConfig. */
typealias Settings = pushconfig.PushConfig
