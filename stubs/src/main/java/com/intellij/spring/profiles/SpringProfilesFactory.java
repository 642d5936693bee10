// Stand-in for the host platform (Spring plug-in): reads profile expressions ("dev", "!dev", "a & b", "a | (b & !c)").
package com.intellij.spring.profiles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class SpringProfilesFactory {
  private static final SpringProfilesFactory INSTANCE = new SpringProfilesFactory();

  public static SpringProfilesFactory getInstance() { return INSTANCE; }

  public static class MalformedProfileExpressionException extends Exception {
    public MalformedProfileExpressionException(String message) { super(message); }
  }

  /** A test on the active profiles that passes when any of the expressions does. */
  public Predicate<Set<String>> parseProfileExpressions(Collection<String> expressions) throws MalformedProfileExpressionException {
    List<Predicate<Set<String>>> parts = new ArrayList<>();
    for (String e : expressions) parts.add(new Parser(e).parse());
    if (parts.isEmpty()) throw new MalformedProfileExpressionException("no profile expression");
    return profiles -> parts.stream().anyMatch(p -> p.test(profiles));
  }

  private static final class Parser {
    private final String text;
    private int at;

    Parser(String text) { this.text = text; }

    Predicate<Set<String>> parse() throws MalformedProfileExpressionException {
      Predicate<Set<String>> result = or();
      skip();
      if (at < text.length()) throw new MalformedProfileExpressionException("unexpected '" + text.charAt(at) + "' in " + text);
      return result;
    }

    private Predicate<Set<String>> or() throws MalformedProfileExpressionException {
      Predicate<Set<String>> left = and();
      while (eat('|')) left = left.or(and());
      return left;
    }

    private Predicate<Set<String>> and() throws MalformedProfileExpressionException {
      Predicate<Set<String>> left = not();
      while (eat('&')) left = left.and(not());
      return left;
    }

    private Predicate<Set<String>> not() throws MalformedProfileExpressionException {
      if (eat('!')) return not().negate();
      if (eat('(')) {
        Predicate<Set<String>> inner = or();
        if (!eat(')')) throw new MalformedProfileExpressionException("missing ')' in " + text);
        return inner;
      }
      skip();
      int start = at;
      while (at < text.length() && "!&|() \t".indexOf(text.charAt(at)) < 0) at++;
      if (start == at) throw new MalformedProfileExpressionException("profile name expected in '" + text + "'");
      String name = text.substring(start, at);
      return profiles -> profiles.contains(name);
    }

    private boolean eat(char c) {
      skip();
      if (at < text.length() && text.charAt(at) == c) {
        at++;
        return true;
      }
      return false;
    }

    private void skip() { while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++; }
  }
}
