package app.text

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's repositories, use cases and view models run their work on.
 * One object is handed out by the graph (modules.DispatchersModule); a test can pass a subclass
 * that runs everything on its own dispatcher.
 *
 * Callers use both forms: `dispatchers.io()` and `dispatchers.io`.
 */
open class DispatcherProvider {

    /** Blocking I/O: files, the network, the database. */
    open fun io(): CoroutineDispatcher = Dispatchers.IO

    /** The Android main thread. */
    open fun main(): CoroutineDispatcher = Dispatchers.Main

    /** CPU-bound work. */
    open fun default(): CoroutineDispatcher = Dispatchers.Default

    /** Work off the main thread that is neither pure I/O nor pure computation. */
    open fun background(): CoroutineDispatcher = Dispatchers.IO

    val io: CoroutineDispatcher get() = io()
    val main: CoroutineDispatcher get() = main()
    val default: CoroutineDispatcher get() = default()
}
