// Stand-in for the analytics SDK's advertising-id listener (an outside service).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
