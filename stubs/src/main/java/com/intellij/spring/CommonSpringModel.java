// Stand-in for the host platform (Spring plug-in): a model of Spring beans.
package com.intellij.spring;

import com.intellij.openapi.module.Module;

public interface CommonSpringModel {
  Module getModule();
}
