package config

/** How a page is set up. */
class FragmentSpec {
    /** The page's layout; [scrollable]: whether its content scrolls in the page. */
    class Params(val layoutId: Int) {
        var scrollable = true
    }
}
