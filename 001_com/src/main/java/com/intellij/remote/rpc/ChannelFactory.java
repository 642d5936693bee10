package com.intellij.remote.rpc;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChannelFactory {
  Channel openChannel(int role, long factoryToken) throws ConnectionException;

  Channel getChannel(long factoryToken) throws ConnectionException;

  @NotNull
  List listChannels(long factoryToken);
}
