// Stand-in for the Domob (DOW) offer-wall SDK (not served): the answer of a points query.
package cn.dow.android.listener;

public interface DataListener {
    void onResponse(Object... data);

    void onError(String message);
}
