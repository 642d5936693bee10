package com.jetbrains.ls.requests;

/** A licence-server request: its path, the salt its response must echo, and the account token sent with it. */
public abstract class AbstractRequest {
  /**
   * The response must echo this salt. It is zero until set.
   */
  private long salt;
  private int protocolVersion;

  public abstract String getPath();

  public long getSalt() { return salt; }

  public void setSalt(long salt) { this.salt = salt; }

  /**
   * Zero until set.
   */
  public void setProtocolVersion(int version) { protocolVersion = version; }

  public int getProtocolVersion() { return protocolVersion; }

  /**
   * No token by default; requests that need an account override this.
   */
  public String getAuthToken() { return null; }
}
