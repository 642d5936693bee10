/*
 * A ResourcePool for DocumentBuilder objects. configure, release and getBuilder each build an
 * argument list and invoke, on this instance, a method that ReflectionHelper looks up from a fixed
 * id and key. createBuilder instead invokes a looked-up static method with a key split into an int
 * and a long. onBuilderStart and onBuilderEnd are empty. Exceptions thrown by the target are
 * unwrapped and rethrown unchecked.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;

class DocumentBuilderHolder implements ResourcePool {
  public DocumentBuilder createBuilder(final long key) {
    try {
      final long longKey = key ^ 0x5B157378673BL;
      // The upper 32 bits of the XORed key become an int, and the shift pair keeps the lower 32
      // bits as a non-negative long; for example, 0x0000000100000002 gives 1 and 2.
      final Object[] arguments = ReflectionHelper.args((int)(longKey >>> 32), longKey << 32 >>> 32);
      final Method method = ReflectionHelper.method(4359674109190428810L, key);
      try {
        // The receiver is null, so the looked-up method must be static; otherwise invoke throws
        // NullPointerException.
        return (DocumentBuilder)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public void onBuilderStart(final DocumentBuilder documentBuilder) {
  }

  public void onBuilderEnd(final DocumentBuilder documentBuilder) {
  }

  @Override
  public void configure(final Object documentBuilder) {
    try {
      final long key = 66024993181351L;
      // The cast throws ClassCastException before any lookup when the pooled object is not a
      // DocumentBuilder.
      final Object[] arguments = ReflectionHelper.args((DocumentBuilder)documentBuilder);
      final Method method = ReflectionHelper.method(-3796811577489450036L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void release(final Object documentBuilder) {
    try {
      final long key = 73444822605436L;
      // The same cast guards release, so a foreign object fails before reaching the looked-up
      // method.
      final Object[] arguments = ReflectionHelper.args((DocumentBuilder)documentBuilder);
      final Method method = ReflectionHelper.method(-2624409556462222299L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public Object getBuilder() {
    try {
      final long key = 123266720431174L;
      // The single argument is derived from the fixed key by XOR; the result is cast to
      // DocumentBuilder before being returned as Object.
      final Object[] arguments = ReflectionHelper.args(key ^ 0x1A5754BC4521L);
      final Method method = ReflectionHelper.method(8768183184239351487L, key);
      try {
        return (DocumentBuilder)method.invoke(this, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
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
