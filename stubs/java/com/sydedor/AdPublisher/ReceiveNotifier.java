// Stand-in for the com.sydedor.AdPublisher offer-wall SDK (not served): its reward callback; no reward comes here.
package com.sydedor.AdPublisher;

public interface ReceiveNotifier {
    void GetReceiveResponse(String currencyName, float receiveAmount, float totalAmount, String serverOrderID, String appName);
}
