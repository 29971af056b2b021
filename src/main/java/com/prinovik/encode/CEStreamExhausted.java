package com.prinovik.encode;

import java.io.IOException;

/**
 * Signals that the input stream has no more data.
 */
public class CEStreamExhausted extends IOException {
    /**
     * Only the default constructor exists, so this exception never carries a message.
     */
    private static final long serialVersionUID = 1L;
}
