/*
 * Binds the deposit history page: a FrameLayout root with a swipe-to-refresh container, the
 * history list, an empty-state view, an error view and an overlay progress layer. bind looks up
 * all five by id through BindingViews.find, and the constructor casts them by position.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.cylavel.mfm.ui.EmptyView;
import com.cylavel.ofxclmobile.catholicfcu.R;
import databinding.BindingViews;

/**
 * View binding of layout/fragment_rdc_history (written by hand: no binding generator runs here).
 */
public final class FragmentRdcHistoryBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SwipeRefreshLayout rdcHistorySwipeRefresh;
    public final RecyclerView rdcHistoryRecyclerView;
    public final EmptyView rdcHistoryEmptyView;
    /**
     * The empty and error states are both EmptyView instances, told apart only by their ids.
     */
    public final EmptyView rdcHistoryErrorView;
    public final FrameLayout rdcHistoryOverlayProgress;

    /**
     * Array slots follow bind's id order: 0 refresh, 1 list, 2 empty, 3 error, 4 progress.
     */
    private FragmentRdcHistoryBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.rdcHistorySwipeRefresh = (SwipeRefreshLayout) views[0];
        this.rdcHistoryRecyclerView = (RecyclerView) views[1];
        this.rdcHistoryEmptyView = (EmptyView) views[2];
        this.rdcHistoryErrorView = (EmptyView) views[3];
        this.rdcHistoryOverlayProgress = (FrameLayout) views[4];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Here the root is cast to FrameLayout, not LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    public static FragmentRdcHistoryBinding bind(View rootView) {
        View[] views = BindingViews.find(rootView, R.id.rdcHistorySwipeRefresh, R.id.rdcHistoryRecyclerView, R.id.rdcHistoryEmptyView, R.id.rdcHistoryErrorView, R.id.rdcHistoryOverlayProgress);
        return new FragmentRdcHistoryBinding((FrameLayout) rootView, views);
    }
}
