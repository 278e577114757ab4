package app.config

/** The IWS config's settings, under the name the settings view model takes them by. */
typealias IwsSettings = IwsConfigHolder
