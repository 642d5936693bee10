// Stand-in for the host platform: module helpers (the same lookups as ModuleUtilCore).
package com.intellij.openapi.module;

public class ModuleUtil extends ModuleUtilCore {}
