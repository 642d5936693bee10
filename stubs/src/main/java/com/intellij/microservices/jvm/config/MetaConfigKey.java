// Stand-in for the host platform (microservices plug-in): a configuration key known from metadata or sources.
package com.intellij.microservices.jvm.config;

import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import java.util.List;

public interface MetaConfigKey {
  String getName();

  PsiElement getDeclaration();

  DeclarationResolveResult getDeclarationResolveResult();

  /** The value type, or null when it is unknown. */
  PsiType getType();

  KeyType getKeyType();

  default boolean isAccessType(AccessType... types) {
    for (AccessType t : types) if (getKeyType().getAccessType() == t) return true;
    return false;
  }

  /** For a map key: the class of the map's keys, when it resolves. */
  default PsiClass getMapKeyType() {
    return getType() instanceof PsiClassType t && t.getParameterCount() == 2 && t.getParameters()[0] instanceof PsiClassType k ? k.resolve() : null;
  }

  MetaConfigKeyManager getManager();

  Deprecation getDeprecation();

  DescriptionText getDescriptionText();

  String getDefaultValue();

  ItemHint getItemHint();

  ItemHint getKeyItemHint();

  /** Where a key comes from. */
  enum DeclarationResolveResult { PROPERTY, JSON, ADDITIONAL_JSON }

  /** How a key's value is written: plain, as map entries (key.name=...), or indexed (key[0]=...). */
  enum AccessType {
    NORMAL, MAP, ENUM_MAP, INDEXED;

    public static final AccessType[] MAP_GROUP = {MAP, ENUM_MAP};

    /** Arrays and collections are indexed, maps map-like (enum-keyed maps ENUM_MAP), anything else plain. */
    public static AccessType forPsiType(PsiType type) {
      if (type instanceof PsiArrayType) return INDEXED;
      if (!(type instanceof PsiClassType classType)) return NORMAL;
      String raw = classType.rawType().getCanonicalText();
      if (List.of("java.util.List", "java.util.Set", "java.util.Collection").contains(raw)) return INDEXED;
      if (raw.equals(CommonClassNames.JAVA_UTIL_MAP)) {
        PsiClass keyClass = classType.getParameterCount() == 2 && classType.getParameters()[0] instanceof PsiClassType k ? k.resolve() : null;
        return keyClass != null && keyClass.isEnum() ? ENUM_MAP : MAP;
      }
      return NORMAL;
    }
  }

  /** A key's value type and access type. */
  record KeyType(PsiType getType, AccessType getAccessType) {
    @Override public String toString() { return getAccessType + (getType == null ? "" : " " + getType.getCanonicalText()); }
  }

  /** A description; NONE when there is none. */
  final class DescriptionText {
    public static final DescriptionText NONE = new DescriptionText("");
    private final String text;

    public DescriptionText(String text) { this.text = text; }

    public String getFullText() { return text; }

    /** The first sentence. */
    public String getShortText() {
      int dot = text.indexOf(". ");
      return dot < 0 ? text : text.substring(0, dot + 1);
    }

    @Override public String toString() { return text; }
  }

  /** Whether and how a key is deprecated. */
  final class Deprecation {
    public enum DeprecationLevel { WARNING, ERROR }

    public static final Deprecation NOT_DEPRECATED = new Deprecation(DescriptionText.NONE, null, DeprecationLevel.WARNING);
    public static final Deprecation DEPRECATED_WITHOUT_REASON = new Deprecation(DescriptionText.NONE, null, DeprecationLevel.WARNING);
    private final DescriptionText reason;
    private final String replacement;
    private final DeprecationLevel level;

    public Deprecation(DescriptionText reason, String replacement) { this(reason, replacement, DeprecationLevel.WARNING); }

    public Deprecation(DescriptionText reason, String replacement, DeprecationLevel level) {
      this.reason = reason;
      this.replacement = replacement;
      this.level = level;
    }

    public DescriptionText getReason() { return reason; }

    public String getReplacement() { return replacement; }

    public DeprecationLevel getLevel() { return level; }

    @Override
    public String toString() {
      if (this == NOT_DEPRECATED) return "not deprecated";
      return "deprecated " + level + (reason.getFullText().isEmpty() ? "" : ": " + reason) + (replacement == null ? "" : " -> " + replacement);
    }
  }

  /** The values a key (or its map keys) may take. */
  final class ItemHint {
    public static final ItemHint NONE = new ItemHint(List.of());
    private final List<ValueHint> values;

    public ItemHint(List<ValueHint> values) { this.values = values; }

    public List<ValueHint> getValueHints() { return values; }

    @Override public String toString() { return this == NONE ? "none" : values.toString(); }
  }

  /** One value a key may take. */
  record ValueHint(String value, DescriptionText description) {
    @Override public String toString() { return value; }
  }
}
