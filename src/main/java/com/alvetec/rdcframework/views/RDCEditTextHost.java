package com.alvetec.rdcframework.views;

/** The back key on an item's amount field while its keyboard shows: the edit is left. */
public final class RDCEditTextHost {
    public static final class KeyImeHandler implements RDCEditText.KeyImeListener {
        public final ImeHelper host;

        public KeyImeHandler(ImeHelper host) {
            this.host = host;
        }
    }

    public static void onImeBack(ImeHelper host) {
        host.endAmountEdit(false);
    }
}
