package com.prinovik.util;

/**
 * The cipher used for LZ requests. It is the same as Cryption; only the key differs
 * (Global.getSecretforlzKey), and the static methods are inherited.
 */
public class LZCryption extends Cryption {
}
