/*
 * Shows a deposit's items in a RecyclerView that a PagerSnapHelper settles one page at a time, and
 * binds each page's buttons, image borders, status icon and messages. The constructor wires the
 * layout manager, adapter and snap helper and restores any saved position. It then registers a
 * scroll listener and two observers on the view model. ItemListObserver replaces items and scrolls
 * to the selected index; ScrollPositionObserver follows index changes. Adapter reads the shared
 * items list for its count, ids and binding, and creates ImeHelper holders whose state is derived
 * from each item's images, amount and error codes.
 */
package app.camera;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit2.ErrorMessages;
import app.deposit3.NetworkQueue;
import util.ViewInflater;

import com.cylavel.ofxclmobile.catholicfcu.R;
import com.alvetec.rdcframework.views.BorderedImageView;
import com.alvetec.rdcframework.views.ImeHelper;

import deposit.DepositFragment;
import deposit.DepositScreen;
import viewmodel.DepositViewModel;

import java.util.List;

public final class DepositViewHolder extends RecyclerView.ViewHolder {
    public final Adapter adapter;
    public final PagerLayoutManager layoutManager;
    public final RecyclerView pager;
    /**
     * Holds the last position scrolled to, or -1 before any is applied. ItemListObserver compares
     * it with the view model's index to choose between a smooth scroll and a jump.
     */
    public int selectedPosition = -1;
    public final PagerSnapHelper snapHelper;
    /**
     * Stays null until the deposits observer delivers a first list; after that ItemListObserver
     * replaces the reference on every update.
     */
    public List<DepositItem> items;
    public final DepositViewModel viewModel;

    public DepositViewHolder(AppCompatActivity activity, DepositFragment depositFragment, DepositViewModel depositViewModel, View view) {
        super(view);
        this.viewModel = depositViewModel;
        this.pager = (RecyclerView) view.findViewById(R.id.pager);
        this.layoutManager = new PagerLayoutManager();
        this.pager.setLayoutManager(this.layoutManager);
        Adapter adapter = new Adapter(activity, depositFragment);
        this.adapter = adapter;
        // Stable ids let RecyclerView match rows across updates by DepositItem.id rather than by
        // position.
        adapter.setHasStableIds(true);
        this.snapHelper = new PagerSnapHelper();
        this.snapHelper.attachToRecyclerView(this.pager);
        this.pager.setHasFixedSize(true);
        RecyclerView recyclerView = this.pager;
        recyclerView.setAdapter(adapter);
        // Restores the saved position only when a deposit is selected. selectedPosition then
        // equals the index, so the first list update jumps rather than smooth-scrolls.
        if (depositViewModel.selectedDeposit().getValue() != null) {
            // Assumes selectedIndex holds a value whenever a deposit is selected; a null value
            // would throw when unboxed here.
            this.selectedPosition = ((Integer) depositViewModel.selectedIndex().getValue()).intValue();
            this.pager.scrollToPosition(this.selectedPosition);
        }
        // Both observers are bound to the fragment's lifecycle, so they stop receiving updates
        // once the fragment is destroyed.
        this.pager.addOnScrollListener(new PagerScrollListener(this));
        depositViewModel.selectedIndex().observe(depositFragment, new ScrollPositionObserver(this));
        depositViewModel.deposits().observe(depositFragment, new ItemListObserver(this));
    }

    /**
     * Returns the bound page for the selected item, or null when nothing is selected, the index is
     * negative, or that position has no laid-out holder yet.
     */
    public final ImeHelper getCurrentImageView() {
        if (this.viewModel.selectedDeposit().getValue() == null) {
            return null;
        }
        int intValue = ((Integer) this.viewModel.selectedIndex().getValue()).intValue();
        // The cast holds because onCreateViewHolder only ever creates ImeHelper holders.
        return intValue >= 0 ? (ImeHelper) this.pager.findViewHolderForAdapterPosition(intValue) : null;
    }

    public final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final DepositScreen listener;

        public Adapter(AppCompatActivity activity, DepositFragment depositFragment) {
            this.context = activity;
            this.listener = depositFragment;
        }

        @Override
        public final int getItemCount() {
            List<DepositItem> list = DepositViewHolder.this.items;
            // A null list counts as zero rows, which keeps getItemId and onBindViewHolder from
            // being called before the first update.
            return list == null ? 0 : list.size();
        }

        @Override
        public final long getItemId(int position) {
            // Row ids come from DepositItem.id. items is non-null here because getItemCount() reports 0 while
            // it is null.
            return DepositViewHolder.this.items.get(position).id;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ImeHelper imeHelper = (ImeHelper) viewHolder;
            DepositItem depositItem = DepositViewHolder.this.items.get(position);
            View view = imeHelper.completeView;
            // DepositModel.getInstance() is shared across holders; it supplies the images that are
            // delivered asynchronously to the holder's callbacks.
            DepositModel instance = DepositModel.getInstance();
            AppConfig colorResources = AppConfig.DisplayMetricsHolder.colorResources;
            imeHelper.item = depositItem;
            View view2 = imeHelper.hintView;
            TextView textView = imeHelper.amountText;
            View view3 = imeHelper.amountButton;
            View view4 = imeHelper.frontButton;
            TextView textView2 = imeHelper.statusText;
            ImageView imageView = imeHelper.infoIcon;
            BorderedImageView borderedImageView = imeHelper.backImage;
            BorderedImageView borderedImageView2 = imeHelper.frontImage;
            AppCompatTextView textView3 = imeHelper.messageText;
            ImageView imageView2 = imeHelper.statusImage;
            // Full binding needs both an item and the holder's context. Otherwise control falls to
            // the reset block at the end, which blanks every field.
            if (imeHelper.item != null) {
                Context context2 = imeHelper.context;
                if (context2 != null) {
                    try {
                        // The front capture button is enabled only while the item has neither
                        // image; once either side exists it is dimmed to half opacity.
                        view4.setEnabled((imeHelper.item.hasFrontImage() || imeHelper.item.hasBackImage()) ? false : true);
                        view4.setAlpha(view4.isEnabled() ? 1.0f : 0.5f);
                        DepositItem depositItem2 = imeHelper.item;
                        // The amount button is enabled once anything is entered: a positive
                        // amount, either image, or a selected index above 0. An empty first item
                        // (index 0) therefore keeps it disabled.
                        view3.setEnabled(depositItem2.amount > 0.0d || depositItem2.hasFrontImage() || imeHelper.item.hasBackImage() || ((Integer) imeHelper.viewModel.selectedIndex().getValue()).intValue() > 0);
                        view3.setAlpha(view3.isEnabled() ? 1.0f : 0.5f);
                        boolean isRightToLeft = colorResources.isRightToLeft;
                        DepositItem.ImageCallback backCallback = imeHelper.backCallback;
                        DepositItem.ImageCallback frontCallback = imeHelper.frontCallback;
                        // The right-to-left flag chooses which kind codes are requested: 2 and 4
                        // instead of 1 and 3. Each pair goes to the front and back callbacks
                        // respectively.
                        if (isRightToLeft) {
                            instance.loadImage(imeHelper.item, 2, 0, frontCallback);
                            instance.loadImage(imeHelper.item, 4, 0, backCallback);
                        } else {
                            instance.loadImage(imeHelper.item, 1, 0, frontCallback);
                            instance.loadImage(imeHelper.item, 3, 0, backCallback);
                        }
                        // depositItem and imeHelper.item are the same object here, because it was
                        // assigned earlier in this method.
                        if (NetworkQueue.getInstance().containsItem(depositItem)) {
                            imeHelper.queuedIndicator.setVisibility(View.VISIBLE);
                        } else {
                            imeHelper.queuedIndicator.setVisibility(View.INVISIBLE);
                        }
                        // The completion view is enabled only in the in-between state where the
                        // front exists and the back does not.
                        view.setEnabled(imeHelper.item.hasFrontImage() && !imeHelper.item.hasBackImage());
                        view.setAlpha(view.isEnabled() ? 1.0f : 0.5f);
                        DepositItem depositItem3 = imeHelper.item;
                        // Zero or a negative amount shows an empty field rather than a formatted
                        // zero.
                        if (depositItem3.amount > 0.0d) {
                            textView.setText(colorResources.amountFormat.format(depositItem3.amount));
                        } else {
                            textView.setText("");
                        }
                        if (imeHelper.item.hasFrontImage()) {
                            // Border precedence for each side is: rejected shows the error color,
                            // then any usability error shows the warning color, then ok. A side
                            // with no image gets the default color.
                            if (imeHelper.item.isFrontRejected()) {
                                borderedImageView2.setBorderColor(colorResources.errorColor(context2));
                            } else {
                                // Any usability error on the front marks it with a warning
                                boolean hasFrontWarning = false;
                                for (String error : imeHelper.item.frontErrors) {
                                    if (ErrorMessages.isUsabilityError(error)) {
                                        hasFrontWarning = true;
                                        break;
                                    }
                                }
                                if (hasFrontWarning) {
                                    borderedImageView2.setBorderColor(colorResources.warningColor(context2));
                                } else {
                                    borderedImageView2.setBorderColor(colorResources.okColor(context2));
                                }
                            }
                        } else {
                            borderedImageView2.setBorderColor(colorResources.defaultColor(context2));
                        }
                        if (imeHelper.item.hasBackImage()) {
                            if (imeHelper.item.isBackRejected()) {
                                borderedImageView.setBorderColor(colorResources.errorColor(context2));
                            } else {
                                // Any usability error on the back marks it with a warning
                                boolean hasBackWarning = false;
                                for (String error : imeHelper.item.backErrors) {
                                    if (ErrorMessages.isUsabilityError(error)) {
                                        hasBackWarning = true;
                                        break;
                                    }
                                }
                                if (hasBackWarning) {
                                    borderedImageView.setBorderColor(colorResources.warningColor(context2));
                                } else {
                                    borderedImageView.setBorderColor(colorResources.okColor(context2));
                                }
                            }
                        } else {
                            borderedImageView.setBorderColor(colorResources.defaultColor(context2));
                        }
                        DepositItem depositItem4 = imeHelper.item;
                        // Any error code that is not a usability error counts as a hard error. For
                        // example, front codes [usability, other] with no back codes give
                        // errorCount 1 and warningCount 1.
                        int errorCount = 0;
                        for (String error : depositItem4.frontErrors) {
                            if (!ErrorMessages.isUsabilityError(error)) {
                                errorCount++;
                            }
                        }
                        for (String error : depositItem4.backErrors) {
                            if (!ErrorMessages.isUsabilityError(error)) {
                                errorCount++;
                            }
                        }
                        DepositItem depositItem5 = imeHelper.item;
                        int warningCount = 0;
                        for (String error : depositItem5.frontErrors) {
                            if (ErrorMessages.isUsabilityError(error)) {
                                warningCount++;
                            }
                        }
                        for (String error : depositItem5.backErrors) {
                            if (ErrorMessages.isUsabilityError(error)) {
                                warningCount++;
                            }
                        }
                        View view5 = imeHelper.infoTarget;
                        // With no codes at all, the status shows OK only when both images exist
                        // and the amount is positive. Otherwise it shows incomplete with a
                        // half-transparent caution icon.
                        if (errorCount == 0 && warningCount == 0) {
                            view5.setOnClickListener(null);
                            imageView.setImageDrawable(null);
                            imageView.setVisibility(View.INVISIBLE);
                            view2.setVisibility(View.INVISIBLE);
                            if (imeHelper.item.hasFrontImage() && imeHelper.item.hasBackImage() && imeHelper.item.amount > 0.0d) {
                                textView2.setText(context2.getResources().getString(R.string.rdc_image_ok));
                                imageView2.setImageDrawable(IconUtils.getTintedDrawable(context2, R.drawable.rdc_accept, colorResources.okColor(context2)));
                                textView3.setText("");
                                imageView2.setAlpha(1.0f);
                                return;
                            }
                            textView2.setText(context2.getResources().getString(R.string.rdc_image_incomplete));
                            imageView2.setImageDrawable(IconUtils.getTintedDrawable(context2, R.drawable.rdc_caution, colorResources.warningColor(context2)));
                            imageView2.setAlpha(0.5f);
                            // Only the first missing piece is reported, checked in the order
                            // front, back, amount. A negative amount with both images matches none
                            // of these branches and leaves the message empty.
                            if (!imeHelper.item.hasFrontImage()) {
                                textView3.setText(context2.getResources().getString(R.string.rdc_image_front_image_reqd));
                            } else if (!imeHelper.item.hasBackImage()) {
                                textView3.setText(context2.getResources().getString(R.string.rdc_image_back_image_reqd));
                            } else if (imeHelper.item.amount == 0.0d) {
                                textView3.setText(context2.getResources().getString(R.string.rdc_image_amount_reqd));
                            } else {
                                textView3.setText("");
                            }
                            return;
                        }
                        // Once any code exists, the info target becomes clickable and the info
                        // icon is shown.
                        view5.setOnClickListener(imeHelper.infoListener);
                        imageView.setImageDrawable(IconUtils.getTintedDrawable(context2, R.drawable.rdc_info, colorResources.infoColor(context2)));
                        imageView.setVisibility(View.VISIBLE);
                        // Errors take precedence over warnings. With errorCount 1 and warningCount
                        // 3, the status reads as one error with the stop icon, and the warnings
                        // are not counted in it.
                        if (errorCount > 0) {
                            textView2.setText(context2.getResources().getQuantityString(R.plurals.rdc_image_errors, errorCount, Integer.valueOf(errorCount)));
                            imageView2.setImageDrawable(IconUtils.getTintedDrawable(context2, R.drawable.rdc_stop, colorResources.errorColor(context2)));
                            imageView2.setContentDescription(context2.getResources().getString(R.string.rdc_error));
                        } else {
                            textView2.setText(context2.getResources().getQuantityString(R.plurals.rdc_image_warnings, warningCount, Integer.valueOf(warningCount)));
                            imageView2.setImageDrawable(IconUtils.getTintedDrawable(context2, R.drawable.rdc_caution, colorResources.warningColor(context2)));
                            imageView2.setContentDescription(context2.getResources().getString(R.string.rdc_warning));
                        }
                        imageView2.setAlpha(1.0f);
                        StringBuilder sb = new StringBuilder();
                        for (String str : imeHelper.item.frontErrors) {
                            // When hard errors exist, usability codes are left out of the message
                            // list. When there are only warnings, every code is listed.
                            if (errorCount <= 0 || !ErrorMessages.isUsabilityError(str)) {
                                if (sb.length() > 0) {
                                    sb.append("<br/>");
                                }
                                // Entries are bullet lines joined with <br/>, so the text must go
                                // through Html.fromHtml. The final argument to getMessage is true
                                // for front codes and false for back codes.
                                sb.append(String.format("\u2022 %s", ErrorMessages.getMessage(context2, str, true)));
                            }
                        }
                        for (String str2 : imeHelper.item.backErrors) {
                            if (errorCount <= 0 || !ErrorMessages.isUsabilityError(str2)) {
                                if (sb.length() > 0) {
                                    sb.append("<br/>");
                                }
                                sb.append(String.format("\u2022 %s", ErrorMessages.getMessage(context2, str2, false)));
                            }
                        }
                        textView3.setText(Html.fromHtml(sb.toString()));
                        // Posted so that it runs later on the view's message queue, after the new
                        // message text has been set.
                        textView3.post(new ScrollToPositionTask(imeHelper));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here means the reset block below runs only when the item or the
                    // context is null.
                    return;
                }
            }
            // Clears every field, including the bitmaps and border colors (0 is a fully
            // transparent border), so a recycled holder shows nothing from its previous item.
            view4.setEnabled(false);
            view3.setEnabled(false);
            view4.setAlpha(0.5f);
            view3.setAlpha(0.5f);
            borderedImageView2.setImageBitmap(null);
            borderedImageView2.setBorderColor(0);
            borderedImageView.setImageBitmap(null);
            borderedImageView.setBorderColor(0);
            textView.setText("");
            imageView2.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            textView2.setText("");
            textView3.setText("");
            view2.setVisibility(View.INVISIBLE);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            // Each page gets the activity context, the fragment as its screen listener, and the
            // shared view model, so every holder reads the same selected index.
            return new ImeHelper(this.context, this.listener, DepositViewHolder.this.viewModel, ViewInflater.inflate(recyclerView, R.layout.rdc_list_deposit_item, recyclerView, false));
        }
    }
}
