package app.flow

import app.rdc.deposit.ActionButtonState

/** A button of the deposit's confirm page: shown ([isActive]), enabled, its action, style and title. */
fun ActionButtonState(isActive: Boolean, isEnabled: Boolean, buttonAction: Int, style: Int, textRes: Int): ActionButtonState =
    ActionButtonState(isActive, isEnabled, buttonAction, style, textRes)
