/*
 * A service answer that pairs a code, such as AppBaseFragment's RESPONSE_CODE values, with its
 * data.
 */
package com.cydetia.view.main.model;

public class Response<T> {

    private Integer code;
    private T data;

    public Response(Integer code, T data) {
        this.code = code;
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
