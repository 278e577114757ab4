package checkitems

import kotlin.reflect.KProperty

/**
 * The list of a batch's checks that app.braravio.ui.BraraVioClickListener (its branch 1) names;
 * no screen of the built app shows it yet.
 */
class CheckItemsFragment {
    /** The list's content: a tap on a check hands its id to [onItemClick]. */
    class Content(@JvmField val onItemClick: (String) -> Unit) {
        companion object {
            @JvmField
            val delegatedProperties: Array<KProperty<Any>> = arrayOf()
        }
    }
}
