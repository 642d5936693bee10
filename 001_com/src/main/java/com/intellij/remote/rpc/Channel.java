package com.intellij.remote.rpc;

public interface Channel {
  void send(int role, long factoryToken, Message message);

  Message receive(long factoryToken) throws ClosedException, ProtocolException;

  void close(long factoryToken);

  void await(int role, long factoryToken) throws InterruptedException;

  Endpoint getEndpoint(long factoryToken);
}
