package com.intellij.persistence

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class PersistenceJobsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Each call copies the example project into the temp folder again, overwriting files from
   * earlier runs in the same test.
   */
  private fun run(vararg args: String) = ShopProject.run(ShopProject.write(dir), *args)

  /**
   * This returns the first line whose trimmed text starts with the prefix, and throws
   * NoSuchElementException if none does.
   */
  private fun line(output: String, prefix: String) = output.lines().first { it.trim().startsWith(prefix) }.trim()

  @Test
  fun `role index lists every role per unit, roles from mapping files, and named queries before native ones`() {
    val all = run("roles")
    // "(unit )" is the unit whose name value is empty.
    for (role in listOf("ENTITY shop.Customer (unit unit10)", "ENTITY shop.VipCustomer (unit unit2)", "EMBEDDABLE shop.Address (unit )",
                        "MAPPED_SUPERCLASS shop.Base (unit unit10)", "ENTITY_LISTENER shop.Audit (unit unit2)", "ENTITY shop.Invoice (unit unit10)")) {
      assertTrue(all.contains(role), all)
    }
    // distinct drops repeats but keeps first-appearance order, so the expected list pins the order
    // the queries first print in.
    val queries = all.lines().filter { it.contains("query ") }.map { it.trim().substringBefore(':') }
    assertEquals(listOf("query Base.count", "query Base.native", "query Invoice.all"), queries.distinct())

    val byClass = run("roles", "shop.Invoice", "shop.Customer")
    // Roles sort as strings, so the empty unit name comes first and "unit10" precedes "unit2".
    assertTrue(byClass.contains("shop.Invoice:\n  all: [ENTITY in , ENTITY in unit10, ENTITY in unit2]"), byClass)
    assertTrue(byClass.contains("  xml: [ENTITY in , ENTITY in unit10, ENTITY in unit2]\nshop.Customer:"), byClass)
    // shop.Customer prints last, and it has no roles from XML mappings.
    assertTrue(byClass.trimEnd().endsWith("xml: []"), byClass)
  }

  @Test
  fun `model browser walks the hierarchy, hides overridden getters and pairs relationship sides`() {
    val vip = run("model", "shop.VipCustomer", "getLabel")
    // The hierarchy starts with the asked class itself.
    assertTrue(line(vip, "hierarchy:").startsWith("hierarchy: [Entity:shop.VipCustomer, Entity:shop.Customer,"), vip)
    assertTrue(line(vip, "hierarchy:").endsWith("Superclass:shop.Base]"), vip)
    // the subclass getter hides the superclass getter of the same name, across all three units
    assertTrue(vip.contains("  label (getter Customer.getLabel) basic\n  id (getter Base.getId) basic\n"), vip)
    assertTrue(!vip.contains("Base.getLabel"), vip)
    assertTrue(vip.contains("getLabel: [label (getter Customer.getLabel) basic]"), vip)
    // mappedBy names the other side; an "any" mapping to Customer accepts VipCustomer, not Customer itself
    assertTrue(vip.contains("orders (getter Customer.getOrders) relationship -> Order, mappedBy customer\n    targets: [Entity:shop.Order"), vip)
    // The other sides are not made distinct, so repeats stay in the output.
    assertTrue(vip.contains("other side: [customer, customer, customer], inverse only: []"), vip)
    assertTrue(vip.contains("sponsored (getter VipCustomer.getSponsored) relationship -> Order, mappedBy payer\n    targets: [Entity:shop.Order, Entity:shop.Order, Entity:shop.Order]\n    other side: [payer, payer, payer]"), vip)
    assertTrue(vip.contains("paidOrders (getter Customer.getPaidOrders) relationship -> Order, mappedBy payer\n    targets: [Entity:shop.Order, Entity:shop.Order, Entity:shop.Order]\n    other side: [], inverse only: []"), vip)
    assertTrue(vip.contains("address (getter Customer.getAddress) embedded Address\n    targets: [Embeddable:shop.Address"), vip)
    // Asked within the first object alone, getLabel maps to nothing, even though the class-wide
    // query finds it.
    assertTrue(vip.contains("getLabel of Entity:shop.VipCustomer: []"), vip)

    val order = run("model", "shop.Order", "total")
    assertTrue(order.contains("customer (field Order.customer) relationship -> Customer, owning"), order)
    assertTrue(order.contains("payer (field Order.payer) relationship -> Customer, owning, any"), order)
    assertTrue(order.contains("total (field Order.total) transient"), order)
    // A transient field yields no persistence attributes when asked by member.
    assertTrue(order.contains("total: []"), order)
    // The unit with the empty name sits between unit10 and unit2 in the order returned.
    assertTrue(order.contains("annotation mappings: units [unit10, , unit2]"), order)

    // a cyclic hierarchy ends where it meets the start class again
    val loop = run("model", "shop.Loop1")
    assertTrue(line(loop, "hierarchy:").startsWith("hierarchy: [Entity:shop.Loop1, Superclass:shop.Loop2"), loop)
    // The start class appears exactly once, even though the hierarchy loops.
    assertEquals(1, Regex("Entity:shop.Loop1").findAll(line(loop, "hierarchy:")).count(), loop)

    val listener = run("model", "shop.Audit")
    assertEquals("listeners: [Listener:shop.Audit, Listener:shop.Audit, Listener:shop.Audit]", line(listener, "listeners:"))
  }

  @Test
  fun `unit settings table sorts units naturally and copies an edit to every selected row`() {
    val output = run("unitsettings", "0,2=PostgreSQL", "1=H2")
    // Before sorting, unit2 precedes unit10, so numbers compare by value, and the unnamed unit
    // comes last. Unset values print "-".
    assertTrue(output.contains("Jpa Persistence Unit | SQL Dialect\n  0: unit2 | -\n  1: unit10 | -\n  2: Unnamed unit #1 in persistence.xml | -"), output)
    assertTrue(output.contains("rows 0,2 set to PostgreSQL, modified: true"), output)
    assertTrue(output.contains("applied, modified: false"), output)
    // Stored lines follow the table's row order. The unnamed unit's name is empty, hence "stored
    // = ".
    assertTrue(output.contains("stored unit2 = PostgreSQL\n  stored unit10 = H2\n  stored  = PostgreSQL\n"), output)
    // Sorting on values puts H2 first. The two PostgreSQL rows keep their earlier relative order.
    assertTrue(output.trimEnd().endsWith("0: unit10 | H2\n  1: unit2 | PostgreSQL\n  2: Unnamed unit #1 in persistence.xml | PostgreSQL"), output)
  }
}
