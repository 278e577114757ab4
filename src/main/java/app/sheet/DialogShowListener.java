/*
 * When the bottom sheet dialog is shown, looks up its sheet view, stores it and its
 * BottomSheetBehavior on the host, and configures the behavior from the host's settings before
 * calling host.applyBehavior.
 */
package app.sheet;

import android.content.DialogInterface;
import android.view.View;

import app.ui.SheetCallbackAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final sheet.BaseBottomSheetFragment host;

    public final BottomSheetDialog dialog;

    public DialogShowListener(sheet.BaseBottomSheetFragment host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        sheet.BaseBottomSheetFragment host = this.host;
        BottomSheetDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The sheet view can be found only once the dialog is showing; if the lookup returns null,
        // sheetView stays null and no behavior is configured.
        host.sheetView = dialog.findViewById(R.id.design_bottom_sheet);
        View view = host.sheetView;
        if (view != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            host.sheetBehavior = behavior;
            behavior.setSaveFlags(-1);
            behavior.setHideable(true);
            behavior.setPeekHeight(host.getPeekHeight());
            behavior.setSkipCollapsed(host.skipCollapsed);
            // The second call passes false for animate, so the same peek height applies without
            // animation.
            behavior.setPeekHeight(host.getPeekHeight(), false);
            behavior.addBottomSheetCallback(new SheetCallbackAdapter(new sheet.BaseBottomSheetFragment.BottomSheetCallback(host)));
            host.applyBehavior(false);
        }
    }
}
