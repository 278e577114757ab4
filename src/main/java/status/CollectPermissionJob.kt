package status

import app.text.PermissionUtils
import com.cylavel.mfm.settings.eltenix_push_notifications.EltenixSettingViewModel

/**
 * Publishes whether background location, which the Eltenix push feature needs, is granted.
 */
class CollectPermissionJob(private val viewModel: EltenixSettingViewModel) {
    operator fun invoke() {
        viewModel.permissionState.value =
            if (PermissionUtils.hasBackgroundLocationPermission(viewModel.appContext)) {
                PermissionStatus.GRANTED
            } else {
                PermissionStatus.NOT_GRANTED
            }
    }
}
