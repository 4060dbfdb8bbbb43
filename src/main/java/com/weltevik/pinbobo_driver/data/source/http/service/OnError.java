package com.weltevik.pinbobo_driver.data.source.http.service;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An RxJava error consumer whose lambda receives the error as an ErrorInfo, with the server's
 * message already read from the response body.
 */
public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Throwable {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
