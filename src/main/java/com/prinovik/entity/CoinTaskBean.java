/*
 * Exposes fifteen public int fields with no accessors, so callers read and write them directly.
 * Though named like constants, they are neither static nor final: each instance has its own
 * values, all starting at 0.
 */
package com.prinovik.entity;

public class CoinTaskBean {
    public int VIDEO2_TASK_COMPELET_NUMBER;
    public int VIDEO2_TASK_COIN_NUMBER;
    public int CARD_TASK_TOTAL_NUMBER;
    public int APP2_TASK_TOTAL_NUMBER;
    public int APP_TASK_TOTAL_NUMBER;
    public int VIDEO2_TASK_TOTAL_NUMBER;
    public int APP_TASK_COIN_NUMBER;
    public int CARD_TASK_COIN_NUMBER;
    public int CARD_TASK_COMPELET_NUMBER;
    public int APP2_TASK_COIN_NUMBER;
    public int VIDEO_TASK_COIN_NUMBER;
    public int VIDEO_TASK_TOTAL_NUMBER;
    public int APP2_TASK_COMPELET_NUMBER;
    public int VIDEO_TASK_COMPELET_NUMBER;
    public int APP_TASK_COMPELET_NUMBER;
}
