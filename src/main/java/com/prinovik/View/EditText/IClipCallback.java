package com.prinovik.View.EditText;

/**
 * Told when text is cut, copied or pasted in a CustomEditText.
 */
public interface IClipCallback {
    void onCut(Object obj);

    void onCopy(Object obj);

    void onPaste(Object obj);
}
