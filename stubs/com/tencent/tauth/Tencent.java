package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

/**
 * Stands in for the QQ open SDK's Tencent (com.tencent.tauth). The QQ app that takes the share is
 * not here, so this answers in its place, on the main thread: onComplete for a share that has a
 * title and a target URL, onError with a UiError message otherwise.
 */
public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // Ignores both arguments; the SDK binds its instance to this app id.
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean complete = !TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))
                && !TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (complete) {
                listener.onComplete(params);
            } else {
                listener.onError(new UiError("A QQ share needs a title and a target URL"));
            }
        });
    }
}
