package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * The table name customers leaves CUSTOMER free; phones gives the Customer_phones collection
 * table.
 */
@Entity @Table(name = "customers") public class Customer extends Base { private String fullName; @OneToMany(mappedBy = "customer") private List<Order> orders; @ElementCollection private Set<String> phones; }
