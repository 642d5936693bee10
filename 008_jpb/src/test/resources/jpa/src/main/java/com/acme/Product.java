package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * A JOINED root with its own Integer key, not one inherited from Base.
 */
@Entity @Inheritance(strategy = InheritanceType.JOINED) public class Product { @Id private Integer code; @Column(nullable = false, length = 80) private String title; }
