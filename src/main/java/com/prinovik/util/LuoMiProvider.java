/*
 * Empty FileProvider subclass; all behaviour is inherited from FileProvider.
 */
package com.prinovik.util;

import android.support.v4.content.FileProvider;

public class LuoMiProvider extends FileProvider {

}
