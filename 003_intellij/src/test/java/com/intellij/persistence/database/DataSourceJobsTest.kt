package com.intellij.persistence.database

import com.intellij.javaee.persistence.database.config.yaml.processor.DatabaseKeysYamlSearcher
import com.intellij.javaee.persistence.database.config.yaml.processor.getChildrenYamlKeyValue
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.persistence.ShopProject
import com.intellij.psi.PsiManager
import launcher.SpringDataSourceConfigProvider
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class DataSourceJobsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `properties file gives existing and new data sources, one marker per document, and the configs of a key`() {
    // The third argument is a property key, so the output also lists that key's configs.
    val output = ShopProject.run(ShopProject.write(dir), "datasources", "src/main/resources/application.properties", "spring.datasource.username")
    // the existing data source matches once both URLs lose their parameters
    assertTrue(output.contains("application.properties: 2 data source(s)\n  existing: shop@db.local (jdbc:postgresql://db.local:5432/shop)\n" +
                               "  new: jdbc:h2:mem:testdb;DB_CLOSE_DELAY=-1 (from application.properties)"), output)
    // each document's marker sits on the value of its first config property
    assertTrue(output.contains("markers: 2\n  line 2 `jdbc:postgresql://db.local:5432/shop?ssl=true`: go to shop@db.local\n" +
                               "  line 5 `test`: create [jdbc:h2:mem:testdb;DB_CLOSE_DELAY=-1]"), output)
    // The config keeps its "?ssl=true" parameter, but it still matches the existing data source.
    assertTrue(output.contains("at spring.datasource.username: candidate found\n  jdbc:postgresql://db.local:5432/shop?ssl=true -> shop@db.local"), output)
  }

  @Test
  fun `YAML file gives a data source per prefix found, its marker on the key`() {
    val output = ShopProject.run(ShopProject.write(dir), "datasources", "src/main/resources/application.yml")
    assertTrue(output.contains("  new: jdbc:mysql://localhost:3306/shop?useSSL=false (from application.yml)\n" +
                               "  new: jdbc:postgresql://db.local/shop (from application.yml)"), output)
    // YAML markers sit on keys: a nested "datasource" key under spring, or a dotted top-level key.
    assertTrue(output.contains("markers: 2\n  line 2 `datasource`: create [jdbc:mysql://localhost:3306/shop?useSSL=false]\n" +
                               "  line 7 `spring.datasource.url`: create [jdbc:postgresql://db.local/shop]"), output)
  }

  @Test
  fun `jdbc URL command shows the parsed URL and the guesses`() {
    // No project is copied here, because jdbcurl reads no project files and only needs a folder to
    // open.
    val output = ShopProject.run(dir, "jdbcurl", "jdbc:oracle:thin:scott/tiger@ora.local:1521:XE")
    // User and password are dropped from the URL. The password shows only as "(set)".
    assertEquals(listOf("parsed: HostPortUrl", "dialog url: jdbc:oracle:thin:@ora.local:1521:XE", "url without parameters: jdbc:oracle:thin:@ora.local:1521:XE",
                        "item name: XE@ora.local", "host: ora.local, user: scott, password: (set)", "driver: oracle.jdbc.OracleDriver",
                        "guessed name: oracle@ora.local", "guessed driver: oracle.jdbc.OracleDriver", "sample url: jdbc:oracle:thin:@localhost:1521:XE"),
                 output.trim().lines())
  }

  @Test
  fun `each database's URLs are parsed to the URL without parameters and the item name`() {
    val provider = SpringDataSourceConfigProvider()
    // A given database name fills in only when the URL names none. For example, "jdbc:h2:mem:"
    // with "named" gives "named", "localhost/" with "fallback" gives "fallback@localhost", and a
    // URL naming "db" ignores "other". jtds SQL Server URLs are rewritten into the plain SQL
    // Server form with databaseName. Several hosts stay together in the item name, as in
    // "db@h1:3306,h2:3307". A placeholder port is kept literally. An unparsed URL comes back
    // unchanged, with the item name "null".
    val cases = listOf(
      // url, database name given beside it -> url without parameters, item name
      listOf("jdbc:h2:mem:testdb;DB_CLOSE_DELAY=-1", null, "jdbc:h2:mem:testdb", "testdb"),
      listOf("jdbc:h2:mem:", "named", "jdbc:h2:mem:", "named"),
      listOf("jdbc:h2:file:./data/demo;AUTO_SERVER=TRUE", null, "jdbc:h2:file:./data/demo", "demo"),
      // the H2 prefix is checked before the other databases' names
      listOf("jdbc:h2:tcp://oracle.local:9092/~/test;MODE=Oracle", null, "jdbc:h2:tcp://oracle.local:9092/~/test", "~/test@oracle.local"),
      listOf("jdbc:sqlite::memory:", null, "jdbc:sqlite::memory:", ":memory:"),
      listOf("jdbc:sqlite:/var/app.db?journal_mode=WAL", null, "jdbc:sqlite:/var/app.db", "app.db"),
      listOf("jdbc:jtds:sybase://syb.local:5000/pubs;charset=utf8", null, "jdbc:jtds:sybase://syb.local:5000/pubs", "pubs@syb.local"),
      listOf("jdbc:sybase:Tds:syb.local:5000/pubs?charset=utf8", null, "jdbc:sybase:Tds:syb.local:5000/pubs", "pubs@syb.local"),
      listOf("jdbc:hsqldb:mem:test;shutdown=true", null, "jdbc:hsqldb:mem:test", "test"),
      listOf("jdbc:hsqldb:hsql://localhost:9001/xdb;ifexists=true", null, "jdbc:hsqldb:hsql://localhost:9001/xdb", "xdb@localhost"),
      listOf("jdbc:derby:memory:demo;create=true", null, "jdbc:derby:memory:demo", "demo"),
      listOf("jdbc:derby://localhost:1527/demo;create=true", null, "jdbc:derby://localhost:1527/demo", "demo@localhost"),
      listOf("jdbc:oracle:thin:@//ora.local:1521/ORCLPDB1?TNS_ADMIN=/etc", null, "jdbc:oracle:thin:@//ora.local:1521/ORCLPDB1", "ORCLPDB1@ora.local"),
      listOf("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(HOST=x)))", null, "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(HOST=x)))", "null"),
      listOf("jdbc:sqlserver://sql.local:1433;databaseName=reports;user=sa;encrypt=true", null, "jdbc:sqlserver://sql.local:1433;databaseName=reports", "reports@sql.local"),
      listOf("jdbc:jtds:sqlserver://sql.local/reports;ssl=request", null, "jdbc:sqlserver://sql.local;databaseName=reports", "reports@sql.local"),
      listOf("jdbc:sqlserver://sql.local", null, "jdbc:sqlserver://sql.local", "sqlserver@sql.local"),
      // a host that names another database falls through to the common parser
      listOf("jdbc:postgresql://oracle-db/app?ssl=true", null, "jdbc:postgresql://oracle-db/app", "app@oracle-db"),
      listOf("jdbc:mysql://u:p@[::1]:3306/db?x=1", null, "jdbc:mysql://[::1]:3306/db", "db@[::1]"),
      listOf("jdbc:mysql://h1:3306,h2:3307/db", null, "jdbc:mysql://h1:3306,h2:3307/db", "db@h1:3306,h2:3307"),
      listOf("jdbc:postgresql://localhost:\${PORT}/db", "other", "jdbc:postgresql://localhost:\${PORT}/db", "db@localhost:\${PORT}"),
      listOf("jdbc:postgresql://localhost/", "fallback", "jdbc:postgresql://localhost", "fallback@localhost"),
      listOf("jdbc:h2:tcp://dbhost:9092", "mydb", "jdbc:h2:tcp://dbhost:9092", "mydb@dbhost"),
      listOf("not a url", null, "not a url", "null"),
    )
    // Destructuring a List takes its first four elements.
    for ((url, database, withoutParameters, itemName) in cases) {
      // The cases list holds nullable strings, so the URL is asserted non-null.
      val lines = provider.describe(url!!, database)
      // Lines are checked by position: index 2 is the URL without parameters and index 3 is the
      // item name, as the jdbcurl test shows. A change to describe's line order breaks these
      // indices.
      assertEquals("url without parameters: $withoutParameters", lines[2], url)
      assertEquals("item name: $itemName", lines[3], url)
    }
    // a URL naming no known database is taken for MySQL
    assertEquals("guessed name: mysql@x", provider.describe("jdbc:unknown://x/y", null)[6])
  }

  @Test
  fun `YAML searcher completes dotted prefixes split across keys and collects leaf key-values`() {
    Files.writeString(dir.resolve("config.yml"), """
      spring:
        datasource.url: a
        datasource:
          username: b
          hikari: {size: 1}
          pool:
            max: 2
            nested:
              deep: 3
        profiles: dev
      spring.jpa:
        datasource: c
      other:
        spring:
          datasource: d
      """.trimIndent())
    val file = PsiManager.getInstance(ProjectImpl(dir)).findFile(com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("config.yml"))!!) as YAMLFile
    // The searcher gets only the top-level key-values of the single document.
    val roots = file.documents.single().yamlElements.filterIsInstance<YAMLMapping>().single().keyValues.toList()
    // Each prefix needs only its string here.
    val prefixes = listOf("spring.datasource", "spring.jpa").map { p -> object : ConfigDataSourcePropertyPrefix { override val prefixString = p } }
    val found = DatabaseKeysYamlSearcher(roots, prefixes).search()
    // Dotted keys complete a prefix split across levels, so "datasource.url" and "datasource"
    // under spring both match. "spring.jpa" matches whole at the top level.
    // "other.spring.datasource" is not found, because matching starts at the root keys.
    assertEquals(listOf("datasource.url", "datasource", "spring.jpa"), found.map { it.keyText })
    val leaves = getChildrenYamlKeyValue(listOf(found[1]))
    // Block mappings are descended into, so "pool" and "nested" give way to "max" and "deep". The
    // flow mapping "hikari" is returned as a leaf.
    assertEquals(listOf("username", "hikari", "max", "deep"), leaves.map { it.keyText })
  }
}
