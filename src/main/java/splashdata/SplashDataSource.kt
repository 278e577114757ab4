package splashdata

import android.content.Context

/**
 * What the splash reads from the device: the application context.
 */
class SplashDataSource(val context: Context)
