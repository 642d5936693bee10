// Stand-in for the embedded browser (no registry artifact): load errors.
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    /**
     * This stub lists five codes, unlike JCEF, which lists many more network errors; any other
     * code gives ERR_FAILED here.
     */
    ERR_NONE(0), ERR_FAILED(-2), ERR_ABORTED(-3), ERR_FILE_NOT_FOUND(-6), ERR_CONNECTION_REFUSED(-102);

    private final int code;

    ErrorCode(int code) { this.code = code; }

    public int getCode() { return code; }

    /** The error of this code; an unknown code is a plain failure. */
    public static ErrorCode findByCode(int code) {
      for (ErrorCode e : values()) if (e.code == code) return e;
      return ERR_FAILED;
    }
  }
}
