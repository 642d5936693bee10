package com.intellij.remote.rpc;

public final class ClosedException extends RemoteBaseException {

}
