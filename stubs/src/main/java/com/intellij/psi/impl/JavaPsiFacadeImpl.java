// Stand-in for the host platform: the host's implementation class of the Java facade.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;

public class JavaPsiFacadeImpl extends JavaPsiFacade {
  public JavaPsiFacadeImpl(Project project) { super(project); }
}
