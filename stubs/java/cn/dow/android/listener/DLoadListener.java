// Stand-in for the Domob (DOW) offer-wall SDK (not served): the callbacks of its init.
package cn.dow.android.listener;

public interface DLoadListener {
    void onStart();

    void onSuccess();

    void onLoading();

    void onFail();
}
