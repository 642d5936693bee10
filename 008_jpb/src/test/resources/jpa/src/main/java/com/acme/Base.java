package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * Order and Customer inherit this id and the shop_seq sequence.
 */
@MappedSuperclass public abstract class Base { @Id @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "g") @SequenceGenerator(name = "g", sequenceName = "shop_seq") private Long id; }
