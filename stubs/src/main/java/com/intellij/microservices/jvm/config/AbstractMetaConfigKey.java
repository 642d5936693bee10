// Stand-in for the host platform (microservices plug-in): the base of configuration keys: name, declaration, type and access type.
package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

public abstract class AbstractMetaConfigKey implements MetaConfigKey {
  private final String name;
  private final KeyType keyType;

  protected AbstractMetaConfigKey(String name, PsiElement declaration, PsiType type, AccessType accessType) {
    this.name = name;
    this.keyType = new KeyType(type, accessType);
  }

  @Override public String getName() { return name; }

  @Override public PsiType getType() { return keyType.getType(); }

  @Override public KeyType getKeyType() { return keyType; }
}
