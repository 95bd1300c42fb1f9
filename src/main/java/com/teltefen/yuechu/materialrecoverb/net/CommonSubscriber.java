package com.teltefen.yuechu.materialrecoverb.net;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Subscriber for API requests: hands the data to _onNext and turns any failure into a message the
 * user can read, given to _onError.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private static final String TAG = "CommonSubscriber";

    protected abstract void _onNext(T t);

    protected abstract void _onError(String mErrorMsg);

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The full exception goes to the log; the user only sees the short text.
        Log.e(TAG, "request failed", e);
        _onError(messageOf(e));
    }

    @Override
    public void onComplete() {
        // Every request answers once; _onNext has already done the work.
    }

    /**
     * Order matters: the more specific types are tested before the IOException they extend.
     */
    private static String messageOf(Throwable e) {
        if (e instanceof RxUtil.ServerException) {
            String msg = e.getMessage();
            // The server's own message is shown as is. A null or empty one gets the generic text.
            return msg == null || msg.isEmpty() ? "请求失败" : msg;
        }
        if (e instanceof HttpException) {
            // Non-2xx answers show their status code, e.g. 404 in parentheses.
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        // Checked before IOException: a malformed answer is an IOException too.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "数据解析错误";
        }
        // Also an IOException, so it must stay before that check.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请检查网络";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        // Anything else gets the generic try-again text.
        return "请求失败，请稍后重试";
    }
}
