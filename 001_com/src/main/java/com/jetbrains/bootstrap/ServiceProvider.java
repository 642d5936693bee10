package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.function.Function;

/**
 * Base for providers found through ServiceLoader: subclasses must supply provideName and may
 * override six other string accessors, which return null by default. Each public static method
 * wraps one accessor in a Function and passes it, with a key derived from the serial, to a static
 * method that ReflectionHelper looks up; it returns that method's string. The private resolve
 * method loads providers of this class, falls back to the class's module layer when the default
 * lookup finds none, and applies the function to the first provider found.
 */
public abstract class ServiceProvider {
  public abstract String provideName();

  /**
   * The optional accessors all default to null, so callers must expect null unless a subclass
   * overrides them.
   */
  public String getAlias() {
    return null;
  }

  public String getPrefix() {
    return null;
  }

  public String getSuffix() {
    return null;
  }

  public String getDefaultName() {
    return null;
  }

  public String getLabel() {
    return null;
  }

  public String getTag() {
    return null;
  }

  public static String resolveName(final long serial) {
    try {
      // Maps each provider through provideName; the XORed serial is the second argument, and the
      // raw serial selects the method.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).provideName()), serial ^ 0x2E45158901C1L);
      final Method method = ReflectionHelper.method(3536842619308662308L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolveNameAt(final int index, final long serial) {
    try {
      // Packs index into the upper 32 bits and the low 32 bits of serial into the lower half
      // before deriving both keys.
      final long combined = (long)index << 32 | serial << 32 >>> 32;
      // This method's mapper calls getAlias, not provideName.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getAlias()), combined ^ 0x2BB0E67F6714L);
      final Method method = ReflectionHelper.method(6323166484389214449L, combined);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolveAlias(final long serial) {
    try {
      // The mapper here calls getPrefix.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getPrefix()), serial ^ 0x32B221E50633L);
      final Method method = ReflectionHelper.method(3956270885445753302L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolveLabel(final long serial) {
    try {
      // The mapper here calls getSuffix.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getSuffix()), serial ^ 0x596E2D725610L);
      final Method method = ReflectionHelper.method(7405066453694646773L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolveDescription(final long serial) {
    try {
      // The mapper here calls getDefaultName.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getDefaultName()), serial ^ 0x62E3C1B627CCL);
      final Method method = ReflectionHelper.method(1664131985689671721L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolveSuffix(final long serial) {
    try {
      // The mapper here calls getLabel.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getLabel()), serial ^ 0x75480C501D81L);
      final Method method = ReflectionHelper.method(3266579306985538148L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  public static String resolvePrefix(final long serial) {
    try {
      // The mapper here calls getTag.
      final Object[] arguments = ReflectionHelper.args((Function<ServiceProvider, String>)(o -> ((ServiceProvider)o).getTag()), serial ^ 0x11FEE979FB38L);
      final Method method = ReflectionHelper.method(-3752523077894134563L, serial);
      try {
        return (String)method.invoke(null, arguments);
      }
      catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns the mapper's value for the first provider found, or null when neither the default
   * loader nor the module layer yields one.
   */
  private static String resolve(final Function mapper, final long serial) {
    final Class type = ServiceProvider.class;
    final Iterator iterator = ServiceLoader.load(type).iterator();
    Object provider = iterator;
    // Only a positive serial makes the method take a provider from the iterator; otherwise the
    // iterator object itself reaches the ServiceProvider cast.
    if (serial > 0L) {
      if (!iterator.hasNext()) {
        // Fall back to the module layer of this class
        final ModuleLayer layer = type.getModule().getLayer();
        // A class in the unnamed module has a null layer, so on that path the fallback gives up
        // and returns null.
        if (serial > 0L && layer == null) {
          return null;
        }
        final Iterator layerIterator = ServiceLoader.load(layer, type).iterator();
        Object layerProvider = layerIterator;
        if (serial > 0L) {
          if (!layerIterator.hasNext()) {
            return null;
          }
          // Only the first provider from the layer is used; any others are ignored.
          layerProvider = layerIterator.next();
        }
        return (String)mapper.apply((ServiceProvider)layerProvider);
      }
      provider = iterator.next();
    }
    return (String)mapper.apply((ServiceProvider)provider);
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
