/*
 * Click callback with no arguments, so the implementer gets no click details.
 */
package com.prinovik.interfaces;

public interface OnBubbleClickListener {

    void onClick();
}
