// Stand-in for the host platform: the host reaches a plug-in's package-private Swing parts through the components it is given; the commands use reflection for that.
package launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class Reflective {
  private Reflective() {}

  static Object make(String className, Object... args) throws Throwable {
    // The first constructor that fits is used, in the order reflection lists them.
    for (Constructor<?> c : Class.forName(className).getDeclaredConstructors()) {
      if (fits(c.getParameterTypes(), args)) {
        c.setAccessible(true);
        try {
          return c.newInstance(args);
        } catch (InvocationTargetException e) {
          // The cause is rethrown unwrapped, so callers see the actual error, for example
          // ExceptionInInitializerError.
          throw e.getCause();
        }
      }
    }
    throw new NoSuchMethodException("no constructor of " + className + " for " + args.length + " arguments");
  }

  static Object call(Object target, String name, Object... args) throws Throwable {
    // Superclasses are searched too, so inherited private methods are found.
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
          m.setAccessible(true);
          try {
            return m.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      }
    }
    throw new NoSuchMethodException(name);
  }

  static Object field(Object target, String name) throws ReflectiveOperationException {
    // Unlike call(), this does not look in superclasses.
    Field f = target.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(target);
  }

  private static boolean fits(Class<?>[] types, Object[] args) {
    if (types.length != args.length) return false;
    for (int i = 0; i < types.length; i++) {
      // A null argument fits any parameter.
      if (args[i] == null) continue;
      Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
      if (!t.isInstance(args[i])) return false;
    }
    return true;
  }

  private static Class<?> box(Class<?> p) {
    // Only int, long and boolean parameters are checked by their box type. A parameter of another
    // primitive type accepts any argument.
    return p == int.class ? Integer.class : p == long.class ? Long.class : p == boolean.class ? Boolean.class : Object.class;
  }

  /** What a failure comes down to: the exception and, for a class that failed to load, its cause. */
  static String describe(Throwable t) {
    Throwable cause = t instanceof ExceptionInInitializerError && t.getCause() != null ? t.getCause() : null;
    // For example: "ExceptionInInitializerError (caused by ...)". A null message adds nothing.
    return t.getClass().getSimpleName() + (t.getMessage() != null ? ": " + t.getMessage() : "") + (cause != null ? " (caused by " + cause + ")" : "");
  }
}
