package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.JpaTestProject.run
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The jobs of the JPA model, each through its launcher command and the registered services. */
class JpaModelJobsTest {
    /**
     * JUnit gives each test a fresh directory, so a project copied into it never mixes with the
     * files of another test.
     */
    @TempDir
    lateinit var dir: Path

    @Test
    fun `entity command lists the columns by the JPA defaults`() {
        // annotations written qualified in a file with a wildcard import name themselves, not a class of that package
        val cage = JpaTestProject.example(dir).resolve("src/main/java/com/zoo/Cage.java").also { Files.createDirectories(it.parent) }
        // Cage declares no @Inheritance and has no children, yet it is reported as SINGLE_TABLE,
        // the default strategy.
        Files.writeString(cage, "package com.zoo;\nimport com.acme.*;\n@jakarta.persistence.Entity\n@jakarta.persistence.Table(name = \"cages\")\n" +
            "public class Cage { @jakarta.persistence.Id private Long id; private String label; }\n")
        // Without a class name the command lists every entity of the project: the example's and
        // Cage.
        val out = run(dir, "entity")
        assertTrue(out.contains("entity com.zoo.Cage\n  table cages, inheritance SINGLE_TABLE\n    id  (id) pk"), out)
        // entity name as table, join column = attribute + referenced key, embedded override, inherited id
        assertTrue(out.contains("entity com.acme.Order extends com.acme.Base\n  table PurchaseOrder"), out)
        // Order's customer is optional = false, hence not null; the column is the attribute plus
        // "_" plus the id that Customer inherits from Base.
        assertTrue(out.contains("customer_id  (customer) not null, many_to_one -> Customer"), out)
        // Money.amount takes the column total from Order's override; currency keeps its attribute
        // name.
        assertTrue(out.contains("total  (amount)") && out.contains("currency  (currency)"), out)
        // The @Transient field cached and the mappedBy side orders own no column, so neither may
        // appear.
        assertTrue(!out.contains("(cached)") && !out.contains("(orders)"), out)
        // JOINED child: its own table keyed by the parent's key
        assertTrue(out.contains("table Book, inheritance JOINED\n    code  (code) pk"), out)
        // join table: owner table + "_" + target table; columns owner entity name / attribute + key
        assertTrue(out.contains("join table PurchaseOrder_Product (Order.products)\n    PurchaseOrder_id  (id) pk, not null, java.lang.Long\n    products_code"), out)
        // collection table: entity name + "_" + attribute, joined by entity name + "_" + key
        assertTrue(out.contains("collection table Customer_phones (Customer.phones)\n    Customer_id"), out)
        // shop_seq is declared on Base; the bracket is left open so more sequence names may
        // follow.
        assertTrue(out.contains("sequences: [shop_seq"), out)
    }

    @Test
    fun `entity command joins a composite key by one column per key column`() {
        // EnclosureId maps two columns, so the to-one relation gets two join columns:
        // enclosure_zone_code and enclosure_pen_no.
        val out = run(JpaTestProject.create(dir, zoo), "entity", "com.acme.Animal")
        assertTrue(out.contains("enclosure_zone_code  (enclosure) many_to_one -> Enclosure\n    enclosure_pen_no  (enclosure) many_to_one -> Enclosure"), out)
        // the collection table joins the key by the entity name, not the table's
        val enclosure = run(dir, "entity", "com.acme.Enclosure")
        // The key column keeps its Java type, here String for zoneCode, and the column is not
        // null.
        assertTrue(enclosure.contains("collection table Enclosure_signs (Enclosure.signs)\n    Enclosure_zone_code  (zoneCode) not null, java.lang.String\n    Enclosure_pen_no"), enclosure)
    }

    @Test
    fun `services command finds entities, beans, repositories and names new entities`() {
        // OrderLine and Customer are names of entities that don't exist yet, checked for the table
        // they would get.
        val out = run(JpaTestProject.example(dir), "services", "OrderLine", "Customer")
        // The list is sorted by simple name and includes the mapped superclass Base and the
        // embeddable Money.
        assertTrue(out.contains("entities: Base, Book, Customer, Money, Order, Product"), out)
        assertTrue(out.contains("Shop depends on OrderRepository"), out)
        assertTrue(out.contains("repository com.acme.OrderRepository -> com.acme.Order"), out)
        // OrderLine becomes ORDER_LINE: each capital starts a new upper-case word.
        assertTrue(out.contains("new entity OrderLine: entity name null, table ORDER_LINE"), out)
        // CUSTOMER is free: the existing Customer maps "customers"
        assertTrue(out.contains("new entity Customer: entity name null, table CUSTOMER"), out)
        assertTrue(out.contains("naming strategy: PhysicalNamingStrategyStandardImpl"), out)
        // one property source per YAML document, its keys flattened
        assertTrue(out.contains("property source application.yml (1): spring.jpa.show-sql=true\nproperty source application.yml (2): server.port=8081"), out)
    }

    @Test
    fun `pojo command writes the entity model as a Java class`() {
        // The last argument is the package of the written class, whatever package the entity has.
        val out = run(JpaTestProject.example(dir), "pojo", "com.acme.Order", "com.acme.copy")
        assertTrue(out.contains("package com.acme.copy;"), out)
        assertTrue(out.contains("@Entity(name = \"PurchaseOrder\")"), out)
        // optional = false yields both optional = false and nullable = false; LAZY is written
        // though Order declares no fetch type.
        assertTrue(out.contains("@ManyToOne(fetch = FetchType.LAZY, optional = false)\n    @JoinColumn(name = \"customer_id\", nullable = false)\n    private Customer customer;"), out)
        // To-many attributes are written with an empty HashSet, so a new instance never holds a
        // null set.
        assertTrue(out.contains("private Set<Product> products = new HashSet<>();"), out)
        assertTrue(out.contains("public void setCustomer(Customer customer)"), out)
        // With --idclass an id class is written instead; Order's only key is id, hence
        // Objects.hash(id).
        val idClass = run(dir, "pojo", "com.acme.Order", "--idclass", "com.acme.OrderId")
        assertTrue(idClass.contains("public class OrderId implements Serializable") && idClass.contains("Objects.hash(id)"), idClass)
    }

    @Test
    fun `pojo command writes the mapping annotations the entity declares`() {
        val out = run(JpaTestProject.create(dir, zoo), "pojo", "com.acme.Animal", "com.acme.copy")
        assertTrue(out.contains("@DiscriminatorColumn(name = \"kind\", length = 12)"), out)
        assertTrue(out.contains("@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = \"animal_gen\")\n    @SequenceGenerator(name = \"animal_gen\", sequenceName = \"animal_seq\")"), out)
        // Each join column names the key column it refers to, one per column of EnclosureId.
        assertTrue(out.contains("@JoinColumns({ @JoinColumn(name = \"enclosure_zone_code\", referencedColumnName = \"zone_code\"), @JoinColumn(name = \"enclosure_pen_no\", referencedColumnName = \"pen_no\") })"), out)
        assertTrue(out.contains("@JoinTable(name = \"animal_keeper\", joinColumns = { @JoinColumn(name = \"animal_id\") }, inverseJoinColumns = { @JoinColumn(name = \"keeper_id\") })"), out)
        assertTrue(out.contains("@CollectionTable(name = \"animal_tag\", joinColumns = { @JoinColumn(name = \"animal_id\") })\n    @Column(name = \"tag\")"), out)
        assertTrue(out.contains("@OneToMany\n    @JoinColumn(name = \"fed_animal_id\")"), out)
        assertTrue(out.contains("@Version\n    @Column(name = \"version\")"), out)
        assertTrue(out.contains("@AttributeOverride(name = \"amount\", column = @Column(name = \"price\", precision = 10, scale = 2))"), out)
        // Bill overrides amount of its mapped superclass at class level; the source gives no
        // column name, so none is written.
        val bill = run(dir, "pojo", "com.acme.Bill", "com.acme.copy")
        assertTrue(bill.contains("@AttributeOverride(name = \"amount\", column = @Column(precision = 10, scale = 2))"), bill)
    }

    /** An entity with a to-one relation to a composite key, a discriminator length, a field's own sequence, join and collection tables, a version, overridden columns. */
    private val zoo = mapOf(
        JpaTestProject.entity("EnclosureId", "@Embeddable public class EnclosureId { @Column(name = \"zone_code\") private String zoneCode; @Column(name = \"pen_no\") private Integer penNo; }"),
        JpaTestProject.entity("Enclosure", "@Entity public class Enclosure { @EmbeddedId private EnclosureId key; @ElementCollection private Set<String> signs; }"),
        JpaTestProject.entity("Keeper", "@Entity public class Keeper { @Id private Long id; }"),
        JpaTestProject.entity("Feeding", "@Entity public class Feeding { @Id private Long id; }"),
        JpaTestProject.entity("Price", "@Embeddable public class Price { private java.math.BigDecimal amount; }"),
        JpaTestProject.entity("Charge", "@MappedSuperclass public class Charge { @Id private Long id; private java.math.BigDecimal amount; }"),
        JpaTestProject.entity("Bill", "@Entity @AttributeOverride(name = \"amount\", column = @Column(precision = 10, scale = 2)) public class Bill extends Charge { }"),
        JpaTestProject.entity("Animal", """
            @Entity @Inheritance(strategy = InheritanceType.SINGLE_TABLE) @DiscriminatorColumn(name = "kind", length = 12) public class Animal {
                @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "animal_gen") @SequenceGenerator(name = "animal_gen", sequenceName = "animal_seq") private Long id;
                @ManyToOne private Enclosure enclosure;
                @ManyToMany @JoinTable(name = "animal_keeper", joinColumns = @JoinColumn(name = "animal_id"), inverseJoinColumns = @JoinColumn(name = "keeper_id")) private Set<Keeper> keepers;
                @ElementCollection @CollectionTable(name = "animal_tag", joinColumns = @JoinColumn(name = "animal_id")) @Column(name = "tag") private Set<String> tags;
                @OneToMany @JoinColumn(name = "fed_animal_id") private List<Feeding> feedings;
                @Version private Integer version;
                @Embedded @AttributeOverride(name = "amount", column = @Column(name = "price", precision = 10, scale = 2)) private Price price;
            }"""),
    )
}
