// Stand-in for the Beiduo offer-wall SDK (not served): the answer of a balance query.
package com.bb.dd.listener;

public interface IGetListener {
    void getSuccess(int money, String unit);

    void getFailed(int code);
}
