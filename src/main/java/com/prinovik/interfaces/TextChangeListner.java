/*
 * Change notification with no text, so listeners must read the current value themselves.
 */
package com.prinovik.interfaces;

public interface TextChangeListner {

    void onChanged();
}
