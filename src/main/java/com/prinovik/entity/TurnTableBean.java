/*
 * Holds an int array with two indexes into it, the correct and the current position. Both default
 * to 0 and are never checked against the array length.
 */
package com.prinovik.entity;

public class TurnTableBean {
    int[] array;
    int position;//正确位置
    int curPosition;//当前位置

    /**
     * Stores the caller's array reference, not a copy.
     */
    public void setArray(int[] array) {
        this.array = array;
    }

    public int[] getArray() {
        return array;
    }

    public int getPosition() {
        return position;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }
}
