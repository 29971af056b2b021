package com.prinovik.holder;

/**
 * Banner page showing one image; the data object is the image URL.
 */
public class CustomViewMallHolder extends CustomViewHolder2 {
}
