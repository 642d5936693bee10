// Stand-in for the host platform: a set of element types.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.Set;

public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(new IElementType[0]);
  private final Set<IElementType> types;

  private TokenSet(IElementType[] types) { this.types = Set.copyOf(Arrays.asList(types)); }

  public static TokenSet create(IElementType... types) { return new TokenSet(types); }

  public boolean contains(IElementType type) { return type != null && types.contains(type); }

  /**
   * The order is unspecified here, unlike in the platform.
   */
  public IElementType[] getTypes() { return types.toArray(new IElementType[0]); }
}
