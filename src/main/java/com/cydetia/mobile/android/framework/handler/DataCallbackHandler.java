/*
 * A base class with empty methods that callers override to receive what BaseService.execute
 * delivers; P appears only in the type and no method here uses it.
 */
package com.cydetia.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

/**
 * Receives a service's answer on the main thread: progress, then success or error, then
 * onHandleFinal last.
 *
 * @param <P> parameters
 * @param <G> progress
 * @param <R> result
 */
public class DataCallbackHandler<P, G, R> {

    /**
     * Gets the percentages that a request publishes, from 0 to 100.
     */
    public void onProgressUpdate(G... values) {
    }

    public void onSuccess(R result) {
    }

    public void onError(AppException error) {
    }

    public void onHandleFinal() {
    }
}
