package com.valmetix.core.licensing;

import java.util.Objects;

/** A product that needs a licence: the IDE itself ({@link #DEFAULT}) or a paid plug-in, by name and product code. */
public final class Descriptor {
  /**
   * Name and code come from idea.product.name and idea.product.code. Both are read once when the
   * class loads, and both fall back to IDE.
   */
  public static final Descriptor DEFAULT = new Descriptor(System.getProperty("idea.product.name", "IDE"), System.getProperty("idea.product.code", "IDE"), true);

  private final String name;
  private final String code;
  private final boolean includesAll;

  private Descriptor(String name, String code, boolean includesAll) {
    this.name = name;
    this.code = code;
    this.includesAll = includesAll;
  }

  /** A paid plug-in; {@code key} only selects this call. */
  public static Descriptor create(String name, long key, String code) { return new Descriptor(name, code, false); }

  public String getName() { return name; }

  /** The product code. */
  public String getId() { return code; }

  /** The product code the purchase and renewal pages take. */
  public String getContext() { return code; }

  /** The name of the file that keeps this product's licence. */
  public String getPath() { return code.toLowerCase() + ".key"; }

  /** Whether every licence source applies, the licence server's tickets included (the IDE itself). */
  public boolean includesAll() { return includesAll; }

  /**
   * Equality and hashCode use only name and code, not includesAll. A plug-in created with the same
   * name and code therefore equals DEFAULT.
   */
  @Override public boolean equals(Object o) { return o instanceof Descriptor d && d.code.equals(code) && d.name.equals(name); }

  @Override public int hashCode() { return Objects.hash(name, code); }

  @Override public String toString() { return name + " (" + code + ")"; }
}
