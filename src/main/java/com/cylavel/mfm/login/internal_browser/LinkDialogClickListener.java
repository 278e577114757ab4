/*
 * Positive-button listener for the open-link dialog; it passes the link captured when the dialog
 * was built to the chrome client's linkHandler.
 */
package com.cylavel.mfm.login.internal_browser;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class LinkDialogClickListener implements DialogInterface.OnClickListener {
    public final String $data;
    public final LinkWindowChromeClient this$0;

    public LinkDialogClickListener(LinkWindowChromeClient linkWindowChromeClient, String str) {
        this.this$0 = linkWindowChromeClient;
        this.$data = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LinkWindowChromeClient client = this.this$0;
        Intrinsics.checkNotNullParameter(client, "this$0");
        String data = this.$data;
        // Both captured values are checked before use, and either being null throws.
        Intrinsics.checkNotNullParameter(data, "$data");
        // The dialog and the index of the pressed button are ignored, because only the OK button
        // gets this listener.
        client.linkHandler.invoke(data);
    }
}
