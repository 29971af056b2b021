// Stand-in for the Tencent ShanHu ad SDK (not served): the error an ad request answers with.
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public int code;
    public String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
