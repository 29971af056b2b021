/*
 * Lets the hosting context hear about clipboard actions. After the normal menu handling runs, a
 * context that implements IClipCallback gets the field's whole current text for cut, copy or
 * paste.
 */
package com.prinovik.View.EditText;

import android.content.Context;
import android.util.AttributeSet;

/**
 * EditText that tells its context, when that is an IClipCallback, about cut, copy and paste.
 */
public class CustomEditText extends android.widget.EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the callback sees the text after the action, e.g. with the pasted
        // text already in place.
        boolean handled = super.onTextContextMenuItem(id);
        // Other menu ids, such as select all, pass through without a callback.
        if (getContext() instanceof IClipCallback) {
            IClipCallback callback = (IClipCallback) getContext();
            if (id == android.R.id.cut) {
                callback.onCut(getText());
            } else if (id == android.R.id.copy) {
                callback.onCopy(getText());
            } else if (id == android.R.id.paste) {
                callback.onPaste(getText());
            }
        }
        return handled;
    }
}
