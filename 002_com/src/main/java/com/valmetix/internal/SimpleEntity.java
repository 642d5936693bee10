// Stand-in for the vendor's activation-code signature check: the vendor's key doesn't ship with this build, so no code gives a licence.
package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.data.model.LicenseInfo;
import java.util.function.Consumer;

/**
 * A licence from an activation code the user entered. A code counts only once its signature checks out against the
 * vendor's key, which this build doesn't ship, so no code gives a licence.
 */
public class SimpleEntity implements LicensedEntity<String> {
  private final ConfigStore record;
  private volatile String code;
  private volatile Consumer<? super String> handler;

  public SimpleEntity(ConfigStore record) { this.record = record; }

  public void setCode(String code) {
    this.code = code;
    // The handler is read once, so a cancel between the check and the call cannot lead to a call
    // on null.
    Consumer<? super String> h = handler;
    // The handler gets every code set, even null or a repeat, on the caller's thread.
    if (h != null) h.accept(code);
  }

  /**
   * Always null, whatever code is set.
   */
  @Override public LicenseInfo getLicenseInfo() { return null; }

  @Override public void setHandler(Consumer<? super String> handler) { this.handler = handler; }

  @Override public void cancel() { handler = null; }
}
