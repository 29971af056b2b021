package com.prinovik.View.EditText;

/**
 * Told when text is cut, copied or pasted in a CustomEditText.
 */
public interface IClipCallback {
    void onCut(Object text);

    void onCopy(Object text);

    void onPaste(Object text);
}
