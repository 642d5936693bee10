// Stand-in for the host platform: the states of a frontend's connection as the connection widget shows them.
package com.intellij.platform.split.connection.protocol;

public enum ConnectionState { NOT_CONNECTED, CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED }
