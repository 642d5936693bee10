// Stand-in for the embedded browser (no registry artifact): a request the browser makes.
package org.cef.network;

import java.util.Map;

public abstract class CefRequest {
  public abstract String getURL();

  public abstract String getMethod();

  public abstract void getHeaderMap(Map<String, String> headerMap);
}
