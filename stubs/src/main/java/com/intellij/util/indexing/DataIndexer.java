// Stand-in for the host platform: maps one input to the keys and values it adds to an index.
package com.intellij.util.indexing;

import java.util.Map;

@FunctionalInterface
public interface DataIndexer<K, V, I> {
  Map<K, V> map(I inputData);
}
