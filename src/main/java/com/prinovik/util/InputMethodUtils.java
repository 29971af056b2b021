/*
 * Static helpers that fetch the system InputMethodManager from a View or Context and ask it to
 * show, toggle or query the soft keyboard. View-based calls target that view directly.
 * Context-based calls use the activity's focused view when there is one and otherwise toggle. The
 * delayed variant posts the view-based call to the view's queue.
 */
package com.prinovik.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统输入法工具类
 *
 */
public class InputMethodUtils {

    /**
     * 弹窗或者是收起
     *
     * @return 显示ture;
     */
    public static boolean inputShowOrHide(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether some view is active in the input method, not
        // whether the keyboard is on screen.
        return imm.isActive();
    }

    /**
     * 显示输入法。
     */
    public static void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks this as an implicit request, which the system may handle
            // differently from the explicit flag 0 used in forceShowInputMethod.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 显示输入法。
     */
    public static void forceShowInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showInputMethod(Context mContext) {
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity exposes a focused view; any other Context goes straight to the toggle
        // below.
        if (mContext instanceof Activity) {
            View focus = ((Activity) mContext).getCurrentFocus();
            if (focus != null) {
                inputManager.showSoftInput(focus, 0);
                return;
            }
        }
        // Without a focused view, toggleSoftInput flips the current state, so a keyboard already
        // on screen gets hidden rather than shown.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 强制显示键盘
     */
    public static void showForceInputMethod(Context mContext) {
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With both flags 0 this toggles unconditionally: a hidden keyboard is shown and a visible
        // one is hidden.
        inputManager.toggleSoftInput(0, 0);
    }

    /**
     * 延迟显示键盘
     *
     * @param delay 单位 毫秒
     */
    public static void showInputMethod(final View view, long delay) {
        if (view == null)
            return;
        // The runnable runs on the view's thread after delay milliseconds, so the view has time to
        // take focus before the show request.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delay);
    }
}
