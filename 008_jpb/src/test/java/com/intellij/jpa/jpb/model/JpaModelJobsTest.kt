package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.JpaTestProject.run
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The jobs of the JPA model, each through its launcher command and the registered services. */
class JpaModelJobsTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `entity command lists the columns by the JPA defaults`() {
        // annotations written qualified in a file with a wildcard import name themselves, not a class of that package
        val cage = JpaTestProject.example(dir).resolve("src/main/java/com/zoo/Cage.java").also { Files.createDirectories(it.parent) }
        Files.writeString(cage, "package com.zoo;\nimport com.acme.*;\n@jakarta.persistence.Entity\n@jakarta.persistence.Table(name = \"cages\")\n" +
            "public class Cage { @jakarta.persistence.Id private Long id; private String label; }\n")
        val out = run(dir, "entity")
        assertTrue(out.contains("entity com.zoo.Cage\n  table cages, inheritance SINGLE_TABLE\n    id  (id) pk"), out)
        // entity name as table, join column = attribute + referenced key, embedded override, inherited id
        assertTrue(out.contains("entity com.acme.Order extends com.acme.Base\n  table PurchaseOrder"), out)
        assertTrue(out.contains("customer_id  (customer) not null, many_to_one -> Customer"), out)
        assertTrue(out.contains("total  (amount)") && out.contains("currency  (currency)"), out)
        assertTrue(!out.contains("(cached)") && !out.contains("(orders)"), out)
        // JOINED child: its own table keyed by the parent's key
        assertTrue(out.contains("table Book, inheritance JOINED\n    code  (code) pk"), out)
        // join table: owner table + "_" + target table; columns owner entity name / attribute + key
        assertTrue(out.contains("join table PurchaseOrder_Product (Order.products)\n    PurchaseOrder_id  (id) pk, not null, java.lang.Long\n    products_code"), out)
        // collection table: entity name + "_" + attribute, joined by entity name + "_" + key
        assertTrue(out.contains("collection table Customer_phones (Customer.phones)\n    Customer_id"), out)
        assertTrue(out.contains("sequences: [shop_seq"), out)
    }

    @Test
    fun `services command finds entities, beans, repositories and names new entities`() {
        val out = run(JpaTestProject.example(dir), "services", "OrderLine", "Customer")
        assertTrue(out.contains("entities: Base, Book, Customer, Money, Order, Product"), out)
        assertTrue(out.contains("Shop depends on OrderRepository"), out)
        assertTrue(out.contains("repository com.acme.OrderRepository -> com.acme.Order"), out)
        assertTrue(out.contains("new entity OrderLine: entity name null, table ORDER_LINE"), out)
        // CUSTOMER is free: the existing Customer maps "customers"
        assertTrue(out.contains("new entity Customer: entity name null, table CUSTOMER"), out)
        assertTrue(out.contains("naming strategy: PhysicalNamingStrategyStandardImpl"), out)
        // one property source per YAML document, its keys flattened
        assertTrue(out.contains("property source application.yml (1): spring.jpa.show-sql=true\nproperty source application.yml (2): server.port=8081"), out)
    }

    @Test
    fun `pojo command writes the entity model as a Java class`() {
        val out = run(JpaTestProject.example(dir), "pojo", "com.acme.Order", "com.acme.copy")
        assertTrue(out.contains("package com.acme.copy;"), out)
        assertTrue(out.contains("@Entity(name = \"PurchaseOrder\")"), out)
        assertTrue(out.contains("@ManyToOne(fetch = FetchType.LAZY, optional = false)\n    @JoinColumn(name = \"customer_id\", nullable = false)\n    private Customer customer;"), out)
        assertTrue(out.contains("private Set<Product> products = new HashSet<>();"), out)
        assertTrue(out.contains("public void setCustomer(Customer customer)"), out)
        val idClass = run(dir, "pojo", "com.acme.Order", "--idclass", "com.acme.OrderId")
        assertTrue(idClass.contains("public class OrderId implements Serializable") && idClass.contains("Objects.hash(id)"), idClass)
    }
}
