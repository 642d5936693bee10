package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * The entity name PurchaseOrder becomes the table name; cached gets no column.
 */
@Entity(name = "PurchaseOrder") public class Order extends Base { @ManyToOne(optional = false) private Customer customer; @Embedded @AttributeOverride(name = "amount", column = @Column(name = "total")) private Money price; @ManyToMany private Set<Product> products; @Transient private int cached; }
