package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.JpaTestProject.entity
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

    private val shop = mapOf(
        entity("Base", "@MappedSuperclass public abstract class Base { @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = \"g\") @SequenceGenerator(name = \"g\", sequenceName = \"shop_seq\") private Long id; }"),
        entity("Money", "@Embeddable public class Money { private String currency; private long amount; }"),
        entity("Customer", "@Entity @Table(name = \"customers\") public class Customer extends Base { private String fullName; @OneToMany(mappedBy = \"customer\") private List<Order> orders; @ElementCollection private Set<String> phones; }"),
        entity("Order", "@Entity(name = \"PurchaseOrder\") public class Order extends Base { @ManyToOne(optional = false) private Customer customer; @Embedded @AttributeOverride(name = \"amount\", column = @Column(name = \"total\")) private Money price; @ManyToMany private Set<Product> products; @Transient private int cached; }"),
        entity("Product", "@Entity @Inheritance(strategy = InheritanceType.JOINED) public class Product { @Id private Integer code; @Column(nullable = false, length = 80) private String title; }"),
        entity("Book", "@Entity public class Book extends Product { private String isbn; }"),
    )

    @Test
    fun `entity command lists the columns by the JPA defaults`() {
        val out = run(JpaTestProject.create(dir, shop), "entity")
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
        val spring = mapOf(
            "org/springframework/stereotype/Component.java" to "package org.springframework.stereotype; public @interface Component {}",
            "org/springframework/stereotype/Service.java" to "package org.springframework.stereotype; @Component public @interface Service {}",
            "org/springframework/data/repository/Repository.java" to "package org.springframework.data.repository; public interface Repository<T, ID> {}",
            "org/springframework/data/repository/CrudRepository.java" to "package org.springframework.data.repository; public interface CrudRepository<T, ID> extends Repository<T, ID> {}",
            "com/acme/OrderRepository.java" to "package com.acme; public interface OrderRepository extends org.springframework.data.repository.CrudRepository<Order, Long> {}",
            "com/acme/Shop.java" to "package com.acme; @org.springframework.stereotype.Service public class Shop { private final OrderRepository orders; public Shop(OrderRepository orders) { this.orders = orders; } }",
        )
        JpaTestProject.create(dir, shop + spring)
        Files.createDirectories(dir.resolve(".idea"))
        Files.writeString(dir.resolve(".idea/jpa-model.xml"), "<project><component name=\"JpaPluginProjectConfig\">" +
            "<option name=\"tableNameTemplate\" value=\"\${className.underscore().toUpperCase()}\"/></component></project>")
        Files.createDirectories(dir.resolve("src/main/resources"))
        Files.writeString(dir.resolve("src/main/resources/application.yml"), "spring:\n  jpa:\n    show-sql: true\n---\nserver:\n  port: 8081\n")
        val out = run(dir, "services", "OrderLine", "Customer")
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
        val out = run(JpaTestProject.create(dir, shop), "pojo", "com.acme.Order", "com.acme.copy")
        assertTrue(out.contains("package com.acme.copy;"), out)
        assertTrue(out.contains("@Entity(name = \"PurchaseOrder\")"), out)
        assertTrue(out.contains("@ManyToOne(fetch = FetchType.LAZY, optional = false)\n    @JoinColumn(name = \"customer_id\", nullable = false)\n    private Customer customer;"), out)
        assertTrue(out.contains("private Set<Product> products = new HashSet<>();"), out)
        assertTrue(out.contains("public void setCustomer(Customer customer)"), out)
        val idClass = run(dir, "pojo", "com.acme.Order", "--idclass", "com.acme.OrderId")
        assertTrue(idClass.contains("public class OrderId implements Serializable") && idClass.contains("Objects.hash(id)"), idClass)
    }
}
