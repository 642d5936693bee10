// Stand-in for the host platform: the licensing client's product table (one IDE product and the plug-in kind).
package com.intellij.ide.licensing;

public enum ProductDescriptor {
  IDE("IDE", "IDE"),
  PLUGIN("PLUGIN", null);

  private final String code;
  private final String platformPrefix;

  ProductDescriptor(String code, String platformPrefix) {
    this.code = code;
    this.platformPrefix = platformPrefix;
  }

  public String getCode() { return code; }

  /** The product of a platform prefix, or null when the prefix names no product. */
  public static ProductDescriptor fromPlatformPrefix(String prefix) {
    for (ProductDescriptor d : values()) if (d.platformPrefix != null && d.platformPrefix.equals(prefix)) return d;
    return null;
  }
}
