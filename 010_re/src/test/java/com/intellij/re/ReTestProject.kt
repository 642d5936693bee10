package com.intellij.re

import launcher.Main
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.sql.DriverManager

/** A project on disk with the JPA annotations as sources and an H2 database (made from SQL) as its data source. */
object ReTestProject {
    private val annotations = listOf("Entity", "Table", "Id", "GeneratedValue", "Column", "ManyToOne", "OneToOne", "OneToMany", "ManyToMany",
                                     "JoinColumn", "JoinTable", "Embeddable", "EmbeddedId", "SequenceGenerator", "Lob", "Index", "UniqueConstraint")

    fun create(dir: Path, sql: String, settings: Map<String, String> = emptyMap()): Path {
        val root = dir.resolve("src/main/java")
        fun write(path: Path, text: String) = path.also { Files.createDirectories(it.parent) }.let { Files.writeString(it, text) }
        annotations.forEach { write(root.resolve("jakarta/persistence/$it.java"), "package jakarta.persistence; public @interface $it { String name() default \"\"; }") }
        listOf("GenerationType" to "AUTO, IDENTITY, SEQUENCE", "FetchType" to "LAZY, EAGER").forEach { (name, values) ->
            write(root.resolve("jakarta/persistence/$name.java"), "package jakarta.persistence; public enum $name { $values }")
        }
        val url = "jdbc:h2:" + dir.resolve("db/test").toAbsolutePath()
        DriverManager.getConnection(url, "sa", "").use { c -> c.createStatement().use { s -> sql.split(";").filter { it.isNotBlank() }.forEach { s.execute(it) } } }
        write(dir.resolve(".idea/dataSources.xml"), """
            <project version="4"><component name="DataSourceManagerImpl">
              <data-source name="test" uuid="ds-1"><jdbc-url>$url</jdbc-url><user-name>sa</user-name></data-source>
            </component></project>""".trimIndent())
        settings.forEach { (file, text) -> write(dir.resolve(".idea/$file"), text) }
        return dir
    }

    /** Options of a component in an .idea settings file. */
    fun settings(component: String, vararg options: Pair<String, String>) =
        "<project version=\"4\"><component name=\"$component\">" + options.joinToString("") { "<option name=\"${it.first}\" value=\"${it.second}\"/>" } + "</component></project>"

    /** Runs a launcher command on the project; fails on a non-zero exit. */
    fun run(dir: Path, vararg args: String): String {
        val bytes = ByteArrayOutputStream()
        val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
        check(code == 0) { bytes.toString() }
        return bytes.toString()
    }

    const val SHOP = """
        CREATE SEQUENCE customer_seq START WITH 1 INCREMENT BY 50;
        CREATE TABLE customer (id BIGINT PRIMARY KEY, first_name VARCHAR(100) NOT NULL, email VARCHAR(255) UNIQUE);
        CREATE TABLE product (product_id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(200) NOT NULL, warranty INTERVAL YEAR TO MONTH);
        CREATE TABLE tag (id INT PRIMARY KEY, label VARCHAR(50));
        CREATE TABLE orders (id BIGINT AUTO_INCREMENT PRIMARY KEY, customer_id BIGINT NOT NULL REFERENCES customer(id));
        CREATE TABLE order_line (order_id BIGINT REFERENCES orders(id), line_no INT, product_id INT NOT NULL REFERENCES product(product_id), PRIMARY KEY(order_id, line_no));
        CREATE TABLE product_tag (product_id INT REFERENCES product(product_id), tag_id INT REFERENCES tag(id), PRIMARY KEY(product_id, tag_id));
        CREATE TABLE invoice (id BIGINT PRIMARY KEY, order_id BIGINT UNIQUE REFERENCES orders(id));
        CREATE VIEW customer_names AS SELECT id, first_name FROM customer;
        CREATE TABLE DATABASECHANGELOG (ID VARCHAR(255))
    """
}
