package com.cylavel.mfm.login

// Collects navigation events until the collecting coroutine is cancelled.
suspend fun handleNavigationEvent(activity: LoginActivity) {
    // Each event is handled fully before the next is emitted.
    activity.signInViewModelValue.navigationEvents.collect(NavigationEventCollector(activity))
}
