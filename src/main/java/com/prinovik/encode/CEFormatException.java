package com.prinovik.encode;

import java.io.IOException;

/**
 * An exception that provides information on a bit format error.
 */
public class CEFormatException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * The message goes straight to IOException, so handlers that catch IOException also catch
     * this.
     */
    public CEFormatException (String s) {   super (s);  }
}
