/*
 * ViewModel that only holds the IwsConfigHolder it is given.
 */
package com.cylavel.mfm.widget.tapjacking

import androidx.lifecycle.ViewModel
import app.config.IwsConfigHolder

class TapjackingBehaviorViewModel(val iwsSettings: IwsConfigHolder) : ViewModel()
