package state

/** The result of a load; a Success carries the loaded data. */
interface Resource {
    interface Success : Resource
}
