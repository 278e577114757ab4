package app.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final AccountsService host;

    public DialogKeyListener(AccountsService host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        AccountsService host = this.host;
        int i = AccountsService.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");

        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ret = host.onBackPressed();
                break;
        }
        return ret;
    }
}
