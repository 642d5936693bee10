// Stand-in for the host platform: the debugger's expression evaluator, for the Java expressions a frame can answer without
// running code: literals, variables, `this`, fields, static fields, array elements and length, arithmetic, comparisons,
// logical operators. Method calls are not evaluated.
package com.intellij.xdebugger.impl.jdi;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.CharValue;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.Field;
import com.sun.jdi.FloatValue;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.LongValue;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import java.util.Objects;

final class JdiExpressions {
  static final class EvaluationException extends Exception {
    EvaluationException(String message) { super(message); }
  }

  /** A class named in an expression, before its static field is read. */
  private record TypeName(ReferenceType type) {}

  private final String text;
  private final StackFrame frame;
  private final VirtualMachine vm;
  private int pos;

  private JdiExpressions(String text, StackFrame frame) {
    this.text = text;
    this.frame = frame;
    this.vm = frame.virtualMachine();
  }

  static Value evaluate(String text, StackFrame frame) throws EvaluationException {
    JdiExpressions parser = new JdiExpressions(text, frame);
    Object result = parser.or();
    parser.skipSpaces();
    if (parser.pos < text.length()) throw new EvaluationException("Unexpected '" + text.substring(parser.pos) + "' in: " + text);
    return parser.value(result);
  }

  /** Converts a primitive to the primitive type it is assigned to (e.g. an int literal to a long variable). */
  static Value convert(Value value, String typeName, VirtualMachine vm) {
    if (!(value instanceof PrimitiveValue p) || value instanceof BooleanValue) return value;
    return switch (typeName) {
      case "int" -> vm.mirrorOf(p.intValue());
      case "long" -> vm.mirrorOf(p.longValue());
      case "short" -> vm.mirrorOf(p.shortValue());
      case "byte" -> vm.mirrorOf(p.byteValue());
      case "char" -> vm.mirrorOf(p.charValue());
      case "float" -> vm.mirrorOf(p.floatValue());
      case "double" -> vm.mirrorOf(p.doubleValue());
      default -> value;
    };
  }

  static String quote(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t") + "\"";
  }

  private Object or() throws EvaluationException {
    Object left = and();
    // Unlike Java and the platform's evaluator, both operands of || are always evaluated, so `x ==
    // null || x.f > 0` fails when x is null.
    while (eat("||")) {
      boolean l = bool(left);
      boolean r = bool(and());
      left = vm.mirrorOf(l || r);
    }
    return left;
  }

  private Object and() throws EvaluationException {
    Object left = equality();
    // The same holds for &&: the right side is evaluated even when the left is false.
    while (eat("&&")) {
      boolean l = bool(left);
      boolean r = bool(equality());
      left = vm.mirrorOf(l && r);
    }
    return left;
  }

  private Object equality() throws EvaluationException {
    Object left = relational();
    while (true) {
      if (eat("==")) left = vm.mirrorOf(same(value(left), value(relational())));
      else if (eat("!=")) left = vm.mirrorOf(!same(value(left), value(relational())));
      else return left;
    }
  }

  private Object relational() throws EvaluationException {
    Object left = additive();
    while (true) {
      String op = eat("<=") ? "<=" : eat(">=") ? ">=" : eat("<") ? "<" : eat(">") ? ">" : null;
      if (op == null) return left;
      // Both sides are compared as doubles, unlike Java, which compares longs as longs:
      // 9007199254740993L > 9007199254740992L gives false here because both round to the same
      // double.
      double l = number(left).doubleValue();
      double r = number(additive()).doubleValue();
      left = vm.mirrorOf(switch (op) {
        case "<=" -> l <= r;
        case ">=" -> l >= r;
        case "<" -> l < r;
        default -> l > r;
      });
    }
  }

  private Object additive() throws EvaluationException {
    Object left = multiplicative();
    while (true) {
      if (eat("+")) {
        Value l = value(left);
        Value r = value(multiplicative());
        left = l instanceof StringReference || r instanceof StringReference ? vm.mirrorOf(text(l) + text(r)) : arithmetic('+', l, r);
      } else if (peekMinus()) {
        pos++;
        left = arithmetic('-', value(left), value(multiplicative()));
      } else {
        return left;
      }
    }
  }

  private Object multiplicative() throws EvaluationException {
    Object left = unary();
    while (true) {
      char op = peek();
      if (op != '*' && op != '/' && op != '%') return left;
      pos++;
      left = arithmetic(op, value(left), value(unary()));
    }
  }

  private Object unary() throws EvaluationException {
    if (peek() == '!' && !text.startsWith("!=", pos)) {
      pos++;
      return vm.mirrorOf(!bool(unary()));
    }
    if (peek() == '-') {
      pos++;
      return arithmetic('-', vm.mirrorOf(0), value(unary()));
    }
    return postfix(primary());
  }

  private Object postfix(Object target) throws EvaluationException {
    while (true) {
      if (eat(".")) {
        String name = identifier();
        if (peek() == '(') throw new EvaluationException("Method calls are not supported by this evaluator: " + name + "(...)");
        target = member(target, name);
      } else if (eat("[")) {
        Value index = value(or());
        expect("]");
        if (!(value(target) instanceof ArrayReference array)) throw new EvaluationException("Not an array: " + describe(target));
        int i = number(index).intValue();
        if (i < 0 || i >= array.length()) throw new EvaluationException("Index " + i + " out of bounds for length " + array.length());
        target = array.getValue(i);
      } else {
        return target;
      }
    }
  }

  private Object member(Object target, String name) throws EvaluationException {
    if (target instanceof TypeName t) {
      Field field = t.type().fieldByName(name);
      if (field == null || !field.isStatic()) throw new EvaluationException("No static field '" + name + "' in " + t.type().name());
      return t.type().getValue(field);
    }
    Value value = value(target);
    if (value instanceof ArrayReference array && name.equals("length")) return vm.mirrorOf(array.length());
    if (!(value instanceof ObjectReference object)) throw new EvaluationException("Cannot read '" + name + "' of " + describe(value));
    Field field = object.referenceType().fieldByName(name);
    if (field == null) throw new EvaluationException("No field '" + name + "' in " + object.referenceType().name());
    return field.isStatic() ? object.referenceType().getValue(field) : object.getValue(field);
  }

  private Object primary() throws EvaluationException {
    skipSpaces();
    if (pos >= text.length()) throw new EvaluationException("Expression expected: " + text);
    char c = text.charAt(pos);
    if (c == '(') {
      pos++;
      Object inner = or();
      expect(")");
      return inner;
    }
    if (c == '"') return vm.mirrorOf(literal('"'));
    if (c == '\'') {
      String s = literal('\'');
      if (s.length() != 1) throw new EvaluationException("Bad character literal: '" + s + "'");
      return vm.mirrorOf(s.charAt(0));
    }
    if (Character.isDigit(c)) return numberLiteral();
    String name = identifier();
    if (peek() == '(') throw new EvaluationException("Method calls are not supported by this evaluator: " + name + "(...)");
    return switch (name) {
      case "true" -> vm.mirrorOf(true);
      case "false" -> vm.mirrorOf(false);
      case "null" -> null;
      case "this" -> {
        ObjectReference self = frame.thisObject();
        if (self == null) throw new EvaluationException("'this' is not available in a static context");
        yield self;
      }
      default -> name(name);
    };
  }

  private Object name(String name) throws EvaluationException {
    try {
      LocalVariable local = frame.visibleVariableByName(name);
      if (local != null) return frame.getValue(local);
    } catch (com.sun.jdi.AbsentInformationException ignored) {
    }
    ObjectReference self = frame.thisObject();
    ReferenceType declaring = self != null ? self.referenceType() : frame.location().declaringType();
    Field field = declaring.fieldByName(name);
    if (field != null && (field.isStatic() || self != null)) return field.isStatic() ? declaring.getValue(field) : self.getValue(field);
    for (ReferenceType type : vm.allClasses()) {
      String typeName = type.name();
      if (typeName.equals(name) || typeName.endsWith("." + name) || typeName.endsWith("$" + name)) return new TypeName(type);
    }
    throw new EvaluationException("Cannot find local variable or field '" + name + "'");
  }

  private Value numberLiteral() {
    int start = pos;
    while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == '_')) pos++;
    String literal = text.substring(start, pos).replace("_", "");
    // The suffix check runs before any hex handling, so 0x1F reaches Float.parseFloat and throws
    // NumberFormatException, where Java reads it as 31.
    char suffix = Character.toLowerCase(literal.charAt(literal.length() - 1));
    if (suffix == 'l') return vm.mirrorOf(Long.parseLong(literal.substring(0, literal.length() - 1)));
    if (suffix == 'f') return vm.mirrorOf(Float.parseFloat(literal));
    if (suffix == 'd' || literal.contains(".") || literal.contains("e") || literal.contains("E")) return vm.mirrorOf(Double.parseDouble(literal));
    return vm.mirrorOf(Integer.decode(literal));
  }

  private String literal(char quote) throws EvaluationException {
    StringBuilder sb = new StringBuilder();
    pos++;
    while (pos < text.length() && text.charAt(pos) != quote) {
      char c = text.charAt(pos++);
      if (c == '\\' && pos < text.length()) {
        char e = text.charAt(pos++);
        sb.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case '0' -> '\0'; default -> e; });
      } else {
        sb.append(c);
      }
    }
    if (pos >= text.length()) throw new EvaluationException("Unterminated literal in: " + text);
    pos++;
    return sb.toString();
  }

  private Value arithmetic(char op, Value left, Value right) throws EvaluationException {
    Number l = number(left);
    Number r = number(right);
    if (left instanceof DoubleValue || right instanceof DoubleValue || left instanceof FloatValue || right instanceof FloatValue) {
      double a = l.doubleValue(), b = r.doubleValue();
      return vm.mirrorOf(switch (op) { case '+' -> a + b; case '-' -> a - b; case '*' -> a * b; case '/' -> a / b; default -> a % b; });
    }
    if ((op == '/' || op == '%') && r.longValue() == 0) throw new EvaluationException("Division by zero");
    if (left instanceof LongValue || right instanceof LongValue) {
      long a = l.longValue(), b = r.longValue();
      return vm.mirrorOf(switch (op) { case '+' -> a + b; case '-' -> a - b; case '*' -> a * b; case '/' -> a / b; default -> a % b; });
    }
    int a = l.intValue(), b = r.intValue();
    return vm.mirrorOf(switch (op) { case '+' -> a + b; case '-' -> a - b; case '*' -> a * b; case '/' -> a / b; default -> a % b; });
  }

  private Value value(Object o) throws EvaluationException {
    if (o instanceof TypeName t) throw new EvaluationException("'" + t.type().name() + "' is a class, not a value");
    return (Value) o;
  }

  private Number number(Object o) throws EvaluationException {
    Value v = value(o);
    if (v instanceof CharValue c) return (int) c.value();
    if (v instanceof PrimitiveValue p && !(v instanceof BooleanValue)) {
      return v instanceof DoubleValue || v instanceof FloatValue ? p.doubleValue() : p.longValue();
    }
    throw new EvaluationException("Not a number: " + describe(v));
  }

  private boolean bool(Object o) throws EvaluationException {
    if (value(o) instanceof BooleanValue b) return b.value();
    throw new EvaluationException("Not a boolean: " + describe(o));
  }

  private boolean same(Value l, Value r) throws EvaluationException {
    if (l instanceof PrimitiveValue && r instanceof PrimitiveValue) {
      if (l instanceof BooleanValue || r instanceof BooleanValue) return bool(l) == bool(r);
      return number(l).doubleValue() == number(r).doubleValue();
    }
    return Objects.equals(l, r);
  }

  private static String text(Value v) {
    return v == null ? "null" : v instanceof StringReference s ? s.value() : v instanceof CharValue c ? String.valueOf(c.value()) : v.toString();
  }

  private static String describe(Object o) { return o == null ? "null" : o instanceof StringReference s ? quote(s.value()) : o.toString(); }

  private String identifier() throws EvaluationException {
    skipSpaces();
    int start = pos;
    while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) pos++;
    if (start == pos || !Character.isJavaIdentifierStart(text.charAt(start))) {
      throw new EvaluationException("Unexpected '" + text.substring(start) + "' in: " + text);
    }
    return text.substring(start, pos);
  }

  private boolean peekMinus() {
    skipSpaces();
    return pos < text.length() && text.charAt(pos) == '-';
  }

  private char peek() {
    skipSpaces();
    return pos < text.length() ? text.charAt(pos) : '\0';
  }

  private boolean eat(String token) {
    skipSpaces();
    if (!text.startsWith(token, pos)) return false;
    pos += token.length();
    return true;
  }

  private void expect(String token) throws EvaluationException {
    if (!eat(token)) throw new EvaluationException("'" + token + "' expected in: " + text);
  }

  void skipSpaces() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
  }
}
