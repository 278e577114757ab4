package menudata

import app.analytics.domain.RequestWithEventsUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import usersettings.UserSettingsRepository

/**
 * The menu's navigation requests: each page path emitted on [navigationFlow] is opened by the menu.
 */
class MenuRepository(
    val userSettingsRepository: UserSettingsRepository,
    val analyticsTracker: RequestWithEventsUseCase,
) {
    private val navigation = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val navigationFlow: SharedFlow<String> = navigation.asSharedFlow()
}
