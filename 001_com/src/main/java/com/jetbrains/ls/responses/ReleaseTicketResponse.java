package com.jetbrains.ls.responses;

/** The licence server's answer to a floating-licence request; its code and message are those of {@link AbstractResponse}. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
    /**
     * Passes code, message and salt unchanged to the base, adding no state.
     */
    public ReleaseTicketResponse(ResponseCode responseCode, String message, long salt) {
        super(responseCode, message, salt);
    }
}
