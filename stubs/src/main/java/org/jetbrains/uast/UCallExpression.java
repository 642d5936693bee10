// Stand-in for the host platform: a view of a method or constructor call.
package org.jetbrains.uast;

import com.intellij.psi.PsiMethod;
import java.util.List;

public interface UCallExpression extends UExpression {
  String getMethodName();

  /** The called method, when it can be found. */
  PsiMethod resolve();

  UIdentifier getMethodIdentifier();

  /** The qualifier the method is called on, or null. */
  UExpression getReceiver();

  List<UExpression> getValueArguments();
}
