// Stand-in for the MSA OAID SDK's IIdentifierListener (the SDK is not served): the result callback of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
