package com.jetbrains.ls.responses;

/** The account server's answer to a user-id request. */
public class ObtainUserIdResponse extends AbstractResponse {
  private final String userId;

  /**
   * The id comes first, then the fields every response carries.
   */
  public ObtainUserIdResponse(String userId, ResponseCode responseCode, String message, long salt) {
    super(responseCode, message, salt);
    this.userId = userId;
  }

  public String getUserId() { return userId; }
}
