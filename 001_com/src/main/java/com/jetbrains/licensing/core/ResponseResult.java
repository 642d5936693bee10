package com.jetbrains.licensing.core;

/** A licence-server response and whether the request carried parameters. */
public class ResponseResult<R> {
    /**
     * Both are fixed at construction. Nothing here checks the response, so it may be null.
     */
    private final R response;
    private final boolean withParams;

    public ResponseResult(R response, boolean withParams) {
        this.response = response;
        this.withParams = withParams;
    }

    public R getResponse() {
        return response;
    }

    public boolean isWithParams() {
        return withParams;
    }
}
