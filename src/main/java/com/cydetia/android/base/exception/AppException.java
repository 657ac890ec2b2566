/*
 * A checked exception that carries a message and its cause; BaseService wraps any failure of a
 * request in one.
 */
package com.cydetia.android.base.exception;

/**
 * The error that a service hands to its callback's onError.
 */
public class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
