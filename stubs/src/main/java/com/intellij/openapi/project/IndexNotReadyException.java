// Stand-in for the host platform: thrown when indexes are asked for while indexing (never, here).
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {}
