package com.intellij.remote.rpc;

public final class ProtocolException extends RemoteBaseException {

}
