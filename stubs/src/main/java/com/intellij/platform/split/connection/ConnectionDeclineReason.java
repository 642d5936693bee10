// Stand-in for the host platform: why a host declined a guest's connection.
package com.intellij.platform.split.connection;

public enum ConnectionDeclineReason {
  UserDeclined, GuestLimitReached, OtherControllerLaunched, HostExit
}
