// Stand-in for the host platform: the current client session; the local client's id comes from the setting `client.id`.
package com.intellij.openapi.client;

import com.intellij.openapi.application.Application;

public final class ClientSessionsUtil {
  private ClientSessionsUtil() {}

  public static ClientAppSession getCurrentSession(Application application) {
    ClientId id = new ClientId(System.getProperty("client.id", "Host"));
    return () -> id;
  }
}
