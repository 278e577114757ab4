package com.cylavel.mfm.web

import androidx.lifecycle.ViewModel

/**
 * View model of a web page shown in a tab. It has no dependencies; the page's state lives in its
 * fragment.
 */
class TabWebPageViewModel : ViewModel()
