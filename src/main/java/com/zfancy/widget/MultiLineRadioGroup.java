package com.zfancy.widget;

/**
 * The wrapping radio group that ExtractCashForWxActivity declares as a field type; no layout holds
 * one.
 */
public class MultiLineRadioGroup {
}
