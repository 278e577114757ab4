/*
 * Answers whether the held context has one permission, or every one of a list.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks runtime permissions against the application context.
 */
class PermissionChecker(val context: Context) {
    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Stops at the first refusal; an empty array yields true.
     */
    fun areGranted(permissions: Array<String>) = permissions.all { isGranted(it) }
}
