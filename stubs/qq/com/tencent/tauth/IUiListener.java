/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the login callback interface. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
