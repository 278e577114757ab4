package common

/** Picks [ifTrue] or [ifFalse] by [condition]. */
object Values {
    @JvmStatic
    fun <T> choose(ifTrue: T, ifFalse: T, condition: Boolean): T = if (condition) ifTrue else ifFalse
}
