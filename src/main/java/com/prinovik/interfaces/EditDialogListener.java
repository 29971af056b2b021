package com.prinovik.interfaces;

/**
 * Receives the result of an edit dialog: entered text or cancel.
 */
public interface EditDialogListener {
	/**
	 * sure 按钮事件回调
	 * @param value
	 */
    void onEditSure(String value);

    /**
     * edit 取消按钮事件回调
     */
    void onEditCancel();
}
