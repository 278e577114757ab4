/*
 * Checks Android runtime permissions and notification state, treating background location and
 * notification permissions as granted below the API levels that introduced them. Also runs a
 * supplier on the main thread while blocking the calling thread until it finishes, and reports
 * which thread runs a given coroutine context.
 */
package app.text

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

object PermissionUtils {
    var counter: Short = 0

    @JvmStatic fun isSupported(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Returns true at the first granted permission; an empty list gives false.
     */
    @JvmStatic fun hasAnyPermission(context: Context, permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (hasPermission(context, permission)) {
                return true
            }
        }
        return false
    }

    @JvmStatic fun hasBackgroundLocationPermission(context: Context): Boolean {
        // Below Q, background location has no separate runtime permission, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            || hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @JvmStatic fun hasNotificationPermission(context: Context): Boolean {
        // Below TIRAMISU, posting notifications needs no runtime permission, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            || hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
    }

    fun hasPermission(
        context: Context,
        permission: String
    ): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Блокирует UI поток на период выполнения переданной функции.
     *
     * @property supplier - некоторая функция, которая может вернуть null
     */
    fun <T> runOnMainBlocking(supplier: () -> T?): T? {
        // One-element slot that carries the supplier's value back from the main thread to the
        // waiting caller.
        val result = arrayOfNulls<Any>(1)
        val function = { result[0] = supplier() }
        val countDown = CountDownLatch(1)
        // On the main thread the supplier runs directly; posting and then awaiting there would
        // block the thread the task needs.
        if (Thread.currentThread() == MainThread.thread) {
            function()
        } else {
            val exception = arrayOfNulls<Throwable>(1)
            // The await below returns only when this latch reaches zero.
            val mainThreadTask = MainThreadTask(function, exception, countDown)
            MainThread.handler.post(mainThreadTask)
            try {
                countDown.await()
            } catch (e: InterruptedException) {
                // An interrupt while waiting surfaces as IllegalStateException.
                throw IllegalStateException(e)
            }
            // An error recorded in the slot is rethrown on the calling thread, wrapped in
            // RuntimeException.
            if (exception[0] != null) {
                throw RuntimeException(exception[0])
            }
        }
        // Unchecked cast; a null from the supplier is returned as null.
        return result[0] as T?
    }

    /**
     * Switches to [context] and returns the thread that runs it.
     *
     * @param context in which the thread is looked up
     * @return thread of the context
     */
    suspend fun awaitValue(context: CoroutineContext): Any? {
        var result: Any? = null
        // The thread is captured inside the switched context and returned once withContext resumes
        // in the caller's context.
        withContext(context) { result = Thread.currentThread() }
        return result
    }
}
