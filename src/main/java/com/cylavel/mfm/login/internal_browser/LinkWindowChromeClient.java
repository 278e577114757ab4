/*
 * Catches a page's requests to open a new window. It takes the link under the WebView's last hit
 * test and asks the user, through a confirmation dialog, before passing that link to the supplied
 * linkHandler. It returns false in every case, so the WebView never creates the window itself. The
 * link leaves only through the handler, and only after the user confirms.
 */
package com.cylavel.mfm.login.internal_browser;

import android.os.Message;
import android.text.Spanned;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.text.FormatUtilsKt;

public final class LinkWindowChromeClient extends WebChromeClient {
    /**
     * Receives the link string once the user confirms; it is shared with LinkDialogClickListener.
     */
    public final Function1<String, Unit> linkHandler;

    public LinkWindowChromeClient(Function1<String, Unit> function1) {
        this.linkHandler = function1;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The hit-test extra holds the target of the last touched element, such as a link's URL,
        // and is null when there is none.
        final String extra = view.getHitTestResult().getExtra();

        if (extra == null) {
            // With no link there is nothing to confirm, so no dialog is shown.
            return false;
        }

        // Ask before handing the link over to the link handler
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext());
        Spanned message = FormatUtilsKt.toSpanned(view.getContext().getString(R.string.tabWebPageOpenLinkInBrowser));
        builder.setMessage(message);
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.buttonCancel, null);
        builder.setPositiveButton(R.string.buttonOk, new LinkDialogClickListener(this, extra));
        builder.show();
        // show() does not wait for the user, so the answer cannot decide this return value; the
        // choice is handled later by the listener.
        return false;
    }
}
