/*
 * Builds a no-title dialog in its constructor, with a text field above a row of two equal buttons.
 * Either button first dismisses the dialog and then calls the listener. The confirm button passes
 * the field's text as it is at the moment of the tap.
 */
package com.zfancy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prinovik.interfaces.EditDialogListener;

/**
 * Dialog with one text field and 取消/确定 buttons that report to an EditDialogListener.
 */
public class EditDialog extends Dialog {

    /**
     * The listener is used without a null check, so a null listener throws on the first tap.
     */
    public EditDialog(Context context, final EditDialogListener listener) {
        super(context);
        // This is requested before setContentView below, because window features must be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final EditText edit = new EditText(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onEditCancel();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // An empty field yields an empty string, never null.
                listener.onEditSure(edit.getText().toString());
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(edit);
        root.addView(buttons);
        setContentView(root);
    }
}
