package com.intellij.remote.rpc;

import java.net.InetSocketAddress;

public interface Endpoint {
  InetSocketAddress getAddress(long factoryToken);

  String getHostName(long factoryToken);

  boolean isActive(long factoryToken);

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();
}
