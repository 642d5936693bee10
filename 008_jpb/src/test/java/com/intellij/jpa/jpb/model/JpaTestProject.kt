package com.intellij.jpa.jpb.model

import launcher.Main
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** A small project on disk: the JPA (and a few Spring) annotations as sources, plus the given classes. */
object JpaTestProject {
    private val annotations = mapOf(
        "Entity" to "String name() default \"\";", "Table" to "String name() default \"\"; String schema() default \"\";",
        "Id" to "", "GeneratedValue" to "GenerationType strategy() default GenerationType.AUTO; String generator() default \"\";",
        "Column" to "String name() default \"\"; boolean nullable() default true; boolean unique() default false; int length() default 255;",
        "ManyToOne" to "boolean optional() default true;", "OneToMany" to "String mappedBy() default \"\";",
        "ManyToMany" to "String mappedBy() default \"\";", "OneToOne" to "String mappedBy() default \"\";",
        "JoinColumn" to "String name() default \"\";", "Inheritance" to "InheritanceType strategy() default InheritanceType.SINGLE_TABLE;",
        "DiscriminatorColumn" to "String name() default \"\";", "MappedSuperclass" to "", "Embeddable" to "", "Embedded" to "",
        "ElementCollection" to "", "MapsId" to "String value() default \"\";", "PrimaryKeyJoinColumn" to "String name() default \"\";",
        "SequenceGenerator" to "String name(); String sequenceName() default \"\"; int allocationSize() default 50;",
        "AttributeOverride" to "String name(); Column column();", "Transient" to "",
    )
    private val enums = mapOf("GenerationType" to "AUTO, IDENTITY, SEQUENCE", "InheritanceType" to "SINGLE_TABLE, JOINED, TABLE_PER_CLASS")

    fun create(dir: Path, sources: Map<String, String>): Path {
        val root = dir.resolve("src/main/java")
        fun write(path: String, text: String) = root.resolve(path).also { Files.createDirectories(it.parent) }.let { Files.writeString(it, text) }
        annotations.forEach { (name, body) -> write("jakarta/persistence/$name.java", "package jakarta.persistence; public @interface $name { $body }") }
        enums.forEach { (name, values) -> write("jakarta/persistence/$name.java", "package jakarta.persistence; public enum $name { $values }") }
        sources.forEach { (path, text) -> write(path, text) }
        return dir
    }

    /** Runs a launcher command on the project; fails on a non-zero exit. */
    fun run(dir: Path, vararg args: String): String {
        val bytes = ByteArrayOutputStream()
        val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
        check(code == 0) { bytes.toString() }
        return bytes.toString()
    }

    /** A class of package com.acme with `import jakarta.persistence.*;`. */
    fun entity(name: String, body: String) = "com/acme/$name.java" to "package com.acme;\nimport jakarta.persistence.*;\nimport java.util.*;\n$body\n"
}
