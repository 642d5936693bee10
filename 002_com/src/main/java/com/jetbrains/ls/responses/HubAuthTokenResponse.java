package com.jetbrains.ls.responses;

/** The account server's answer to a token request: the token text (the response body). */
public class HubAuthTokenResponse extends AbstractResponse {
  /**
   * The token text as the body held it. The response code tells whether it is usable.
   */
  private final String token;

  /**
   * The token comes first, then the fields every response carries.
   */
  public HubAuthTokenResponse(String token, ResponseCode responseCode, String message, long salt) {
    super(responseCode, message, salt);
    this.token = token;
  }

  public String getToken() { return token; }
}
