/*
 * Sends the back key on a dialog to the host fragment's onBackPressed, acting only on key release
 * so that one press makes one call. Its result decides whether the event is consumed, and every
 * other key returns false.
 */
package app.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final sheet.BaseBottomSheetFragment host;

    public DialogKeyListener(sheet.BaseBottomSheetFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        sheet.BaseBottomSheetFragment host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");

        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    ret = host.onBackPressed();
                }
                break;
        }
        return ret;
    }
}
