/*
 * Edit text that notifies its host when the back key is released, before the input method handles
 * the event.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class RDCEditText extends AppCompatEditText {

    public KeyImeListener keyImeListener;

    public RDCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        KeyImeListener listener = this.keyImeListener;
        if (listener != null) {
            // The listener must be an RDCEditTextHost.KeyImeHandler because it is cast without a
            // check. The event still goes to super afterwards.
            RDCEditTextHost.KeyImeHandler handler = (RDCEditTextHost.KeyImeHandler) listener;
            // back key released while the keyboard is shown
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                RDCEditTextHost.onImeBack(handler.host);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyImeListener(KeyImeListener listener) {
        keyImeListener = listener;
    }

    public interface KeyImeListener {

    }
}
