package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.ConfigKeyPathBeanPropertyResolver;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the bean properties of a class the way Spring Boot binds them: the parameters of its binding constructor when it has
 * one (keyed by their names), else its setters.
 */
public final class SpringBootConfigKetPathBeanPropertyResolver implements ConfigKeyPathBeanPropertyResolver {
  /**
   * A constructor is checked against each name in this order, but constructors are visited in the
   * order they are listed, so the first annotated one wins.
   */
  private static final List<String> CONSTRUCTOR_BINDING = List.of("org.springframework.boot.context.properties.bind.ConstructorBinding",
                                                                  "org.springframework.boot.context.properties.ConstructorBinding",
                                                                  "org.springframework.beans.factory.annotation.Autowired");
  private final Module myModule;

  public SpringBootConfigKetPathBeanPropertyResolver(@NotNull Module module) {
    myModule = module;
  }

  public @NotNull Module getModule() {
    return myModule;
  }

  @Override
  public @NotNull Map<String, PsiMethod> getBeanProperties(@NotNull PsiClass psiClass) {
    Map<String, PsiMethod> result = new LinkedHashMap<>();
    PsiMethod constructor = getBindingConstructor(psiClass, myModule, null);
    if (constructor != null) {
      // Every parameter maps to the same constructor, keyed in canonical form: "serverPort" gives
      // "server-port".
      for (PsiParameter parameter : constructor.getParameterList().getParameters()) result.put(SpringBootMetadataUtils.toKeyName(parameter.getName()), constructor);
      // With a binding constructor, setters are not offered as properties at all.
      return result;
    }
    // Setters are only read when no constructor qualifies.
    result.putAll(SpringBootMetadataUtils.buildClassContent(psiClass).getSetters());
    return result;
  }

  /**
   * The constructor Spring Boot binds through, among the candidates (all constructors when null): the only one with parameters,
   * else the one marked for binding (@ConstructorBinding, or @Autowired on Spring Boot 3); null when none is.
   */
  public static @Nullable PsiMethod getBindingConstructor(@NotNull PsiClass psiClass, @Nullable Module module, @Nullable Collection<PsiMethod> candidates) {
    List<PsiMethod> withParameters = new ArrayList<>();
    // Constructors without parameters never qualify, whatever their annotations.
    for (PsiMethod constructor : candidates != null ? candidates : List.of(psiClass.getConstructors())) {
      if (constructor.hasParameters()) withParameters.add(constructor);
    }
    // A single constructor with parameters is taken even without an annotation.
    if (withParameters.size() == 1) return withParameters.get(0);
    for (PsiMethod constructor : withParameters) {
      for (String annotation : CONSTRUCTOR_BINDING) {
        if (constructor.hasAnnotation(annotation)) return constructor;
      }
    }
    // Null when no constructor has parameters, or when several have them and none is annotated.
    return null;
  }
}
