package com.intellij.remote.rpc;

import com.intellij.store.listener.Reader;

public interface ResponseHandler {
  void handle(Reader reader, long factoryToken, Endpoint endpoint) throws Exception;
}
