package com.intellij.remote.rpc;

public final class AuthException extends RemoteBaseException {

}
