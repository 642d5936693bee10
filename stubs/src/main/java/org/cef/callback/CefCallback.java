// Stand-in for the embedded browser (no registry artifact): lets a resource handler go on or cancel.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
