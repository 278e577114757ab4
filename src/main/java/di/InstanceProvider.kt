package di

/** Hands out an object of the graph when asked for it (a push worker asks once per message). */
fun interface InstanceProvider<T> {
    fun get(): T
}
