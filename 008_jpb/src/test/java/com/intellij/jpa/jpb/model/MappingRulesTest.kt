package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.JpaTestProject.entity
import com.intellij.jpa.jpb.model.JpaTestProject.run
import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.H2DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.liquibase.ns.CamelCaseToUnderscoresNamingStrategy
import com.intellij.jpa.jpb.model.liquibase.ns.CustomPhysicalNamingStrategy
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategyStandardImpl
import com.intellij.jpa.jpb.model.liquibase.ns.SpringPhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The rules the table columns rest on: naming strategies, inheritance, keys, identifiers, URLs. */
class MappingRulesTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `naming strategies turn logical names into physical ones`() {
        val spring = SpringPhysicalNamingStrategy.INSTANCE
        assertEquals("order_item", spring.toTableName("OrderItem"))
        // A digit stays with the word before it: address2Line becomes address2_line.
        assertEquals("address2_line", spring.toColumnName("address2Line"))
        // A run of capitals is not split: myURLField becomes myurlfield.
        assertEquals("myurlfield", spring.toColumnName("myURLField"))
        // Dots become underscores, as a.b becomes a_b.
        assertEquals("a_b", CamelCaseToUnderscoresNamingStrategy.toTableName("a.b"))
        // A quoted name is left alone, quotes included.
        assertEquals("\"OrderItem\"", spring.toTableName("\"OrderItem\""))
        // The standard strategy keeps the logical name as it is.
        assertEquals("OrderItem", PhysicalNamingStrategyStandardImpl.INSTANCE.toTableName("OrderItem"))
        // The prefix goes on tables, the suffix on columns, then everything is upper case:
        // OrderItem gives T_ORDER_ITEM and firstName gives FIRST_NAME_C.
        val state = CustomStrategyState().apply { tablePrefix = "t_"; columnSuffix = "_c"; nameCase = CustomStrategyState.NameCase.UPPER }
        val custom = CustomPhysicalNamingStrategy(state)
        assertEquals("T_ORDER_ITEM", custom.toTableName("OrderItem"))
        assertEquals("FIRST_NAME_C", custom.toColumnName("firstName"))
        // The comparison ignores case, so ORDER_ITEM matches the converted order_item.
        assertTrue(spring.compareLogicalWithPhysicalTableNames("OrderItem", "ORDER_ITEM"))
        // Backquotes are dropped and case is ignored; a null identifier never matches.
        assertTrue(DbIdentifierHelper.compareIdentifier("`Name`", "name"))
        assertFalse(DbIdentifierHelper.compareIdentifier("name", null))
    }

    @Test
    fun `inheritance decides which table holds the columns and the discriminator`() {
        // Vehicle and Lonely declare no strategy, so both default to SINGLE_TABLE; only Vehicle
        // has a child.
        val out = run(JpaTestProject.create(dir, mapOf(
            entity("Vehicle", "@Entity public class Vehicle { @Id private Long id; private String maker; }"),
            entity("Car", "@Entity public class Car extends Vehicle { private int seats; }"),
            entity("Animal", "@Entity @Inheritance(strategy = InheritanceType.TABLE_PER_CLASS) public class Animal { @Id private Long id; private String name; }"),
            entity("Cat", "@Entity public class Cat extends Animal { private boolean indoor; }"),
            entity("Shape", "@Entity @Inheritance(strategy = InheritanceType.JOINED) @DiscriminatorColumn(name = \"kind\") public class Shape { @Id private Long id; }"),
            entity("Circle", "@Entity @PrimaryKeyJoinColumn(name = \"shape_id\") public class Circle extends Shape { private double radius; }"),
            entity("Lonely", "@Entity public class Lonely { @Id private Long id; }"),
        )), "entity")
        // SINGLE_TABLE root with a child: DTYPE after the id, the child's columns in the root table
        assertTrue(out.contains("table Vehicle, inheritance SINGLE_TABLE\n    id  (id) pk, not null, java.lang.Long\n    DTYPE  (discriminator)"), out)
        // A SINGLE_TABLE child lists its columns but reports them as held in the root's table.
        assertTrue(out.contains("seats  (seats)") && out.contains("(columns in the table of Vehicle)"), out)
        // TABLE_PER_CLASS: the child's table repeats the parent's columns, and there is no discriminator
        assertTrue(out.contains("table Cat, inheritance TABLE_PER_CLASS\n    id  (id) pk, not null, java.lang.Long\n    name  (name)"), out)
        // JOINED with @PrimaryKeyJoinColumn: the child's key column takes that name; a declared discriminator column is kept
        assertTrue(out.contains("table Circle, inheritance JOINED\n    shape_id  (id) pk"), out)
        // A JOINED root keeps its discriminator only because one is declared.
        assertTrue(out.contains("table Shape, inheritance JOINED\n    id  (id) pk, not null, java.lang.Long\n    kind  (discriminator)"), out)
        // an entity without children gets no discriminator
        assertTrue(out.contains("table Lonely, inheritance SINGLE_TABLE\n    id  (id) pk, not null, java.lang.Long\nentity"), out)
    }

    @Test
    fun `maps id makes the association column the key`() {
        val out = run(JpaTestProject.create(dir, mapOf(
            entity("User", "@Entity public class User { @Id private Long id; }"),
            entity("Profile", "@Entity public class Profile { @Id private Long id; @MapsId @OneToOne private User user; private String bio; }"),
        )), "entity", "com.acme.Profile")
        // @MapsId makes user_id, the attribute plus User's key, the primary key in place of
        // Profile's own id column.
        assertTrue(out.contains("table Profile, inheritance SINGLE_TABLE\n    user_id  (id) pk, not null"), out)
        // The association adds no column of its own besides the key.
        assertFalse(out.contains("(user)"), out)
    }

    @Test
    fun `database types and connection properties come from JDBC URLs`() {
        assertEquals(DbType.POSTGRES, DbType.fromUrl("jdbc:postgresql://db:5432/shop"))
        assertEquals(DbType.ORACLE, DbType.fromUrl("jdbc:oracle:thin:@//db:1521/XE"))
        // The "@//host:port/service" form gives ORACLE; the "@host:port:SID" form gives
        // ORACLE_SID.
        assertEquals(DbType.ORACLE_SID, DbType.fromUrl("jdbc:oracle:thin:@db:1521:XE"))
        assertEquals(DbType.MSSQL, DbType.parse("mssql", null))
        val postgres = DbProperties.create("jdbc:postgresql://db:5432/shop?currentSchema=sales&ssl=true")
        // The host keeps its port.
        assertEquals("db:5432", postgres.host)
        assertEquals("shop", postgres.databaseName)
        assertEquals("sales", postgres.currentSchema)
        // The options after ";" are kept when the file path changes.
        val h2 = DbProperties.create("jdbc:h2:./data/shop;MODE=PostgreSQL") as H2DbProperties
        val prepared = DbProperties.prepareDbProperties(ProjectImpl(dir), h2)
        // A relative H2 file path is resolved against the project directory and written with
        // forward slashes on every system.
        assertEquals("jdbc:h2:" + dir.toAbsolutePath().normalize().resolve("data/shop").toString().replace('\\', '/') + ";MODE=PostgreSQL", prepared.url)
        // An in-memory H2 URL names no file, so it is left unchanged.
        assertEquals("jdbc:h2:mem:x", DbProperties.prepareDbProperties(ProjectImpl(dir), DbProperties.create("jdbc:h2:mem:x")).url)
    }
}
