/*
 * Binds the deposit screen's account row to DepositModel's shared state. The constructor finds the
 * row's views, observes the model's account list to rebuild the spinner, and writes the spinner's
 * chosen position back to the model. The model's selected index is therefore both where the
 * restored selection comes from and where new choices land.
 */
package app.camera;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.ArrayList;

import app.deposit2.AccountInfo;
import app.deposit2.AccountPickerAdapter;
import app.deposit2.DepositModel;
import deposit.DepositFragment;
import viewmodel.DepositViewModel;

/**
 * The deposit screen's account row (rdc_list_deposit_account): the account picker (the hosting
 * app's adapter class when it gives one), the registration status and the deposit limit.
 */
public final class AccountHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final DepositViewModel viewModel;
    public final Spinner accountSpinner;
    public final TextView limitText;
    public final TextView statusText;
    public final View registrationGroup;

    public AccountHolder(AppCompatActivity activity, DepositFragment fragment, DepositViewModel viewModel, View view) {
        super(view);
        this.context = activity;
        this.viewModel = viewModel;
        accountSpinner = view.findViewById(R.id.rdcAccountSpinner);
        limitText = view.findViewById(R.id.rdcAccountLimit);
        statusText = view.findViewById(R.id.rdcAccountStatus);
        registrationGroup = view.findViewById(R.id.rdcAccountRegistration);
        DepositModel model = DepositModel.getInstance();
        // Observed with the fragment as lifecycle owner, so the callback runs only while the
        // fragment is active and stops once it is destroyed.
        model.accountsLiveData.observe(fragment, accounts -> {
            accountSpinner.setAdapter(adapter(activity, accounts));
            Integer selected = model.selectedIndexLive.getValue();
            // A new adapter resets the spinner, so the model's stored index is reapplied without
            // animation, but only when it fits the new list. With three accounts, an index of 3 or
            // -1 leaves the spinner at its default.
            if (selected != null && selected >= 0 && selected < accounts.size()) accountSpinner.setSelection(selected, false);
        });
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // The position is the adapter's index, which matches the index into the observed
                // account list.
                model.setSelectedAccountIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A host-supplied adapter class is built by reflection through a (Context, ArrayList)
     * constructor. If the class lacks that constructor or the constructor throws, the stack trace
     * is printed and the default AccountPickerAdapter is used instead. That fallback casts the
     * context to Activity.
     */
    static ArrayAdapter<AccountInfo> adapter(Context context, ArrayList<AccountInfo> accounts) {
        Class<ArrayAdapter<AccountInfo>> adapterClass = DepositModel.getInstance().adapterClass;
        if (adapterClass != null) {
            try {
                return adapterClass.getConstructor(Context.class, ArrayList.class).newInstance(context, accounts);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return new AccountPickerAdapter((android.app.Activity) context, accounts);
    }
}
