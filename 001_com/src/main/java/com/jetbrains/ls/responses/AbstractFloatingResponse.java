package com.jetbrains.ls.responses;

/** The base of the licence server's answers to floating-licence (ticket) requests. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
    /**
     * Subclasses pass code, message and salt through unchanged; no state is added here.
     */
    protected AbstractFloatingResponse(ResponseCode responseCode, String message, long salt) {
        super(responseCode, message, salt);
    }
}
