package com.zfancy.widget;

/**
 * The picker wheel that the OnWheel*Listener interfaces name as their parameter type; no screen
 * builds one.
 */
public class WheelView {
}
