package core

import androidx.lifecycle.Observer

/** An Observer that hands each value to [function]; [id] tells the wrapped callbacks apart. */
class FunctionObserver<T>(val id: Int, private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
