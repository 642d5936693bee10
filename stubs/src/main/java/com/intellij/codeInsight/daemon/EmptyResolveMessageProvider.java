// Stand-in for the host platform: a reference that tells what to say when it resolves to nothing.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
