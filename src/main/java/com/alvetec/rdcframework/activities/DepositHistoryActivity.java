/*
 * Shows the selected account's deposit history as a list of status rows followed by a footer, fed
 * by a list held in a ViewModel. onCreate wires up the toolbar, the adapter, an observer and a
 * swipe helper, in that order. The observer hands each new list to DepositAdapter, whose
 * updateState turns the list size into the row count and drives the loading/empty label. Only rows
 * labelled "Held for Review" can be swiped: a swipe removes the row at once, lowers the model's
 * batch count and shows an undo snackbar while a delayed task handles the deletion. First creation
 * and pull-to-refresh both call DepositHistoryViewModel.refresh.
 */
package com.alvetec.rdcframework.activities;

import util.ViewInflater;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.deposit2.AccountInfo;
import app.deposit2.DepositItemDraft;
import app.deposit2.DepositModel;

import app.deposit3.NetworkQueue;
import queue.NetworkQueueShutdown;

import app.camera.AppConfig;
import app.camera.FooterHolder;
import app.camera.IconUtils;
import app.camera.IndexListener;

import text.StatusFormatter;

import events.Analytics;

import viewmodel.DepositHistoryViewModel;

public class DepositHistoryActivity extends AppCompatActivity {
    public AppConfig appConfig;
    public AppCompatTextView emptyLabel;
    public RecyclerView depositList;
    /**
     * Set to this before super.onCreate; the inner classes use it as their Context for strings and
     * tinted icons.
     */
    public DepositHistoryActivity host;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The ViewModel outlives configuration changes, so a recreated activity gets the same instance
     * with its deposits list already set.
     */
    public DepositHistoryViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        host = this;
        super.onCreate(savedInstanceState);
        // The model gets this activity as its context before any model access further down.
        DepositModel.setContext(this);
        appConfig = AppConfig.Holder.INSTANCE;

        // setTheme only affects views inflated after it, so it must run before setContentView; a
        // themeRes of 0 or less keeps the current theme.
        if (appConfig.themeRes > 0) {
            setTheme(appConfig.themeRes);
        }
        setContentView(R.layout.rdc_activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        IconUtils.setupToolbar(this, toolbar);
        setTitle(host.getResources().getString(R.string.rdc_deposit_history));
        // The label has to be found before the adapter is built, because the adapter constructor
        // calls updateState, which writes to emptyLabel without a null check while items is still
        // null.
        emptyLabel = findViewById(R.id.labelEmpty);
        emptyLabel.setTextColor(appConfig.getSubtitleColor(host));

        depositList = findViewById(R.id.listDeposits);
        depositList.setLayoutManager(new LinearLayoutManager(this));
        DepositAdapter adapter = new DepositAdapter();
        depositList.setAdapter(adapter);


        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(DepositHistoryViewModel.class);
        // Only the first creation looks up the list and triggers a refresh; a null selected
        // account is passed on as a null deposit id.
        if (viewModel.deposits == null) {
            DepositModel model = DepositModel.getInstance();
            AccountInfo selectedAccount = model.selectedMemberLive.getValue();
            viewModel.deposits = model.memberStore.depositsFor(selectedAccount == null ? null : selectedAccount.depositId);
            DepositHistoryViewModel.refresh(null);
        }
        // The observer is bound to this activity's lifecycle, so updates reach the adapter only
        // while the screen is started and stop once it is destroyed.
        viewModel.deposits.observe(this, new DepositsObserver(adapter));


        // The swipe callback draws its colours and icons with the application context, not the
        // activity.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new DeleteSwipeCallback(adapter, getApplicationContext()));
        // attach the swipe helper to the list, detaching it from any previous list first
        touchHelper.attachToRecyclerView(depositList);

        refreshLayout = findViewById(R.id.swipeContainer);
        refreshLayout.setColorSchemeColors(appConfig.getRefreshColor(host));
        refreshLayout.setProgressBackgroundColorSchemeColor(appConfig.getRefreshBackgroundColor(host));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Unlike the first-load call, pull-to-refresh passes the layout itself.
                DepositHistoryViewModel.refresh(refreshLayout);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onDestroy() {
        // Shutdown of the shared network queue runs on the queue's own executor rather than on the
        // main thread, and is handed off before super.onDestroy.
        NetworkQueue queue = NetworkQueue.getInstance();
        queue.executors.executor.execute(new NetworkQueueShutdown(queue));
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen;
        // other items return false so default handling applies.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Row holder for one deposit; its click target is the DepositSwipeListener created for it in
     * onCreateViewHolder.
     */
    public final class DepositViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatTextView amountView;
        public final IndexListener listener;
        public final ImageView icon;
        public final AppCompatTextView subtitleView;
        public final AppCompatTextView titleView;
        public final AppCompatTextView countView;

        /**
         * Text colours come from the shared AppConfig rather than the layout, so every row follows
         * the configured title and subtitle colours.
         */
        public DepositViewHolder(View view, DepositSwipeListener depositSwipeListener) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iconRow);
            titleView = view.findViewById(R.id.textLabel);
            amountView = view.findViewById(R.id.valueLabel);
            subtitleView = view.findViewById(R.id.textSubtitle);
            countView = view.findViewById(R.id.valueSubtitle);
            listener = depositSwipeListener;
            view.setOnClickListener(this);
            AppConfig instance = AppConfig.Holder.INSTANCE;
            titleView.setTextColor(instance.getTitleColor(view.getContext()));
            amountView.setTextColor(instance.getTitleColor(view.getContext()));
            subtitleView.setTextColor(instance.getSubtitleColor(view.getContext()));
            countView.setTextColor(instance.getSubtitleColor(view.getContext()));
        }

        @Override
        public final void onClick(View view) {
            // The position is read at click time, so it reflects rows removed since binding; the
            // analytics event is logged only when a listener is present.
            IndexListener indexListener = listener;
            if (indexListener != null) {
                Analytics.log(Analytics.AnalyticsEvent.viewHistoryItem);
                indexListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Fills a row from a draft: a label of "Accepted" with itemId 42 gives the title "Accepted
         * #42", and sequence both picks the plural form and is printed as the count, e.g. 3 items.
         */
        public final void bind(DepositItemDraft draft) {
            titleView.setText(String.format("%s #%s", draft.label, draft.itemId));
            subtitleView.setText(String.format(host.getResources().getString(R.string.rdc_submitted), draft.memo));
            amountView.setText(appConfig.amountFormat.format(draft.weight));
            countView.setText(host.getResources().getQuantityString(R.plurals.rdc_items, draft.sequence, draft.sequence));
            int i;
            String str = draft.label;
            // Same label mapping as getItemViewType: 0 accepted, 1 held for review, 2 deleted, -1
            // for any other label, which gets no icon from this method.
            switch (str) {
                case "Deleted":
                    i = 2;
                    break;
                case "Held for Review":
                    i = 1;
                    break;
                case "Accepted":
                    i = 0;
                    break;

                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    icon.setImageDrawable(IconUtils.tintedDrawable(host, R.drawable.rdc_accept, appConfig.getAcceptColor(host)));
                    return;
                case 1:
                    icon.setImageDrawable(IconUtils.tintedDrawable(host, R.drawable.rdc_review, appConfig.getReviewColor(host)));
                    return;
                // Deleted deposits also have their item count cleared.
                case 2:
                    icon.setImageDrawable(IconUtils.tintedDrawable(host, R.drawable.rdc_delete, appConfig.getDeleteColor(host)));
                    countView.setText("");
            }
        }
    }

    /**
     * The row count is kept in itemCount rather than read from items, so every change to items
     * must be followed by updateState before the RecyclerView is notified.
     */
    public final class DepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int itemCount = 0;
        public List<DepositItemDraft> items;
        /**
         * While true, getMovementFlags reports no directions, so no row can be swiped.
         */
        public boolean swipeLocked = false;
        // The screen, and whether a deleted deposit may still be brought back (its snackbar shows)
        public final DepositHistoryActivity activity = DepositHistoryActivity.this;
        public boolean undoPending = false;

        public DepositAdapter() {
            updateState();
        }

        @Override
        public final int getItemCount() {
            return itemCount;
        }

        @Override
        public final int getItemViewType(int position) {
            // the last row is the footer
            if (position == itemCount - 1) {
                // With 3 drafts itemCount is 4, so position 3 is the footer (type 3) and positions
                // 0 to 2 are looked up in items.
                return 3;
            }
            String label = items.get(position).label;
            int i = -1;
            switch (label) {
                case "Deleted":
                    i = 2;
                    break;
                case "Held for Review":
                    i = 1;
                    break;
                case "Accepted":
                    i = 0;
                    break;
            }
            return i;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The footer holder is left as inflated; an exception while binding a row is printed
            // rather than thrown out of the list.
            if (viewHolder instanceof DepositViewHolder) {
                DepositViewHolder depositViewHolder = (DepositViewHolder) viewHolder;
                try {
                    depositViewHolder.bind(items.get(position));
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            // All three status types and unknown labels (-1) share one row layout; only the icon
            // differs.
            if (viewType == -1 || viewType == 0 || viewType == 1 || viewType == 2) {
                View view = ViewInflater.inflate(recyclerView, R.layout.rdc_list_deposit_history_item, recyclerView, false);
                // Each row holder gets its own DepositSwipeListener over this adapter.
                return new DepositViewHolder(view, new DepositSwipeListener(this));
            } else if (viewType == 3) {
                View view = ViewInflater.inflate(recyclerView, R.layout.rdc_list_footer, recyclerView, false);
                return new FooterHolder(view);
            } else {
                // Any type other than -1 to 3 is rejected.
                String message = StatusFormatter.format("unexpected viewType: ", viewType);
                throw new IllegalArgumentException(message);
            }
        }

        /**
         * Recomputes itemCount and the label: null items means still loading (loading text, zero
         * rows), an empty list shows the empty-history text with zero rows, otherwise the label is
         * hidden.
         */
        public final void updateState() {
            if (items == null) {
                emptyLabel.setText(host.getResources().getString(R.string.rdc_loading));
                emptyLabel.setVisibility(View.VISIBLE);
                itemCount = 0;
                return;
            }
            itemCount = items.size();
            AppCompatTextView appCompatTextView = emptyLabel;
            if (appCompatTextView != null) {
                if (itemCount == 0) {
                    appCompatTextView.setText(host.getResources().getString(R.string.rdc_list_empty_deposit_history));
                    emptyLabel.setVisibility(View.VISIBLE);
                } else {
                    appCompatTextView.setVisibility(View.GONE);
                }
            }

            // one extra row for the footer
            int i = itemCount;
            // An empty list gets no footer row: 5 drafts give itemCount 6, while 0 drafts stay at
            // 0.
            if (i > 0) {
                itemCount = i + 1;
            }
        }
    }

    /**
     * Paints a background and a delete icon behind a row while it is swiped and, once a swipe
     * completes, removes the row pending undo.
     */
    public final class DeleteSwipeCallback extends ItemTouchHelper.Callback {
        public final DepositAdapter adapter;
        public final Context context;
        /**
         * These bounds are recomputed on every draw call; the fields only hold them between calls.
         */
        public Rect swipeRect;
        public int iconTop, iconRight;
        public int iconBottom;
        public int iconLeft;
        public int top, left, bottom, right;

        public final DepositHistoryActivity activity = DepositHistoryActivity.this;

        public DeleteSwipeCallback(DepositAdapter depositAdapter, Context context) {
            adapter = depositAdapter;
            this.context = context;
        }

        @Override
        public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View view = viewHolder.itemView;
            // While the finger is down, the row is raised one unit above its highest sibling so it
            // draws over neighbouring rows; the tag marks this as done for the gesture and keeps
            // the old elevation so it can be restored.
            if (isCurrentlyActive) {
                Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (tag == null) {
                    float elevation = ViewCompat.getElevation(view);
                    int childCount = recyclerView.getChildCount();
                    float maxElevation = 0f;
                    for (int i = 0; i < childCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != view) {
                            float cz = ViewCompat.getElevation(child);
                            if (cz > maxElevation) {
                                maxElevation = cz;
                            }
                        }
                    }
                    ViewCompat.setElevation(view, maxElevation + 1f);
                    view.setTag(R.id.item_touch_helper_previous_elevation, Float.valueOf(elevation));
                }
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
            // 8 and 4 are ItemTouchHelper.RIGHT and LEFT; a positive dX means the row is moving
            // right.
            int direction = (dX > 0f ? 8 : 4);
            Paint paint = new Paint();
            int backgroundRes = appConfig.swipeBackgroundRes;
            // A colour resource id in AppConfig takes priority over the raw colour; 0 means no
            // resource, so the raw value is used, and the icon colour follows the same rule.
            int backgroundColor = backgroundRes == 0 ? appConfig.swipeBackgroundColor
                    : ContextCompat.getColor(context, backgroundRes);
            paint.setColor(backgroundColor);

            int iconRes = appConfig.swipeIconRes;
            int iconColor = iconRes == 0 ? appConfig.swipeIconColor
                    : ContextCompat.getColor(context, iconRes);

            Drawable deleteIcon = IconUtils.tintedDrawable(context, R.drawable.rdc_delete, iconColor);
            Canvas c = canvas;
            top = view.getTop();
            bottom = view.getBottom();
            if (direction == 8) {
                left = view.getLeft();
                right = (int) dX;
            } else {
                // Left swipe: the background spans from the row's right edge shifted by dX to the
                // right edge, e.g. a right edge of 1080 with dX of -300 gives 780 to 1080.
                left = view.getRight() + (int) dX;
                right = view.getRight();
            }
            swipeRect = new Rect(left, top, right, bottom);
            c.drawRect(swipeRect, paint);

            // the delete icon is 75px wide and centred vertically in the swiped area
            int height = swipeRect.height();
            // For a 200px-high row swiped left to span 780 to 1080, the inset is 63, so the icon
            // runs from top+63 to bottom-63 with iconRight 1017; since 780 < 942 - 63, iconLeft
            // becomes 942, a 75px-wide icon by the right edge.
            int halfHeightMinusIcon = (height / 2) - 37;
            iconTop = swipeRect.top + halfHeightMinusIcon;
            iconBottom = swipeRect.bottom - halfHeightMinusIcon;
            iconLeft = swipeRect.left + halfHeightMinusIcon;
            iconRight = swipeRect.right - halfHeightMinusIcon;
            if (direction == 8) {
                int swipeRight = iconLeft + 75;
                if (swipeRect.right > swipeRight + halfHeightMinusIcon) {
                    iconRight = halfHeightMinusIcon + 75;
                }
            } else {
                int swipeLeft = iconRight - 75;
                if (swipeRect.left < swipeLeft - halfHeightMinusIcon) {
                    iconLeft = swipeLeft;
                }
            }
            deleteIcon.setBounds(new Rect(iconLeft, iconTop, iconRight, iconBottom));
            // On a short swipe the insets cross: with dX of -100, iconLeft is 1043, past iconRight
            // at 1017, so nothing is drawn until the area is wide enough.
            if (deleteIcon.getBounds().width() > 0 && deleteIcon.getBounds().height() > 0) {
                deleteIcon.draw(c);
            }
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // only deposits held for review can be swiped away
            int dragFlags = (adapter.swipeLocked || adapter.getItemViewType(viewHolder.getAdapterPosition()) != 1 ? 0
                    : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            // The same directions fill the idle byte and, shifted by 8, the swipe byte, so a row
            // swipes left or right but is never dragged, in line with onMove returning false.
            return (dragFlags << 8) | dragFlags;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        /**
         * A swiped deposit (held for review) leaves the list at once; it is deleted on the server
         * once its snackbar's undo time is over (UndoDeleteTask), unless Undo puts it back.
         */
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The row is removed at its adapter position at swipe time, and the batch count drops
            // by one, floored at 0, with a null value treated as 0.
            int position = viewHolder.getAdapterPosition();
            DepositItemDraft item = adapter.items.remove(position);
            DepositModel model = DepositModel.getInstance();
            Integer held = model.batchLive.getValue();
            model.batchLive.setValue(held == null || held == 0 ? 0 : held - 1);
            adapter.updateState();
            adapter.notifyDataSetChanged();
            refreshLayout.setEnabled(false);
            // The one-element array is a mutable flag shared by the undo click listener and the
            // delayed task, so the task can see whether Undo was pressed.
            boolean[] undoFlag = new boolean[1];
            Snackbar snackbar = Snackbar.make(depositList, getString(R.string.rdc_deposit_deleted), Snackbar.LENGTH_LONG)
                    .setAction(R.string.rdc_undo, new UndoDeleteClickListener(this, undoFlag, position, item));
            snackbar.addCallback(new DepositSnackbarCallback(this));
            snackbar.show();
            // The selected deposit is read now, not when the task runs 3000 ms later, so a later
            // change of selection does not affect this deletion.
            depositList.postDelayed(new UndoDeleteTask(this, undoFlag, model.selectedDepositLive.getValue(), item), 3000);
        }
    }
}
