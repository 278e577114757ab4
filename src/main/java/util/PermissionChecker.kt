package util

import android.content.Context

/**
 * Checks runtime permissions against the application context.
 */
class PermissionChecker(val context: Context)
