// Stand-in for the QQ SDK (not served by any registry here): the result callback of Tencent's calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);
}
