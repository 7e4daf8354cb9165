package com.tencent.tauth;

/** Stands in for the QQ open SDK's IUiListener (com.tencent.tauth): the outcome of a QQ request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
