package screenconfig

import androidx.annotation.LayoutRes

/** How a page of the main screen is set up. */
class FragmentConfig {
    /** The page's layout; [enabled]: MainActivity's bottom bar shows with the page. */
    class Params(@LayoutRes val layoutRes: Int) {
        var enabled = true
    }
}
