package com.jetbrains.ls.responses;

/** A licence-server response: its code and message, the salt that ties it to its request, and its signature. */
public abstract class AbstractResponse {
  private final ResponseCode responseCode;
  private final String message;
  /**
   * Compared with the request's salt to tie this response to its request.
   */
  private final long salt;
  /**
   * This is the only mutable field, so getSignature returns null until setSignature runs.
   */
  private String signature;

  protected AbstractResponse(ResponseCode responseCode, String message, long salt) {
    this.responseCode = responseCode;
    this.message = message;
    this.salt = salt;
  }

  public ResponseCode getResponseCode() { return responseCode; }

  public String getMessage() { return message; }

  public long getSalt() { return salt; }

  public String getSignature() { return signature; }

  public void setSignature(String signature) { this.signature = signature; }
}
