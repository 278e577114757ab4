package checkitems

/** A check of a multi-check batch as the check items list hands it on: its local id. */
class CheckItem(@JvmField val id: String)
