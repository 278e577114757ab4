package com.cylavel.mfm

import app.config.IwsConfigHolder

/**
 * What a service needs to know of the member's session: its state and the IWS settings.
 */
class AppSessionHelper(
    val appStateRepository: AppStateRepository,
    val iwsSettings: IwsConfigHolder,
)
