package com.intellij.persistence

import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** A small project with entity classes, a persistence.xml, an orm.xml and config files, written into a folder. */
object ShopProject {
  private const val JAVA = "src/main/java/shop/"
  private const val RESOURCES = "src/main/resources/"

  val files = mapOf(
    JAVA + "Base.java" to """
      package shop;
      import jakarta.persistence.Id;
      import jakarta.persistence.MappedSuperclass;
      import jakarta.persistence.NamedNativeQuery;
      import jakarta.persistence.NamedQuery;
      @MappedSuperclass
      @NamedNativeQuery(name = "Base.native", query = "SELECT 1")
      @NamedQuery(name = "Base.count", query = "select count(b) from Base b")
      public abstract class Base {
        private Long id;
        @Id public Long getId() { return id; }
        public String getLabel() { return null; }
      }""",
    JAVA + "Customer.java" to """
      package shop;
      import jakarta.persistence.Embedded;
      import jakarta.persistence.Entity;
      import jakarta.persistence.EntityListeners;
      import jakarta.persistence.OneToMany;
      import java.util.List;
      @Entity
      @EntityListeners(Audit.class)
      public class Customer extends Base {
        @OneToMany(mappedBy = "customer") public List<Order> getOrders() { return null; }
        @Embedded public Address getAddress() { return null; }
        @OneToMany(mappedBy = "payer") public List<Order> getPaidOrders() { return null; }
        public String getLabel() { return "customer"; }
      }""",
    JAVA + "VipCustomer.java" to """
      package shop;
      import jakarta.persistence.Entity;
      import jakarta.persistence.OneToMany;
      import java.util.List;
      @Entity
      public class VipCustomer extends Customer {
        @OneToMany(mappedBy = "payer") public List<Order> getSponsored() { return null; }
      }""",
    JAVA + "Order.java" to """
      package shop;
      import jakarta.persistence.Entity;
      import jakarta.persistence.Id;
      import jakarta.persistence.ManyToOne;
      import org.hibernate.annotations.Any;
      @Entity
      public class Order {
        @Id private Long id;
        @ManyToOne private Customer customer;
        @Any private Customer payer;
        private transient int total;
      }""",
    JAVA + "Address.java" to "package shop;\nimport jakarta.persistence.Embeddable;\n@Embeddable public class Address { private String city; }",
    JAVA + "Audit.java" to "package shop;\npublic class Audit {}",
    JAVA + "Invoice.java" to "package shop;\npublic class Invoice { private Long id; }",
    JAVA + "Loop1.java" to "package shop;\nimport jakarta.persistence.Entity;\n@Entity public class Loop1 extends Loop2 {}",
    JAVA + "Loop2.java" to "package shop;\nimport jakarta.persistence.MappedSuperclass;\n@MappedSuperclass public class Loop2 extends Loop1 {}",
    RESOURCES + "META-INF/persistence.xml" to """
      <persistence>
        <persistence-unit name="unit10"/>
        <persistence-unit name=""/>
        <persistence-unit name="unit2"/>
      </persistence>""",
    RESOURCES + "META-INF/orm.xml" to """
      <entity-mappings>
        <package>shop</package>
        <named-query name="Invoice.all"><query>select i from Invoice i</query></named-query>
        <entity class="Invoice"/>
      </entity-mappings>""",
    RESOURCES + "application.properties" to """
      spring.application.name=shop
      spring.datasource.url=jdbc:postgresql://db.local:5432/shop?ssl=true
      spring.datasource.username=shop
      #---
      spring.datasource.username=test
      spring.datasource.url=jdbc:h2:mem:testdb;DB_CLOSE_DELAY=-1
      """,
    RESOURCES + "application.yml" to """
      spring:
        datasource:
          url: jdbc:mysql://localhost:3306/shop?useSSL=false
          hikari:
            maximum-pool-size: 5
      ---
      spring.datasource.url: jdbc:postgresql://db.local/shop
      """,
    ".idea/dataSources.xml" to """
      <project><component name="DataSourceManagerImpl">
        <data-source name="shop@db.local"><jdbc-url>jdbc:postgresql://db.local:5432/shop</jdbc-url></data-source>
      </component></project>""",
  )

  fun write(dir: Path): Path {
    for ((name, text) in files) {
      val file = dir.resolve(name)
      Files.createDirectories(file.parent)
      Files.writeString(file, text.trimIndent() + "\n")
    }
    return dir
  }

  /** Runs a launcher command on the folder and answers what it printed. */
  fun run(dir: Path, vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
    assertEquals(0, code, bytes.toString())
    return bytes.toString()
  }
}
