package com.intellij.persistence;

import com.intellij.DynamicBundle;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * The texts of the persistence support, read from messages.PersistenceBundle.
 */
public final class PersistenceBundle extends DynamicBundle {
  @NonNls private static final String BUNDLE = "messages.PersistenceBundle";
  private static final PersistenceBundle INSTANCE = new PersistenceBundle();

  private PersistenceBundle() {
    // The class is passed so the bundle is looked up through its class loader. The params fill the
    // {0}, {1}, ... placeholders.
    super(PersistenceBundle.class, BUNDLE);
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
