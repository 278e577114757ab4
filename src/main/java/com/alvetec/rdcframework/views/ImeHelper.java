/*
 * Holds the views of one deposit item row and wires their handlers. The camera buttons and
 * thumbnails call the DepositScreen listener with the side and a flag. The amount row swaps a text
 * for an editable field. Delete asks for confirmation in a dialog. Amount edits and deletions go
 * through the DepositModel singleton, using the deposit that DepositViewModel currently holds.
 * Deletion runs on the disk executor and may queue a server delete on the network executor. The
 * item field is set from outside, and most handlers read it when they run.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.rdcframework.activities.ErrorActivity;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.io.Serializable;
import java.math.BigDecimal;

import app.deposit2.DeleteDepositItemTask;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit3.DepositItemDeleteOperation;
import app.deposit3.NetworkQueue;
import deposit.DepositScreen;
import executors.AppExecutors;
import viewmodel.DepositViewModel;

/**
 * One item's page of the deposit screen (rdc_list_deposit_item): its front and back thumbnails
 * (a tap takes the photo again), the buttons that take them, its amount (typed in place), its
 * status and image results (the info opens ErrorActivity) and its delete. DepositViewHolder binds it.
 */
public final class ImeHelper extends RecyclerView.ViewHolder {
    /**
     * The bound item; the thumbnail, amount and delete handlers do nothing while it is null.
     */
    public DepositItem item;
    public final Context context;
    public final DepositScreen listener;
    public final DepositViewModel viewModel;
    public final View container;
    public final View frontButton;
    public final View frontView;
    public final View completeView;
    public final View backView;
    public final View amountButton;
    public final View amountView;
    public final TextView amountText;
    public final RDCEditText amountField;
    public final TextView statusText;
    public final ImageView statusImage;
    public final ImageView infoIcon;
    public final View infoTarget;
    public final View hintView;
    public final AppCompatTextView messageText;
    public final View queuedIndicator;
    public final View deleteButton;
    public final BorderedImageView frontImage;
    public final BorderedImageView backImage;
    public final View.OnClickListener infoListener;
    public final DepositItem.ImageCallback frontCallback;
    public final DepositItem.ImageCallback backCallback;

    public ImeHelper(Context context, DepositScreen listener, DepositViewModel viewModel, View view) {
        super(view);
        this.context = context;
        this.listener = listener;
        this.viewModel = viewModel;
        container = view;
        frontButton = view.findViewById(R.id.rdcItemFrontButton);
        // frontView, backView and amountView are the same view objects as frontButton,
        // completeView and amountButton.
        frontView = frontButton;
        completeView = view.findViewById(R.id.rdcItemBackButton);
        backView = completeView;
        amountButton = view.findViewById(R.id.rdcItemAmount);
        amountView = amountButton;
        amountText = view.findViewById(R.id.rdcItemAmountText);
        amountField = view.findViewById(R.id.rdcItemAmountField);
        statusText = view.findViewById(R.id.rdcItemStatusText);
        statusImage = view.findViewById(R.id.rdcItemStatusImage);
        infoIcon = view.findViewById(R.id.rdcItemInfoIcon);
        infoTarget = view.findViewById(R.id.rdcItemInfo);
        hintView = view.findViewById(R.id.rdcItemHint);
        messageText = view.findViewById(R.id.rdcItemMessage);
        queuedIndicator = view.findViewById(R.id.rdcItemQueued);
        deleteButton = view.findViewById(R.id.rdcItemDelete);
        frontImage = view.findViewById(R.id.rdcItemFrontImage);
        backImage = view.findViewById(R.id.rdcItemBackImage);
        // These callbacks put delivered bitmaps straight into the bordered thumbnails.
        frontCallback = frontImage::setImageBitmap;
        backCallback = backImage::setImageBitmap;
        // The adapter position is read when the info is tapped, not when the row is bound, and is
        // boxed to Serializable for the extra.
        infoListener = v -> context.startActivity(new Intent(context, ErrorActivity.class)
                .putExtra("com.alvetec.deposit.selectedItemIndex", (Serializable) getAdapterPosition()));

        // The flag is true only when the stored cameraMode is 0; with no stored value, the default
        // 1 makes it false.
        frontButton.setOnClickListener(v -> listener.showCamera(true, context.getSharedPreferences("RDCSettings", 0).getInt("settings.deposit.cameraMode", 1) == 0));
        frontImage.setOnClickListener(v -> {
            // A thumbnail tap retakes only when that side already has an image, unlike the
            // buttons, which open the camera unconditionally.
            if (item != null && item.hasFrontImage()) listener.showCamera(true, false);
        });
        completeView.setOnClickListener(v -> listener.showCamera(false, false));
        backImage.setOnClickListener(v -> {
            if (item != null && item.hasBackImage()) listener.showCamera(false, false);
        });
        amountButton.setOnClickListener(v -> startAmountEdit());
        amountField.setKeyImeListener(new RDCEditTextHost.KeyImeHandler(this));
        amountField.setOnEditorActionListener((field, action, event) -> {
            // Done or an Enter key saves and ends editing; returning false for anything else
            // leaves other actions to default handling.
            if (action == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                endAmountEdit(true);
                return true;
            }
            return false;
        });
        deleteButton.setOnClickListener(v -> confirmDelete());
    }

    /** Shows the amount field in place of the amount, with the keyboard. */
    public void startAmountEdit() {
        if (item == null) return;
        // An existing amount shows with two decimals (12.5 becomes "12.50"); zero or less gives an
        // empty field.
        amountField.setText(item.amount > 0 ? new BigDecimal(item.amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : "");
        amountText.setVisibility(View.INVISIBLE);
        amountField.setVisibility(View.VISIBLE);
        amountField.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(amountField, 0);
    }

    /** Leaves the amount field; [save]: the typed amount becomes the item's (an amount that is not a number is left). */
    public void endAmountEdit(boolean save) {
        amountField.setVisibility(View.GONE);
        amountText.setVisibility(View.VISIBLE);
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is hidden and the keyboard dismissed before any check, so a call with save
        // false needs nothing more.
        keyboard.hideSoftInputFromWindow(amountField.getWindowToken(), 0);
        DepositCheck check = viewModel.getDeposit().getValue();
        if (!save || item == null || check == null) return;
        try {
            // Commas, dollar signs and surrounding spaces are stripped before parsing, so
            // "$1,234.5" becomes 1234.5 after scaling to two decimals.
            double amount = new BigDecimal(amountField.getText().toString().replace(",", "").replace("$", "").trim()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DepositModel.getInstance().updateDepositItemAmount(check, item, amount);
        } catch (NumberFormatException e) {
            amountText.setVisibility(View.INVISIBLE);
            amountField.setVisibility(View.VISIBLE);
            amountField.requestFocus();
            amountField.setError(context.getString(R.string.rdc_amount_invalid));
        }
    }

    /** After a confirmation: the item is deleted, on the server too; the last item is only cleared (DeleteDepositItemTask). */
    void confirmDelete() {
        // The item and deposit are captured now, so the dialog acts on them even if the holder is
        // rebound before confirmation.
        DepositItem doomed = item;
        DepositCheck check = viewModel.getDeposit().getValue();
        if (doomed == null || check == null) return;
        new AlertDialog.Builder(context).setMessage(R.string.rdc_delete_item_question)
                .setPositiveButton(R.string.rdc_delete_item, (dialog, which) -> {
                    DepositModel model = DepositModel.getInstance();
                    // Whether this is the last item is decided when the user confirms, before the
                    // delete task runs.
                    boolean last = check.items.size() <= 1;
                    AppExecutors.getInstance().diskIO.execute(new DeleteDepositItemTask(model, check, doomed, () -> {
                        // In the task's callback, a server delete is queued only when other items
                        // remained and the deposit has a non-zero server id.
                        if (last || check.deposit == null || check.deposit.id == 0) return;
                        NetworkQueue queue = NetworkQueue.getInstance();
                        queue.executors.networkExecutor.execute(new DepositItemDeleteOperation(check, doomed, null));
                    }));
                })
                .setNegativeButton(R.string.rdc_cancel, null)
                .show();
    }
}
