/*
 * Registers the semantic providers that attach Spring Boot model elements to Java classes,
 * methods, fields and annotations carrying Spring Boot annotations, in projects where
 * SpringLibraryUtil reports a Spring library. In registerSemProviders, each element type's meta or
 * key is paired with a PSI pattern built from the annotation's fully qualified name. Several
 * annotations also get a second registration through
 * SpringSemContributorUtil.registerMetaComponents, which takes the project's SemService and an
 * element factory made by createFunction. The helpers that do this all share the one SemService
 * fetched at the start. Conditional annotations go through one generic helper that registers the
 * same name on both classes and methods.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiModifier;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.Conditional;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnBean;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnEnabledHealthIndicator;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnEnabledInfoContributor;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnEnabledResourceChain;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnExpression;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnInitializedRestarter;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnManagementPort;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnMissingBean;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnMissingClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnNotWebApplication;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnProperty;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnRepositoryType;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnResource;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnSingleCandidate;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnWebApplication;
import com.intellij.spring.boot.model.properties.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.properties.jam.ConfigurationPropertiesScan;
import com.intellij.spring.boot.model.properties.jam.CustomConfigurationPropertiesScan;
import com.intellij.spring.boot.model.properties.jam.EnableConfigurationProperties;
import com.intellij.spring.boot.model.properties.jam.NestedConfigurationProperty;
import com.intellij.spring.boot.model.testing.jam.SpringBootstrapWithTest;
import com.intellij.spring.boot.model.testing.jam.custom.SpringApplicationConfiguration;
import com.intellij.spring.boot.model.testing.jam.mock.CustomJamMockBean;
import com.intellij.spring.boot.model.testing.jam.mock.SpringJamMockBean;
import com.intellij.spring.boot.model.testing.jam.mock.SpringJamMockBeans;
import com.intellij.spring.model.aliasFor.SpringAliasForUtils;
import com.intellij.spring.model.jam.SpringSemContributorUtil;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

import static com.intellij.patterns.PsiJavaPatterns.psiAnnotation;
import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiField;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

/**
 * Holds no fields, so every registration is built fresh from the registrar and project passed into
 * registerSemProviders.
 */
final class SpringBootAutoconfigureSemContributor extends SemContributor {

  /**
   * The contributor's availability rests solely on SpringLibraryUtil.hasSpringLibrary for the
   * given project; nothing Boot-specific is checked here.
   */
  @Override
  protected boolean isAvailable(@NotNull Project project) {
    return SpringLibraryUtil.hasSpringLibrary(project);
  }

  /**
   * A pattern such as psiClass().withAnnotation(fqn) matches a class carrying an annotation with
   * exactly that qualified name. Supporting another annotation therefore means adding one more
   * meta-plus-pattern pair, either here or in one of the helpers below.
   */
  @Override
  public void registerSemProviders(@NotNull SemRegistrar registrar, @NotNull Project project) {
    SpringBootApplication.META.register(registrar,
                                        psiClass().withAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication"));
    // Fetched once and passed to every helper that calls registerMetaComponents; the direct
    // META.register calls and registerConditionalOn need only the registrar.
    SemService semService = SemService.getSemService(project);

    // Covers three kinds of test annotation: application configuration, BootstrapWith-based tests
    // and mock beans.
    registerTesting(registrar, semService);

    ConfigurationProperties.CLASS_META.register(registrar,
                                                psiClass().withAnnotation("org.springframework.boot.context.properties.ConfigurationProperties"));
    // The same annotation name is registered twice, on classes via CLASS_META and on methods via
    // the nested Method.METHOD_META. This way both an annotated type and an annotated method each
    // get their own element.
    ConfigurationProperties.Method.METHOD_META.register(registrar,
                                                        psiMethod().withAnnotation("org.springframework.boot.context.properties.ConfigurationProperties"));
    // withoutModifiers(STATIC) keeps static fields out, so only instance fields annotated with
    // NestedConfigurationProperty get an element.
    NestedConfigurationProperty.FIELD_META.register(registrar,
                                                    psiField().withoutModifiers(PsiModifier.STATIC)
                                                      .withAnnotation("org.springframework.boot.context.properties.NestedConfigurationProperty"));

    EnableConfigurationProperties.CLASS_META.register(registrar,
                                                      psiClass().withAnnotation("org.springframework.boot.context.properties.EnableConfigurationProperties"));

    // Adds the plain ConfigurationPropertiesScan meta and a custom variant built through
    // registerMetaComponents.
    registerConfigurationPropertiesScan(registrar, semService);

    // Both helpers follow the same two-step shape: a direct META registration for the annotation,
    // then a registerMetaComponents call naming that same annotation.
    registerEnableAutoConfiguration(registrar, semService);
    registerImportAutoConfiguration(registrar, semService);

    // AutoConfigureOrder is registered on classes, fields and methods, each through its own meta
    // from the same type.
    AutoConfigureOrder.CLASS_META.register(registrar,
                                           psiClass().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureOrder"));

    AutoConfigureOrder.FIELD_META.register(registrar,
                                           psiField().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureOrder"));
    AutoConfigureOrder.METHOD_META.register(registrar,
                                            psiMethod().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureOrder"));

    // AutoConfigureAfter and AutoConfigureBefore are matched on classes only, not on methods or
    // fields.
    AutoConfigureAfter.META.register(registrar,
                                     psiClass().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureAfter"));

    AutoConfigureBefore.META.register(registrar,
                                      psiClass().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureBefore"));

    // nonAnnotationType() and withoutModifiers(ABSTRACT) narrow the match. An annotation type or
    // an abstract class carrying AutoConfiguration gets no element; only concrete classes do.
    AutoConfiguration.META.register(registrar,
                                    psiClass().nonAnnotationType().withoutModifiers(PsiModifier.ABSTRACT)
                                      .withAnnotation("org.springframework.boot.autoconfigure.AutoConfiguration"));

    // Each call registers one annotation name for both classes and methods. The calls differ only
    // in the name and in the type whose CLASS_META and METHOD_META pair is passed.
    registerConditionalOn(registrar, "org.springframework.context.annotation.Conditional", Conditional.CLASS_META, Conditional.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnBean", ConditionalOnBean.CLASS_META, ConditionalOnBean.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean", ConditionalOnMissingBean.CLASS_META, ConditionalOnMissingBean.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnClass", ConditionalOnClass.CLASS_META, ConditionalOnClass.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass", ConditionalOnMissingClass.CLASS_META, ConditionalOnMissingClass.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnExpression", ConditionalOnExpression.CLASS_META, ConditionalOnExpression.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty", ConditionalOnProperty.CLASS_META, ConditionalOnProperty.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnResource", ConditionalOnResource.CLASS_META, ConditionalOnResource.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnSingleCandidate", ConditionalOnSingleCandidate.CLASS_META, ConditionalOnSingleCandidate.METHOD_META);

    // The web and not-web conditions each use their own meta pair. Nothing here relates the two,
    // so a class carrying both annotations gets both elements.
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication", ConditionalOnWebApplication.CLASS_META, ConditionalOnWebApplication.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnNotWebApplication", ConditionalOnNotWebApplication.CLASS_META, ConditionalOnNotWebApplication.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.devtools.restart.ConditionalOnInitializedRestarter", ConditionalOnInitializedRestarter.CLASS_META, ConditionalOnInitializedRestarter.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.web.ConditionalOnEnabledResourceChain", ConditionalOnEnabledResourceChain.CLASS_META, ConditionalOnEnabledResourceChain.METHOD_META);

    // ConditionalOnRepositoryType is matched under a single package name.
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.data.ConditionalOnRepositoryType", ConditionalOnRepositoryType.CLASS_META, ConditionalOnRepositoryType.METHOD_META);

    // Three names from different packages share the same ConditionalOnEnabledHealthIndicator
    // metas, so an annotation with that simple name from any of these packages yields the same
    // element type.
    registerConditionalOn(registrar, "org.springframework.boot.actuate.autoconfigure.ConditionalOnEnabledHealthIndicator", ConditionalOnEnabledHealthIndicator.CLASS_META, ConditionalOnEnabledHealthIndicator.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.actuate.autoconfigure.health.ConditionalOnEnabledHealthIndicator", ConditionalOnEnabledHealthIndicator.CLASS_META, ConditionalOnEnabledHealthIndicator.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.health.autoconfigure.contributor.ConditionalOnEnabledHealthIndicator", ConditionalOnEnabledHealthIndicator.CLASS_META, ConditionalOnEnabledHealthIndicator.METHOD_META);

    // Two package names map to the same ConditionalOnEnabledInfoContributor metas, the same
    // pattern as the health indicator above.
    registerConditionalOn(registrar, "org.springframework.boot.actuate.autoconfigure.ConditionalOnEnabledInfoContributor", ConditionalOnEnabledInfoContributor.CLASS_META, ConditionalOnEnabledInfoContributor.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.actuate.autoconfigure.info.ConditionalOnEnabledInfoContributor",ConditionalOnEnabledInfoContributor.CLASS_META, ConditionalOnEnabledInfoContributor.METHOD_META);
    // ConditionalOnManagementPort is matched under a single package name only.
    registerConditionalOn(registrar, "org.springframework.boot.actuate.autoconfigure.web.server.ConditionalOnManagementPort", ConditionalOnManagementPort.CLASS_META, ConditionalOnManagementPort.METHOD_META);
  }

  /**
   * Runs three independent registrations in sequence. Each one adds providers to the registrar
   * without reading anything the others produce.
   */
  private static void registerTesting(SemRegistrar registrar, @NotNull SemService semService) {
    registerSpringApplicationConfiguration(registrar, semService);
    registerBootstrapWithTests(registrar, semService);
    registerMockBeans(registrar, semService);
  }

  private static void registerSpringApplicationConfiguration(SemRegistrar registrar, @NotNull SemService semService) {
    // A direct registration for classes carrying the annotation itself.
    SpringApplicationConfiguration.META.register(registrar,
                                                 psiClass().withAnnotation("org.springframework.boot.test.SpringApplicationConfiguration"));

    // Passes createFunction the JAM key, a one-element list with the annotation name, the
    // constructor reference, null and two false flags. These arguments are handed to
    // SpringSemContributorUtil unchanged, and the same six-argument form recurs in the other test
    // helpers.
    SpringSemContributorUtil.registerMetaComponents(
      semService,
      registrar,
      psiClass(),
      SpringApplicationConfiguration.META_KEY,
      SpringApplicationConfiguration.SPRING_APP_JAM_KEY,
      SpringSemContributorUtil.createFunction(
        SpringApplicationConfiguration.SPRING_APP_JAM_KEY,
        Collections.singletonList("org.springframework.boot.test.SpringApplicationConfiguration"),
        SpringApplicationConfiguration::new,
        null,
        false,
        false
      )
    );
  }

  /**
   * Consists only of a registerMetaComponents call, with no direct META.register. So
   * BootstrapWith, which comes from the Spring test package rather than Spring Boot, gets no plain
   * class-pattern registration here.
   */
  private static void registerBootstrapWithTests(SemRegistrar registrar, @NotNull SemService semService) {
    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    registrar,
                                                    psiClass(),
                                                    SpringBootstrapWithTest.META_KEY,
                                                    SpringBootstrapWithTest.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(
                                                      SpringBootstrapWithTest.JAM_KEY,
                                                      Collections.singletonList("org.springframework.test.context.BootstrapWith"),
                                                      SpringBootstrapWithTest::new,
                                                      null,
                                                      false,
                                                      false
                                                    ));
  }

  private static void registerMockBeans(SemRegistrar registrar, @NotNull SemService semService) {
    // Registered on the annotation itself through psiAnnotation().qName instead of on its owner.
    // As a result, each MockBean annotation occurrence gets its own SpringJamMockBean, wherever
    // that annotation sits.
    registrar.registerSemElementProvider(SpringJamMockBean.JAM_KEY,
                                         psiAnnotation().qName("org.springframework.boot.test.mock.mockito.MockBean"),
                                         SpringJamMockBean::new);

    // The MockBeans container annotation is matched on classes only.
    SpringJamMockBeans.META.register(registrar, psiClass().withAnnotation("org.springframework.boot.test.mock.mockito.MockBeans"));

    // Uses the same MockBean name as the per-annotation provider above, but reaches it through
    // META_KEY and JAM_KEY of CustomJamMockBean with its own constructor.
    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    registrar,
                                                    psiClass(),
                                                    CustomJamMockBean.META_KEY,
                                                    CustomJamMockBean.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(CustomJamMockBean.JAM_KEY,
                                                                                            Collections.singletonList("org.springframework.boot.test.mock.mockito.MockBean"),
                                                                                            CustomJamMockBean::new,
                                                                                            null,
                                                                                            false,
                                                                                            false));
  }

  /**
   * Unlike the test helpers, createFunction here gets five arguments, ending in null and a single
   * false.
   */
  private static void registerEnableAutoConfiguration(SemRegistrar registrar, SemService semService) {
    EnableAutoConfiguration.META.register(registrar,
                                          psiClass().withAnnotation("org.springframework.boot.autoconfigure.EnableAutoConfiguration"));

    // The META_KEY and JAM_KEY come from EnableAutoConfiguration, the same type whose META is
    // registered directly just above.
    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    registrar,
                                                    psiClass(),
                                                    EnableAutoConfiguration.META_KEY,
                                                    EnableAutoConfiguration.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(EnableAutoConfiguration.JAM_KEY,
                                                                                            Collections.singletonList("org.springframework.boot.autoconfigure.EnableAutoConfiguration"),
                                                                                            EnableAutoConfiguration::new,
                                                                                            null,
                                                                                            false));
  }

  /**
   * Mirrors registerEnableAutoConfiguration, with ImportAutoConfiguration in place of
   * EnableAutoConfiguration and the same five-argument createFunction.
   */
  private static void registerImportAutoConfiguration(SemRegistrar registrar, SemService semService) {
    ImportAutoConfiguration.META.register(registrar,
                                          psiClass().withAnnotation("org.springframework.boot.autoconfigure.ImportAutoConfiguration"));

    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    registrar,
                                                    psiClass(),
                                                    ImportAutoConfiguration.META_KEY,
                                                    ImportAutoConfiguration.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(ImportAutoConfiguration.JAM_KEY,
                                                                                            Collections.singletonList("org.springframework.boot.autoconfigure.ImportAutoConfiguration"),
                                                                                            ImportAutoConfiguration::new,
                                                                                            null,
                                                                                            false));
  }

  /**
   * Unlike the auto-configuration helpers, the direct registration and the meta-component
   * registration use different types: ConfigurationPropertiesScan and
   * CustomConfigurationPropertiesScan.
   */
  private static void registerConfigurationPropertiesScan(SemRegistrar registrar, SemService semService) {
    ConfigurationPropertiesScan.META.register(registrar,
                                              psiClass().withAnnotation("org.springframework.boot.context.properties.ConfigurationPropertiesScan"));

    // This is the only createFunction call with an extra argument: an annotation meta producer
    // from SpringAliasForUtils, built from CustomConfigurationPropertiesScan.JAM_ANNO_META_KEY and
    // ConfigurationPropertiesScan.META. That makes the meta registered just above an input to the
    // custom variant as well.
    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    registrar,
                                                    psiClass(),
                                                    CustomConfigurationPropertiesScan.META_KEY,
                                                    CustomConfigurationPropertiesScan.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(CustomConfigurationPropertiesScan.JAM_KEY,
                                                                                            Collections.singletonList("org.springframework.boot.context.properties.ConfigurationPropertiesScan"),
                                                                                            CustomConfigurationPropertiesScan::new,
                                                                                            null,
                                                                                            SpringAliasForUtils.getAnnotationMetaProducer(CustomConfigurationPropertiesScan.JAM_ANNO_META_KEY, ConfigurationPropertiesScan.META),
                                                                                            false,
                                                                                            false));


  }

  /**
   * The shared type parameter T forces classMeta and methodMeta to produce the same JAM element
   * type, so passing a mismatched pair fails to compile. The annotationFQN goes into both patterns
   * unchanged.
   */
  private static <T extends JamElement> void registerConditionalOn(SemRegistrar registrar, String annotationFQN, JamClassMeta<T> classMeta, JamMethodMeta<T> methodMeta) {
    classMeta.register(registrar, psiClass().withAnnotation(annotationFQN));
    // The method pattern does not depend on the class pattern. A method carrying the annotation
    // inside a class without it still gets its own element.
    methodMeta.register(registrar, psiMethod().withAnnotation(annotationFQN));
  }

}
