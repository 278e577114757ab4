package app.camera;

/**
 * Hears which row or page of a list was chosen, under the names its lists use: a history row's
 * tap (onItemClick, which the row's listener handles as onItemSwiped) or a scrubber page
 * (onPageSelected).
 */
public interface IndexListener {
    default void onItemClick(int index) {
        onItemSwiped(index);
    }

    default void onItemSwiped(int index) {
        onPageSelected(index);
    }

    default void onPageSelected(int index) {
    }
}
