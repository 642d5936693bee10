// Stand-in for the host platform: a value of the debugged JVM: presentation, children (fields, array elements) and,
// for variables, fields and elements, a modifier.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XValue;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.frame.XValueModifier;
import com.intellij.xdebugger.frame.XValueNode;
import com.intellij.xdebugger.frame.XValuePlace;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.CharValue;
import com.sun.jdi.Field;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.StringReference;
import com.sun.jdi.Value;
import java.util.List;
import java.util.Set;

final class JdiValue extends XValue {
  private static final int ARRAY_CHILDREN_LIMIT = 100;
  private static final Set<String> BOXED = Set.of("java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
    "java.lang.Double", "java.lang.Float", "java.lang.Boolean", "java.lang.Character");

  interface Setter {
    void set(Value value) throws Exception;
  }

  /** Where a value is stored: its declared type name and how to write it. */
  record Target(String typeName, Setter setter) {}

  private final JdiStackFrame frame;
  private final Value value;
  private final Target target;

  JdiValue(JdiStackFrame frame, Value value, Target target) {
    this.frame = frame;
    this.value = value;
    this.target = target;
  }

  @Override
  public void computePresentation(XValueNode node, XValuePlace place) {
    if (value == null) {
      node.setPresentation(null, null, "null", false);
    } else if (value instanceof PrimitiveValue) {
      node.setPresentation(null, value.type().name(), value instanceof CharValue c ? "'" + c.value() + "'" : value.toString(), false);
    } else if (value instanceof StringReference s) {
      node.setPresentation(null, "String", JdiExpressions.quote(s.value()), false);
    } else if (value instanceof ArrayReference a) {
      String type = simpleName(a.referenceType().name());
      String sized = type.substring(0, type.indexOf('[') + 1) + a.length() + type.substring(type.indexOf('[') + 1);
      node.setPresentation(null, sized + "@" + a.uniqueID(), "", a.length() > 0);
    } else {
      ObjectReference o = (ObjectReference) value;
      String typeName = o.referenceType().name();
      String text = "";
      if (BOXED.contains(typeName)) text = String.valueOf(o.getValue(o.referenceType().fieldByName("value")));
      Field enumName = o.referenceType().fieldByName("name");
      if (text.isEmpty() && enumName != null && isEnum(o) && o.getValue(enumName) instanceof StringReference s) text = s.value();
      node.setPresentation(null, simpleName(typeName) + "@" + o.uniqueID(), text, !instanceFields(o).isEmpty());
    }
  }

  private static boolean isEnum(ObjectReference o) {
    return o.referenceType() instanceof com.sun.jdi.ClassType c && c.superclass() != null && c.superclass().name().equals("java.lang.Enum");
  }

  @Override
  public void computeChildren(XCompositeNode node) {
    XValueChildrenList children = new XValueChildrenList();
    try {
      if (value instanceof ArrayReference a) {
        String component = ((com.sun.jdi.ArrayType) a.referenceType()).componentTypeName();
        int shown = Math.min(a.length(), ARRAY_CHILDREN_LIMIT);
        List<Value> elements = a.getValues(0, shown);
        for (int i = 0; i < shown; i++) {
          int index = i;
          children.add("[" + i + "]", new JdiValue(frame, elements.get(i), new Target(component, v -> a.setValue(index, v))));
        }
        node.addChildren(children, a.length() <= shown);
        if (a.length() > shown) node.tooManyChildren(a.length() - shown);
        return;
      }
      if (value instanceof ObjectReference o && !(value instanceof StringReference)) {
        for (Field field : instanceFields(o)) {
          children.add(field.name(), new JdiValue(frame, o.getValue(field), new Target(field.typeName(), v -> o.setValue(field, v))));
        }
      }
      node.addChildren(children, true);
    } catch (RuntimeException e) {
      node.setErrorMessage(String.valueOf(e.getMessage()));
    }
  }

  @Override
  public XValueModifier getModifier() {
    if (target == null) return null;
    return new XValueModifier() {
      @Override
      public void setValue(XExpression expression, XModificationCallback callback) {
        try {
          Value newValue = JdiExpressions.evaluate(expression.getExpression(), frame.jdiFrame());
          target.setter().set(JdiExpressions.convert(newValue, target.typeName(), frame.jdiFrame().virtualMachine()));
          callback.valueModified();
        } catch (Exception e) {
          callback.errorOccurred(e.getMessage() == null ? e.toString() : e.getMessage());
        }
      }
    };
  }

  private static List<Field> instanceFields(ObjectReference o) {
    return o.referenceType().allFields().stream().filter(f -> !f.isStatic()).toList();
  }

  static String simpleName(String typeName) { return typeName.substring(typeName.lastIndexOf('.') + 1); }
}
