// Stand-in for the embedded browser (no registry artifact): the response a resource handler fills.
package org.cef.network;

import java.util.Map;
import org.cef.handler.CefLoadHandler;

public class CefResponse {
  private CefLoadHandler.ErrorCode error = CefLoadHandler.ErrorCode.ERR_NONE;
  private int status;
  private String statusText;
  private String mimeType;
  private Map<String, String> headerMap = Map.of();

  public CefLoadHandler.ErrorCode getError() { return error; }
  public void setError(CefLoadHandler.ErrorCode error) { this.error = error; }
  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getStatusText() { return statusText; }
  public void setStatusText(String statusText) { this.statusText = statusText; }
  public String getMimeType() { return mimeType; }
  public void setMimeType(String mimeType) { this.mimeType = mimeType; }
  public Map<String, String> getHeaderMap() { return headerMap; }
  public void setHeaderMap(Map<String, String> headerMap) { this.headerMap = headerMap; }
}
