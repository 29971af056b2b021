package com.evnovan.tz.listener;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;

/**
 * The app's handler for ad web pages and app-detail pages, given to TzTmsdk.init.
 */
public interface TzH5BrowserListener extends H5BrowserListener {
}
