// Stand-in for the host platform: the Java line breakpoint type; a line takes one where the compiled class has code for it.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;

public final class JavaLineBreakpointType extends XLineBreakpointType<JavaLineBreakpointType.Properties> {
  public static final JavaLineBreakpointType INSTANCE = new JavaLineBreakpointType();

  public static final class Properties extends XBreakpointProperties<Properties> {}

  private JavaLineBreakpointType() { super("java-line", "Java Line Breakpoints"); }

  @Override
  public boolean canPutAt(VirtualFile file, int line, Project project) {
    if (!file.getName().endsWith(".java")) return false;
    for (ProjectClasses.ClassInfo c : ProjectClasses.of(project).classesIn(file)) if (c.lines().contains(line + 1)) return true;
    return false;
  }

  @Override public Properties createBreakpointProperties(VirtualFile file, int line) { return new Properties(); }
}
