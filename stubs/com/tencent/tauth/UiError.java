package com.tencent.tauth;

/** Stands in for the QQ open SDK's UiError (com.tencent.tauth): why a QQ request failed. */
public class UiError {
    /**
     * Carries only a message; the SDK's UiError also has errorCode and errorDetail.
     */
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
