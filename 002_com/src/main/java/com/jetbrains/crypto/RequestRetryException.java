package com.jetbrains.crypto;

/** The response was signed for the other server: the request should be sent again there. */
public class RequestRetryException extends ApiException {
  public RequestRetryException() { super("the response came from the other licence server; send the request again"); }
}
