package com.intellij.re

import com.intellij.re.ReTestProject.SHOP
import com.intellij.re.ReTestProject.run
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The reverse-engineering jobs, each through its launcher command and the registered action, services and panels. */
class ReJobsTest {
    /**
     * Each test gets a fresh folder, so its projects and H2 files do not leak into other tests.
     */
    @TempDir
    lateinit var dir: Path

    /** A foreign key of two columns, and two columns whose SQL types have no Java type. */
    private val zoo = """
        CREATE TABLE enclosure (zone_code VARCHAR(10), pen_no INT, PRIMARY KEY (zone_code, pen_no));
        CREATE TABLE animal (id BIGINT PRIMARY KEY, tags VARCHAR(20) ARRAY, mood ENUM('calm', 'wild'), zone_code VARCHAR(10), pen_no INT,
          FOREIGN KEY (zone_code, pen_no) REFERENCES enclosure(zone_code, pen_no))
    """

    @Test
    fun `reverse reads the database and the registered action writes the entity classes`() {
        val out = run(ReTestProject.create(dir, SHOP), "reverse", "--package", "com.shop")
        // The counts come from shop.sql: 8 relations and 1 sequence. Liquibase's own
        // DATABASECHANGELOG table must not show up.
        assertTrue(out.contains("data store: test (jdbc:h2:") && out.contains("snapshot: 8 tables and views, 1 sequences"), out)
        assertTrue(!out.contains("DATABASECHANGELOG"), out)
        assertTrue(out.contains("action UBulkReverseEngineeringAction: \"JPA Entities from DB\" visible true"), out)
        val model = dir.resolve("src/main/java/com/shop")
        // The composite key of ORDER_LINE gets its own id class. PRODUCT_TAG, as a join table,
        // gets no class.
        assertTrue(Files.exists(model.resolve("OrderLineId.java")) && !Files.exists(model.resolve("ProductTag.java")), out)
        val orders = Files.readString(model.resolve("Orders.java"))
        assertTrue(orders.contains("@ManyToOne(fetch = FetchType.LAZY, optional = false)\n    @JoinColumn(name = \"CUSTOMER_ID\", nullable = false)\n    private Customer customer;"), orders)
        val product = Files.readString(model.resolve("Product.java"))
        // INTERVAL YEAR TO MONTH has no Java type, so a marker comment is written above the field.
        assertTrue(product.contains("// Define target Java type | INTERVAL YEAR TO MONTH"), product)
        assertTrue(product.contains("@JoinTable(name = \"PRODUCT_TAG\""), product)
        // a second run leaves the written classes alone
        val again = run(dir, "reverse", "--package", "com.shop")
        assertTrue(!again.contains("wrote "), again)
        // a key of two columns is one association with a join column per key column
        run(ReTestProject.create(dir.resolve("zoo"), zoo), "reverse", "--package", "org.zoo")
        val animal = Files.readString(dir.resolve("zoo/src/main/java/org/zoo/Animal.java"))
        // penNo is absent: the key columns are mapped only through the association's join columns.
        assertTrue(animal.contains("@ManyToOne(fetch = FetchType.LAZY)\n    @JoinColumns({ @JoinColumn(name = \"ZONE_CODE\", referencedColumnName = \"ZONE_CODE\"), " +
                                   "@JoinColumn(name = \"PEN_NO\", referencedColumnName = \"PEN_NO\") })\n    private Enclosure enclosure;") && !animal.contains("penNo"), animal)
    }

    @Test
    fun `rejobs runs the gutter actions, group, cached models, loader panel, columns table, filter and settings`() {
        val out = run(ReTestProject.create(dir, SHOP), "rejobs", "PRODUCT")
        assertTrue(out.contains("gutter actions (ReJpaLinemarkerActionsProvider): [UBulkReverseEngineeringAction]"), out)
        assertTrue(out.contains("group child UBulkReverseEngineeringAction: \"JPA Entities from DB\" visible true\ngroup is popup: false, children without event: 0"), out)
        assertTrue(out.contains("cached: true") && out.contains("entity of PRODUCT: Product [productId, name, warranty]"), out)
        assertTrue(out.contains("loader panel tables: [CUSTOMER, INVOICE, ORDERS, ORDER_LINE, PRODUCT, PRODUCT_TAG, TAG, CUSTOMER_NAMES]"), out)
        assertTrue(out.contains("column NAME -> name [Basic] java type java.lang.String, editable true, shown \"String java.lang\" with icon"), out)
        assertTrue(out.contains("column WARRANTY -> warranty [Todo] java type java.lang.Object, editable false, shown \"TODO: define the Java type\""), out)
        assertTrue(out.contains("set to java.sql.Clob: java type java.sql.Clob, lob true"), out)
        assertTrue(out.contains("section filtered by ORD: [ORDERS, ORDER_LINE]"), out)
        assertTrue(out.contains("type editor committed: INTERVAL YEAR TO MONTH -> java.time.Duration"), out)
        assertTrue(out.contains("supported: H2 true, COMMON_RELATIONAL false") && out.contains("String with INT8 false"), out)
    }

    @Test
    fun `renames and retype name identifiers and fix a column without a Java type`() {
        ReTestProject.create(dir, SHOP)
        val names = run(dir, "renames", "ORDER_ITEM", "CUSTOMER_ID", "class")
        assertTrue(names.contains("ORDER_ITEM: class OrderItem, field orderItem, association orderItem"), names)
        // The association form drops the _ID suffix, while the field form keeps it.
        assertTrue(names.contains("CUSTOMER_ID: class CustomerId, field customerId, association customer,"), names)
        // "class" is a Java keyword, so the field gets the keyword suffix, while the capitalised
        // class name needs none.
        assertTrue(names.contains("class: class Class, field classField"), names)
        run(dir, "reverse", "PRODUCT", "--package", "com.shop")
        val out = run(dir, "retype", "com.shop.Product")
        assertTrue(out.contains("1 comments fixed") && !out.contains("    // Define target"), out)
        // The headless dialog falls back to String and keeps the SQL type as the column
        // definition.
        assertTrue(out.contains("columnDefinition = \"INTERVAL YEAR TO MONTH(2, 0)\")\n    private String warranty;"), out)
        assertTrue(out.contains("public String getWarranty() {") && out.contains("public void setWarranty(String warranty) {"), out)
        // The fixed SQL type is stored as an override for the h2 database kind.
        assertTrue(out.contains("type overrides of h2: [INTERVAL YEAR TO MONTH -> java.lang.String (column definition)]"), out)
        // two markers in one class: each is fixed on its own field, in one run
        run(ReTestProject.create(dir.resolve("zoo"), zoo), "reverse", "ANIMAL", "--package", "org.zoo")
        val two = run(dir.resolve("zoo"), "retype", "org.zoo.Animal")
        assertTrue(two.contains("2 comments fixed") && !two.contains("    // Define target"), two)
        assertTrue(two.contains("ARRAY(65536, 0)\")\n    private String tags;\n\n    @Column(name = \"MOOD\", columnDefinition = \"ENUM('calm', 'wild')(4, 0)\")\n    private String mood;"), two)
    }
}
