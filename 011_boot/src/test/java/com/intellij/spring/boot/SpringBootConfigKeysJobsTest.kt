package com.intellij.spring.boot

import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.spring.boot.application.metadata.BinderConfigKeyNameBinder
import com.intellij.spring.boot.application.metadata.RelaxedNamesConfigKeyNameBinder
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager
import com.intellij.spring.boot.application.properties.SpringBootApplicationPropertiesDeprecationFix
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher
import com.intellij.spring.boot.model.autoconfigure.findAutoConfigureMetadata
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** Configuration keys (sources, jar metadata, additional metadata), key binding, config files and values, and the quick fix. */
class SpringBootConfigKeysJobsTest {
  /**
   * Each test gets a fresh folder. Extra projects use subfolders because copy refuses to
   * overwrite.
   */
  @TempDir
  lateinit var dir: Path

  private val manager get() = SpringBootApplicationMetaConfigKeyManager.getInstance()

  @Test
  fun `keys come from configuration-properties sources, jar metadata and additional metadata`() {
    val boot = BootProject(dir)
    boot.write("src/main/java/com/example/CacheProperties.java", """
      package com.example;
      @org.springframework.boot.context.properties.ConfigurationProperties("cache")
      public record CacheProperties(@org.springframework.boot.context.properties.bind.DefaultValue("60") int ttl,
          @org.springframework.boot.context.properties.DeprecatedConfigurationProperty(reason = "Gone.") String expiry) {}
    """.trimIndent())
    val metadata = "src/main/resources/META-INF/additional-spring-configuration-metadata.json"
    // This edit needs the resource to contain exactly "\"properties\": [". The added trailing
    // comma joins the inserted entries to the existing ones.
    boot.write(metadata, boot.dir.resolve(metadata).toFile().readText().replace("\"properties\": [",
      "\"properties\": [{\"name\": \"mail.port\", \"description\": \"SMTP port.\", \"defaultValue\": 587}, {\"name\": \"port\", \"defaultValue\": 1},"))
    val out = boot.run("keys")
    // Each line must appear verbatim somewhere in the output. Their order is not checked.
    for (line in listOf(
      "app.name : String NORMAL [PROPERTY] default=demo \"Name of the application, shown in the banner.\" values [demo-app, other] -> field com.example.AppProperties#name",
      "app.old-name : String NORMAL [PROPERTY] deprecated WARNING: Use the name. -> app.name",
      "app.servers : List<String> INDEXED [PROPERTY]",
      "app.limits : Map<String, Integer> MAP [PROPERTY]",
      "app.security.enabled : boolean NORMAL [PROPERTY] \"Whether security is on.\" -> field com.example.AppProperties.Security#enabled",
      "mail.server-host : String NORMAL [PROPERTY] -> class com.example.MailProperties",
      "mail.port : int NORMAL [PROPERTY] default=587 \"SMTP port.\"",
      "cache.ttl : int NORMAL [PROPERTY] default=60 -> field com.example.CacheProperties#ttl",
      "cache.expiry : String NORMAL [PROPERTY] deprecated WARNING: Gone.",
      "app.extra-flag : Boolean NORMAL [ADDITIONAL_JSON] default=false \"An extra flag.\"",
      "server.port : Integer NORMAL [JSON] default=8080 \"Server HTTP port.\" -> file spring-configuration-metadata.json",
      "server.context-path : String NORMAL [JSON] deprecated ERROR: Moved under servlet. -> server.servlet.context-path",
      "spring.main.banner-mode : String NORMAL [JSON] \"Mode used to display the banner.\" values [off, console, log]")) {
      assertTrue(out.contains(line), "$line\n$out")
    }
    // The same sources under Boot 1.1.0 must give no keys at all.
    assertTrue(BootProject(dir.resolve("old"), "1.1.0").run("keys").contains("0 key(s)"), "no keys below Spring Boot 1.2.0")
  }

  @Test
  fun `the binder matches plain, map and indexed keys by their uniform names`() {
    val boot = BootProject(dir)
    val binder = manager.getConfigKeyNameBinder(boot.module)
    // With Boot 2.7.5 the uniform-name binder is chosen.
    assertTrue(binder is BinderConfigKeyNameBinder)
    val port = manager.createFakeConfigKey(boot.module, "server.port")
    val levels = manager.createFakeConfigKey(boot.module, "logging.level", MetaConfigKey.AccessType.MAP)
    val servers = manager.createFakeConfigKey(boot.module, "app.servers", MetaConfigKey.AccessType.INDEXED)
    // "server.Port" binds despite the case, but a longer name such as "server.port.x" does not.
    assertTrue(binder.bindsTo(port, "server.Port"))
    assertFalse(binder.bindsTo(port, "server.port.x"))
    assertTrue(binder.bindsTo(levels, "logging.level.com.example"))
    assertFalse(binder.bindsTo(levels, "logging.levelx"))
    assertTrue(binder.bindsTo(servers, "app.servers[0]"))
    // An index binds both directly, as "[0]", and after a dot, as ".[1]".
    assertTrue(binder.bindsTo(servers, "app.servers.[1]"))
    assertFalse(binder.bindsTo(servers, "app.servers0"))
    assertTrue(binder.matchesPrefix(port, "server.po"))
    // This binder does not match an indexed name as a part of its key. The relaxed binder at the
    // end does.
    assertFalse(binder.matchesPart("spring.profiles", "spring.profiles[0]"))
    // For a map key the rest after the key is returned: "logging.level.root" gives "root". A plain
    // key gives null.
    assertEquals("root", binder.bindsToKeyProperty(levels, null, "logging.level.root"))
    assertNull(binder.bindsToKeyProperty(port, null, "server.port"))

    // A second project under "old" at 1.5.22 gets the relaxed binder.
    val relaxed = manager.getConfigKeyNameBinder(BootProject(dir.resolve("old"), "1.5.22").module)
    assertTrue(relaxed is RelaxedNamesConfigKeyNameBinder, "relaxed names below Spring Boot 2.0.0")
    // The key comes from the 2.7.5 module, but the relaxed binder still matches camel case
    // "oldName" to "old-name".
    assertTrue(relaxed.bindsTo(manager.createFakeConfigKey(boot.module, "app.old-name"), "app.oldName"))
    assertTrue(relaxed.matchesPart("spring.profiles", "spring.profiles[0]"))
  }

  @Test
  fun `values come from profile files first, the last document for its profile, and imported files`() {
    val boot = BootProject(dir)
    fun value(key: String, vararg profiles: String) = SpringBootConfigValueSearcher.productionForProfiles(boot.module, key, profiles.toSet()).findValueText()
    assertEquals("8081", value("server.port", "prod"))
    assertEquals("9090", value("server.port", "dev"))
    // With no profile given, every document counts and the dev value 9090 is returned.
    assertEquals("9090", value("server.port"), "with no active profile every document counts")
    assertEquals("10", value("app.timeout", "prod"))
    assertEquals("99", value("app.timeout", "dev"))
    assertEquals("true", value("app.security.enabled"))
    assertNull(value("no.such.key"))
    val all = mutableListOf<String?>()
    SpringBootConfigValueSearcher.productionForAllProfiles(boot.module, "app.servers").process { all.add(it.valueText); true }
    // Values are collected in the order the searcher hands them over, not sorted.
    assertEquals(listOf("two", "one"), all)
    // Checks that the import is recorded under document 0.
    assertTrue(boot.run("index", "spring.boot.propertiesImports").contains("ConfigImport(filePointerText=optional:classpath:extra.properties, documentId=0)"))
  }

  @Test
  fun `the deprecation fix renames the key, keeps a map key's rest and clears a value of another type`() {
    val boot = BootProject(dir)
    val file = boot.file("src/main/resources/application.properties")
    fun property(key: String) = (file as PropertiesFile).findPropertyByKey(key)!!.psiElement as PropertyImpl
    // The fix is invoked directly with a null editor, on the property's own element.
    fun fix(key: String, replacement: String, configKey: String) {
      val target = property(key)
      SpringBootApplicationPropertiesDeprecationFix(target, replacement, manager.findApplicationMetaConfigKey(boot.module, configKey)!!)
        .invoke(boot.project, file, null, target, target)
    }
    fix("app.old-name", "app.name", "app.old-name")
    // A map key is renamed. Its rest after "app.limits" should survive, see the check on
    // app.caps.max.
    fix("app.limits.max", "app.caps", "app.limits")
    // app.name has another type than app.timeout, so the value should be cleared, see the check on
    // "app.name=".
    fix("app.timeout", "app.name", "app.timeout")
    val text = file.text
    // The first fix keeps the value "legacy". This and the cleared line below both start with
    // app.name, so the checks include "=" and the newline.
    assertTrue(text.contains("app.name=legacy\n"), text)
    assertTrue(text.contains("app.caps.max=5\n"), text)
    assertTrue(text.contains("app.name=\n"), text)
  }

  @Test
  fun `the logical structure merges indexed keys and shows the application and configured-properties nodes`() {
    val out = BootProject(dir).run("structure", "src/main/resources/application.properties")
    assertTrue(out.contains("app.servers = [one, two]"), out)
    assertTrue(out.contains("server.port = [8081, 9090]"), out)
    assertTrue(out.contains("[Auto-configurations] Applications: [PsiClass:DemoApplication"), out)
    assertTrue(out.contains("[Configured properties] ConfiguredProperties: {PsiClass:AppProperties=[") && out.contains("app.name=demo-app -> app.name"), out)
  }

  @Test
  fun `replacement tokens complete the build's properties after an open token`() {
    // "11:20" is a position in the copied application.properties. Editing that resource moves it.
    val out = BootProject(dir).run("complete", "src/main/resources/application.properties", "11:20")
    assertTrue(out.contains("@project.version@  (build property)") && out.contains("3 item(s)"), out)
  }

  @Test
  fun `the auto-configure metadata index gives each class its attributes`() {
    val boot = BootProject(dir)
    val out = boot.run("index", "spring.autoConfigureMetadataIndex")
    assertTrue(out.contains("org.springframework.boot.autoconfigure.web.WebAutoConfiguration -> AutoConfigureMetadata[attributes={"), out)
    val metadata = findAutoConfigureMetadata(boot.findClass("org.springframework.boot.autoconfigure.web.WebAutoConfiguration"))!!
    assertEquals("reactor.core.publisher.Hooks", metadata.get("ConditionalOnClass"))
    // JacksonAutoConfiguration has no metadata entry, so null is expected.
    assertNull(findAutoConfigureMetadata(boot.findClass("org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration")))
  }
}
