package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * Embedded in Order, where amount is overridden to total and currency is kept.
 */
@Embeddable public class Money { private String currency; private long amount; }
