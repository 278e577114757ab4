package status

import app.text.PermissionUtils
import com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel

/**
 * Publishes whether the app may post notifications, which the Eltenix push feature needs.
 */
class CollectNotificationJob(private val viewModel: EltenixSettingViewModel) {
    operator fun invoke() {
        viewModel.notificationState.value =
            if (PermissionUtils.hasNotificationPermission(viewModel.appContext)) {
                PermissionStatus.GRANTED
            } else {
                PermissionStatus.NOT_GRANTED
            }
    }
}
