// Stand-in for the host platform: a list meant for few elements (a plain array list here).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() {}

  public SmartList(E element) { add(element); }

  public SmartList(Collection<? extends E> elements) { super(elements); }

  @SafeVarargs
  public SmartList(E... elements) { super(java.util.Arrays.asList(elements)); }
}
