package com.intellij.remote.rpc;

import com.intellij.store.listener.Reader;

public interface Transport {
  void subscribe(long factoryToken, ResponseHandler handler) throws ConnectionException, AuthException;

  void bind(long factoryToken, Reader encoder) throws RetryableException;

  void dispatch(Message message, long factoryToken) throws Exception;

  boolean isReady(int role, long factoryToken);

  void flush(long factoryToken);
}
