// Stand-in for the host platform: a code fragment that holds one Java type, as typed in a field.
package com.intellij.psi;

public interface PsiTypeCodeFragment extends JavaCodeFragment {
  /** The type the fragment's text names; fails when the text is no type. */
  PsiType getType() throws TypeSyntaxException, NoTypeException;

  class IncorrectTypeException extends RuntimeException {
    public IncorrectTypeException(String message) { super(message); }
  }

  class TypeSyntaxException extends IncorrectTypeException {
    public TypeSyntaxException(String message) { super(message); }
  }

  class NoTypeException extends IncorrectTypeException {
    public NoTypeException(String message) { super(message); }
  }
}
