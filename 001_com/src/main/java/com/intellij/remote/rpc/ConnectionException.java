package com.intellij.remote.rpc;

public class ConnectionException extends RemoteBaseException {
  public ConnectionException() {
  }

  public ConnectionException(final String message) {
    super(message);
  }
}
