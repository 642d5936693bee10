package com.intellij.remote.rpc;

public abstract class RemoteBaseException extends Exception {
  private static String token;

  protected RemoteBaseException() {
  }

  protected RemoteBaseException(final String message) {
    super(message);
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }

  public static void setToken(final String token) {
    RemoteBaseException.token = token;
  }

  public static String getToken() {
    return RemoteBaseException.token;
  }

  static {
    if (RemoteBaseException.token == null) {
      RemoteBaseException.token = "";
    }
  }
}
