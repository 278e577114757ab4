/*
 * Supplies a list of AccountInfo entries to a picker widget. It inflates one layout for the closed
 * view and another for the dropdown rows, and labels each row with the account's nickname, or with
 * its fallbackLabel when the nickname is null.
 */
package app.deposit2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.ArrayList;

import ui.DisplayMetricsHolder;

public final class AccountPickerAdapter extends ArrayAdapter<AccountInfo>
{
    public AccountPickerAdapter(Activity activity, ArrayList<AccountInfo> rdcAccounts)
    {
        // Resource id 0 is passed because both views are inflated here, so ArrayAdapter never
        // inflates a layout of its own.
        super(activity, 0, rdcAccounts);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row arrives as convertView and is reused; only a missing row is inflated,
        // with attachToRoot false because the list adds the returned view itself.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.rdc_picker_accounts_dropdown, parent, false);
        }

        TextView t = convertView.findViewById(R.id.labelDepositAccount);

        AccountInfo info = getItem(position);

        // A null item leaves whatever text a recycled row already had.
        if (info != null)
        {
            String text = info.nickname;

            if (text == null)
                text = info.fallbackLabel;

            t.setText(text);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.rdc_picker_accounts_view, parent, false);
        }

        TextView t = convertView.findViewById(R.id.labelDepositAccount);

        // The colour is set on each call, for both recycled and newly inflated rows.
        t.setTextColor(DisplayMetricsHolder.ColorResources.INSTANCE.getTextColor(t.getContext()));

        AccountInfo info = getItem(position);

        if (info != null)
        {
            String text = info.nickname;

            if (text == null)
                text = info.fallbackLabel;

            t.setText(text);
        }

        return convertView;
    }
}
