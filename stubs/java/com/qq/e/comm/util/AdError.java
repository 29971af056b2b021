// Stand-in for the Tencent GDT ad SDK's AdError (the SDK is not served): the error of a failed ad request; the placeholder reward video never fails.
package com.qq.e.comm.util;

public class AdError {
}
