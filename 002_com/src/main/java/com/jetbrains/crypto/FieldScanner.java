package com.jetbrains.crypto;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Finds the query parameters of a request class: its public no-argument getters, named by their property, in name order. */
final class FieldScanner {
  private FieldScanner() {}

  static List<ParameterField> scan(Class<?> type) {
    List<ParameterField> fields = new ArrayList<>();
    for (Method m : type.getMethods()) {
      String name = m.getName();
      if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
      if (name.equals("getPath") || name.equals("getAuthToken") || name.equals("getClass")) continue;
      String property = name.startsWith("get") && name.length() > 3 ? name.substring(3) : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
      if (property != null) fields.add(new ParameterField(Character.toLowerCase(property.charAt(0)) + property.substring(1), m));
    }
    fields.sort(Comparator.comparing(ParameterField::name));
    return fields;
  }
}
