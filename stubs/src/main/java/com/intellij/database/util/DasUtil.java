// Stand-in for the host platform: helpers over database model objects.
package com.intellij.database.util;

import com.intellij.database.model.DasObject;

public final class DasUtil {
  private DasUtil() {}

  /** The name of the schema holding the object. */
  public static String getSchema(DasObject object) { return nameOfKind(object, "schema"); }

  /** The name of the database (catalog) holding the object. */
  public static String getCatalog(DasObject object) { return nameOfKind(object, "database"); }

  private static String nameOfKind(DasObject object, String kind) {
    for (DasObject o = object == null ? null : object.getDasParent(); o != null; o = o.getDasParent()) {
      if (kind.equals(o.getKind())) return o.getName();
    }
    return null;
  }
}
