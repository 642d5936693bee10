/*
 * Wraps two iterators given to the constructor and answers hasNext and next from iterators read
 * back through ReflectionHelper field lookups. It falls through from the first iterator read to
 * the second once the first runs dry.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.util.Iterator;

class ChainedIterator implements Iterator {
  final Iterator first;
  final Iterator second;

  /**
   * Both references are stored as given and are later called without a null check, so both must be
   * non-null.
   */
  ChainedIterator(final Iterator first, final Iterator second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean hasNext() {
    try {
      final long key = 98337960135012L;
      final int flag = ControlFlags.primary();
      final boolean hasNext = ((Iterator)ReflectionHelper.field(-8304745998519634247L, key).get(this)).hasNext();
      // A nonzero flag or a non-empty first iterator settles the answer; only otherwise is the
      // second iterator asked.
      if (flag != 0 || hasNext) {
        return hasNext;
      }
      return ((Iterator)ReflectionHelper.field(-8306760929387648748L, key).get(this)).hasNext();
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public Object next() {
    try {
      final long key = 63252306585977L;
      final int flag = ControlFlags.primary();
      Iterator iterator = (Iterator)ReflectionHelper.field(-1395274256449890652L, key).get(this);
      // With a nonzero flag, next() is always taken from the first iterator, even when it is
      // exhausted, so that iterator's own exhaustion behaviour applies.
      if (flag == 0) {
        if (iterator.hasNext()) {
          return ((Iterator)ReflectionHelper.field(-1395274256449890652L, key).get(this)).next();
        }
        iterator = (Iterator)ReflectionHelper.field(-1394686497261876983L, key).get(this);
      }
      return iterator.next();
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
