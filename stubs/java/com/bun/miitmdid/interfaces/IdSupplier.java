// Stand-in for the MSA OAID SDK's IdSupplier (the SDK is not served): the device identifiers handed to OnSupport.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
