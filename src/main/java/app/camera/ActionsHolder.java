/*
 * Drives the deposit screen's submit and add-item buttons from the current DepositCheck. bind
 * stores the check and sets each button's enabled state and alpha, and the click handlers read
 * that stored check. submit runs DepositCommitOperation on NetworkQueue's network executor behind
 * a loading dialog, then returns to the main thread to dismiss it and show the outcome. addItem
 * appends to the check on the disk executor, using the model's selected deposit account.
 */
package app.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import app.deposit2.AccountInfo;
import app.deposit2.AppendDepositTask;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit3.DepositCommitOperation;
import app.deposit3.NetworkQueue;
import deposit.DepositFragment;
import dialogs.LoadingDialog;
import executors.AppExecutors;
import viewmodel.DepositViewModel;

/**
 * The deposit screen's actions (rdc_list_deposit_actions): submit the deposit (DepositCommitOperation;
 * the server's disposition is shown and the deposit starts again empty) and add another item.
 */
public final class ActionsHolder extends RecyclerView.ViewHolder {
    public final DepositFragment fragment;
    public final DepositViewModel viewModel;
    public final View submitView;
    public final View addItemView;
    /**
     * Set only by bind. It is null until the first bind, and both actions do nothing while it is
     * null.
     */
    public DepositCheck check;

    public ActionsHolder(DepositFragment fragment, DepositViewModel viewModel, View view) {
        super(view);
        this.fragment = fragment;
        this.viewModel = viewModel;
        submitView = view.findViewById(R.id.rdcActionSubmit);
        addItemView = view.findViewById(R.id.rdcActionAddItem);
        submitView.setOnClickListener(v -> submit());
        addItemView.setOnClickListener(v -> addItem());
    }

    /** Submit needs a deposit ready to submit; another item, every item complete. */
    public void bind(DepositCheck check) {
        this.check = check;
        boolean ready = check != null && check.isReadyToSubmit();
        submitView.setEnabled(ready);
        submitView.setAlpha(ready ? 1f : 0.5f);
        // Starts true only when there is a check, and each item can only turn it false. An empty
        // item list therefore counts as complete. With two items of amount 25 and 0, the second
        // makes it false.
        boolean complete = check != null;
        if (check != null) {
            for (DepositItem item : check.items) {
                complete &= item.amount > 0 && item.hasFrontImage() && item.hasBackImage();
            }
        }
        addItemView.setEnabled(complete);
        addItemView.setAlpha(complete ? 1f : 0.5f);
    }

    void addItem() {
        DepositModel model = DepositModel.getInstance();
        AccountInfo account = model.selectedDepositLive.getValue();
        // Both a check and a selected account are needed; otherwise the click is ignored.
        if (check != null && account != null) {
            AppExecutors.getInstance().diskIO.execute(new AppendDepositTask(model, check, account));
        }
    }

    void submit() {
        // Copied to a local so the callbacks act on the check that was submitted, even if bind
        // replaces the field in the meantime.
        DepositCheck submitted = check;
        if (submitted == null || !submitted.isReadyToSubmit()) return;
        LoadingDialog dialog = new LoadingDialog(fragment.activity, fragment.getString(R.string.rdc_submitting));
        dialog.show();
        NetworkQueue queue = NetworkQueue.getInstance();
        queue.executors.networkIO.execute(new DepositCommitOperation(submitted, new NetworkQueue.ResultCallback() {
            @Override
            public void onSuccess() {
                DepositModel model = DepositModel.getInstance();
                // The submitted deposit is deleted and the title read from the model before
                // switching threads. A null lastDepositId becomes an empty title.
                DepositModel.deleteDeposit(submitted);
                String title = model.lastDepositId == null ? "" : model.lastDepositId;
                // Dismissing the dialog and showing the message touch views, so both are posted to
                // the main-thread executor.
                AppExecutors.getInstance().mainThread.execute(() -> {
                    dialog.dismiss();
                    new ShowMessageTask(fragment.activity, title, model.lastMemberId).run();
                });
            }

            @Override
            public void onError(Exception ex) {
                // On failure nothing is deleted; only the dialog is dismissed and the error shown.
                AppExecutors.getInstance().mainThread.execute(() -> {
                    dialog.dismiss();
                    new ShowMessageTask(fragment.activity, fragment.getString(R.string.rdc_error), ex.getMessage()).run();
                });
            }
        }));
    }
}
