package core

import androidx.activity.result.ActivityResultLauncher

/**
 * Collects the runtime permissions to ask for in one request through [launcher]; [onDone] runs
 * when the request is answered (or when nothing needed asking).
 */
class PermissionRequester(
    val launcher: ActivityResultLauncher<Array<String>>,
    val onDone: () -> Unit
) {
    val permissions: MutableList<String> = ArrayList()
}
