// Stand-in for the host platform: the names under which types are shown (here the class name split into words).
package com.intellij.ide;

public class TypePresentationService {
  private static final TypePresentationService INSTANCE = new TypePresentationService();

  public static TypePresentationService getService() { return INSTANCE; }

  /** "PersistenceUnit" is shown as "Persistence Unit". */
  public String getTypePresentableName(Class<?> type) {
    return type.getSimpleName().replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ");
  }
}
