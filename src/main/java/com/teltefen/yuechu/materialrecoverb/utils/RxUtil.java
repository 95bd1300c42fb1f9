package com.teltefen.yuechu.materialrecoverb.utils;

import com.teltefen.yuechu.materialrecoverb.net.HttpResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Transformers every API request goes through: run on the io thread with results on the main
 * thread, and unwrap the server's envelope.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Runs the request on the io thread and delivers its answer on the main thread. T is the
     * answer's data type, as callers name it: RxUtil.&lt;Object&gt;rxSchedulerHelper().
     */
    public static <T> FlowableTransformer<HttpResponse<T>, HttpResponse<T>> rxSchedulerHelper() {
        return new FlowableTransformer<HttpResponse<T>, HttpResponse<T>>() {
            @Override
            public Publisher<HttpResponse<T>> apply(Flowable<HttpResponse<T>> upstream) {
                // The request runs on the io thread; results come back on the main thread, because
                // callers touch views there.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A success yields its data; a refusal, or a success without data (a Flowable cannot carry
     * null), fails with a ServerException holding the message to show.
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResult() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                // Each envelope becomes either one data item or an error that ends the stream.
                return upstream.flatMap(new Function<HttpResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(HttpResponse<T> response) {
                        // The refusal is checked first, so the server's msg is shown even when
                        // data is also missing.
                        if (!response.isSuccess()) {
                            return Flowable.error(new ServerException(response.getMsg()));
                        }
                        // RxJava 2 does not allow a null item, so a success without data is turned
                        // into an error here.
                        if (response.getData() == null) {
                            return Flowable.error(new ServerException("服务器未返回数据"));
                        }
                        return Flowable.just(response.getData());
                    }
                });
            }
        };
    }

    /**
     * The server answered but refused the request; the message is the server's own.
     */
    public static class ServerException extends RuntimeException {

        /**
         * The message may be null when the server sent no msg.
         */
        public ServerException(String message) {
            super(message);
        }
    }
}
