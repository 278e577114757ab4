package com.cylavel.mfm.rdc.presentation.view_model

/** What an error view shows: nothing, the loading state, or a message (ShowState). */
typealias ErrorViewState = ShowState
