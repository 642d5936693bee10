package com.intellij.spring.boot

import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiClass
import com.intellij.spring.boot.model.SpringBootModelConfigFileNameContributor
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalContributors
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContextBase
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnInitializedRestarter
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnProperty
import com.intellij.spring.boot.options.SpringBootSettings
import com.intellij.spring.boot.options.SpringBootSettingsImpl
import com.intellij.spring.contexts.model.LocalAnnotationModel
import com.intellij.spring.contexts.model.LocalAnnotationModelDependentModelsProvider
import com.intellij.spring.facet.SpringFileSet
import com.intellij.ui.LayeredIcon
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** Applications, models, conditions and the annotation model; inspections, banner support, diagnostics, statistics and settings. */
class SpringBootModelJobsTest {
  @TempDir
  lateinit var dir: Path

  private val application = "src/main/java/com/example/DemoApplication.java"

  @Test
  fun `the application model imports the auto-configurations whose class conditions match, in their order`() {
    val out = BootProject(dir).run("models")
    val jackson = out.indexOf("IMPORT LocalAnnotationModel(org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration)")
    val web = out.indexOf("IMPORT LocalAnnotationModel(org.springframework.boot.autoconfigure.web.WebAutoConfiguration)")
    assertTrue(out.contains("SpringBootApplicationLocalModel(com.example.DemoApplication)"), out)
    // Both must be found, Jackson first. If Jackson is missing, indexOf gives -1 and the range
    // check fails.
    assertTrue(jackson in 0 until web, "Jackson comes first: Web is after it\n$out")
    assertFalse(out.contains("MissingAutoConfiguration"), "its class condition fails\n$out")
  }

  @Test
  fun `the cache selector imports the first cache configuration whose marker class is there`() {
    val boot = BootProject(dir)
    val selector = boot.findClass("org.springframework.boot.autoconfigure.cache.CacheAutoConfiguration.CacheConfigurationImportSelector")
    val found = mutableListOf<String>()
    for (provider in LocalAnnotationModelDependentModelsProvider.EP_NAME.extensionList) {
      // Every registered provider runs. Exactly one import must come out of all of them together.
      provider.processCustomDependentLocalModels(LocalAnnotationModel(selector, boot.module, setOf())) { model, dependency ->
        found.add("${dependency.type()} ${(model.config as PsiClass).name}"); true
      }
    }
    assertEquals(listOf("IMPORT SimpleCacheConfiguration"), found)
  }

  @Test
  fun `conditions evaluate against the module's libraries and configuration`() {
    val boot = BootProject(dir)
    boot.write("src/main/java/com/example/Restart.java",
               "package com.example;\n@org.springframework.boot.devtools.restart.ConditionalOnInitializedRestarter\npublic class Restart {}\n")
    // A context with no extra input: the nulls and the empty lazy list leave only module and class
    // to evaluate against.
    fun context(psiClass: PsiClass) = ConditionalOnEvaluationContextBase(psiClass, boot.module, null, NotNullLazyValue.lazy { listOf() }, null)
    val restart = boot.findClass("com.example.Restart")
    // The default project has the devtools jar, so the restarter condition matches.
    assertEquals("match: found library Devtools", ConditionalOnInitializedRestarter.CLASS_META.getJamElement(restart)!!.matches(context(restart)).toString())
    val web = boot.findClass("org.springframework.boot.autoconfigure.web.WebAutoConfiguration")
    assertEquals("no match: server.no-such-key is not set", ConditionalOnProperty.CLASS_META.getJamElement(web)!!.matches(context(web)).toString())
    assertNull(ConditionalContributors.INSTANCE.findSingle("org.springframework.boot.autoconfigure.condition.OnClassCondition"))

    // The same annotated class, in a project without the devtools jar, must no longer match.
    val withoutDevtools = BootProject(dir.resolve("plain"), leaveOut = setOf("spring-boot-devtools"))
    withoutDevtools.write("src/main/java/com/example/Restart.java", "package com.example;\n@org.springframework.boot.devtools.restart.ConditionalOnInitializedRestarter\npublic class Restart {}\n")
    val plainRestart = withoutDevtools.findClass("com.example.Restart")
    assertEquals("no match: did not find library Devtools",
                 ConditionalOnInitializedRestarter.CLASS_META.getJamElement(plainRestart)!!.matches(ConditionalOnEvaluationContextBase(plainRestart, withoutDevtools.module, null, NotNullLazyValue.lazy { listOf() }, null)).toString())
  }

  @Test
  fun `the annotation model registers its providers only in projects with Spring`() {
    val boot = BootProject(dir)
    val out = boot.run("sem", application)
    // An exact count, so registering another provider changes this number.
    assertTrue(out.contains("63 registration(s)"), out)
    assertTrue(out.contains("class com.example.DemoApplication: [SpringBootApplication(com.example.DemoApplication), EnableConfigurationProperties("), out)
    // Without the spring-context jar nothing is registered.
    assertTrue(BootProject(dir.resolve("plain"), leaveOut = setOf("spring-context")).run("sem", application).contains("0 registration(s)"))
  }

  @Test
  fun `the setup inspection reports redundant annotations and its fix deletes them, and a default-package application is reported`() {
    val boot = BootProject(dir)
    val out = boot.run("inspect", application)
    // "15:2" and "16:2" are positions in the DemoApplication resource. Editing that file moves
    // them.
    assertTrue(out.contains("problem SpringBootApplicationSetup at 15:2 [GENERIC_ERROR_OR_WARNING] Redundant declaration: @SpringBootApplication already applies " +
                            "@ComponentScan with the same settings"), out)
    assertTrue(out.contains("at 16:2 [GENERIC_ERROR_OR_WARNING] Redundant declaration: @SpringBootApplication already applies @EnableAutoConfiguration"), out)
    val fixed = boot.run("inspect", application, "--fix", "Delete '@EnableAutoConfiguration'")
    // Only the text after "applied:" is checked, because the problem listing before it names the
    // annotation too.
    assertFalse(fixed.substringAfter("applied:").contains("@EnableAutoConfiguration\n"), fixed)
    boot.write("src/main/java/Plain.java", "@org.springframework.boot.autoconfigure.SpringBootApplication\npublic class Plain {}\n")
    assertTrue(boot.run("inspect", "src/main/java/Plain.java").contains("should not be in the default package"))
  }

  @Test
  fun `the reactor inspection flags Hooks onOperatorDebug with the agent on and its fix removes the call`() {
    val boot = BootProject(dir)
    val out = boot.run("inspect", application, "--fix", "Remove")
    assertTrue(out.contains("problem SpringBootReactorHooksOnDebug at 21:11 [WEAK_WARNING]"), out)
    // This reads the PSI text after the fix has run.
    assertFalse(boot.file(application).text.contains("Hooks.onOperatorDebug"), "the call is gone")

    val off = BootProject(dir.resolve("off"))
    // The warning disappears either when the agent is turned off in properties or when the
    // reactor-tools jar is absent.
    off.write("src/main/resources/application.properties", "spring.reactor.debug-agent.enabled=false\n")
    assertFalse(off.run("inspect", application).contains("SpringBootReactorHooksOnDebug"))
    assertFalse(BootProject(dir.resolve("noagent"), leaveOut = setOf("reactor-tools")).run("inspect", application).contains("SpringBootReactorHooksOnDebug"))
  }

  @Test
  fun `banner references are coloured or flagged, and completion offers built-in and ANSI names from 1_3`() {
    val boot = BootProject(dir)
    val out = boot.run("inspect", "src/main/resources/banner.txt")
    assertTrue(out.contains("annotation at 2:32 [WARNING] 'AnsiColor.PINK' Cannot resolve property 'AnsiColor.PINK'"), out)
    assertTrue(out.contains("annotation at 1:3 [INFORMATION] 'AnsiColor.RED' colour PROPERTIES.KEY"), out)
    // Only AnsiColor.PINK is unresolved, so exactly one warning line is allowed.
    assertEquals(1, out.lines().count { it.contains("[WARNING]") }, out)
    assertTrue(boot.run("references", "src/main/resources/banner.txt", "2:4").contains("-> [field com.example.AppProperties#name]"))
    val completion = boot.run("complete", "src/main/resources/banner.txt", "2:50")
    assertTrue(completion.contains("* spring-boot.version  2.7.5") && completion.contains("AnsiBackground.BLUE") && completion.contains("stopped"), completion)
    assertTrue(boot.run("complete", "src/main/resources/banner.txt", "1:1").contains("* \${}  Insert new property reference"))
    // Boot 1.2.0 gets no ANSI names, which start at 1.3.
    assertFalse(BootProject(dir.resolve("old"), "1.2.0").run("complete", "src/main/resources/banner.txt", "2:50").contains("AnsiColor."))
  }

  @Test
  fun `diagnostics summarise version, libraries, config files, keys, auto-configurations and conditions`() {
    val out = BootProject(dir).run("action", "SpringBootDiagnostics")
    for (line in listOf("Spring Boot Version: 2.7.5", "Devtools: true", "src/main/resources/extra.properties", "Deprecated Totals: WARNING - 1 || ERROR - 1",
                        "  @org.springframework.boot.autoconfigure.EnableAutoConfiguration: 6", "@ConditionalOnProperty w/ unresolved config key(s): (1)",
                        "org.springframework.boot.autoconfigure.web.WebAutoConfiguration [server.port|server.no-such-key]",
                        "org.springframework.boot.autoconfigure.condition.ConditionalOnClass [C: 3, M: 0]",
                        "org.springframework.boot.autoconfigure.condition.OnClassCondition")) {
      assertTrue(out.contains(line), "$line\n$out")
    }
    // At 2.6.0 two auto-configurations have no metadata entry, the legacy one among them.
    val old = BootProject(dir.resolve("old"), "2.6.0").run("action", "SpringBootDiagnostics")
    assertTrue(old.contains("Without entry in spring-autoconfigure-metadata.properties: (2)") && old.contains("  org.springframework.boot.autoconfigure.legacy.LegacyAutoConfiguration"), old)
  }

  @Test
  fun `usage statistics count devtools, config files, configuration properties and modules`() {
    val out = BootProject(dir).run("statistics")
    for (line in listOf("group spring.boot version 3", "spring.boot.dev.tools", "configuration.file {name=application, extension=properties, count=1, files=1}",
                        "configuration.properties {count=2, files=2}", "spring.boot.modules.per.project {count=1, modules=1}")) {
      assertTrue(out.contains(line), "$line\n$out")
    }
  }

  @Test
  fun `config file names default to application and accept autodetected Spring Boot file sets`() {
    val contributor = SpringBootModelConfigFileNameContributor.EP_NAME.extensionList.single()
    assertEquals("application", contributor.configFileName)
    // Only an autodetected set with a Boot-style name is accepted. The same name without the flag,
    // or the flag with "demo", is rejected.
    assertTrue(contributor.accept(SpringFileSet("spring_boot_demo", true)))
    assertFalse(contributor.accept(SpringFileSet("spring_boot_demo", false)))
    assertFalse(contributor.accept(SpringFileSet("demo", true)))
  }

  @Test
  fun `settings default to creating run configurations and load a saved state`() {
    val boot = BootProject(dir)
    val settings = SpringBootSettings.getInstance(boot.project) as SpringBootSettingsImpl
    // A new instance defaults to creating run configurations.
    assertTrue(SpringBootSettingsImpl().isAutoCreateRunConfiguration)
    val saved = SpringBootSettingsImpl().apply { isAutoCreateRunConfiguration = false }
    settings.loadState(saved)
    assertFalse(settings.state.isAutoCreateRunConfiguration)
    // Restores the default, so the later false comes from workspace.xml rather than the state
    // loaded above.
    settings.loadState(SpringBootSettingsImpl())
    boot.write(".idea/workspace.xml", "<project><component name=\"SpringBootOptions\"><option name=\"autoCreateRunConfiguration\" value=\"false\"/></component></project>")
    assertTrue(boot.run("service", SpringBootSettings::class.java.name, "isAutoCreateRunConfiguration").contains("result: false"))
  }

  @Test
  fun `file icons carry the Spring Boot icon`() {
    // The banner icon has two layers, and the first layer of the JSON icon is the Spring Boot
    // icon.
    assertEquals(2, (SpringBootFileIcons.BANNER_ICON as LayeredIcon).allLayers.size)
    assertEquals(SpringBootApiIcons.SpringBoot, (SpringBootFileIcons.ADDITIONAL_JSON_ICON as LayeredIcon).allLayers[0])
  }
}
