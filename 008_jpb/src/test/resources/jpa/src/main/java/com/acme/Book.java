package com.acme;
import jakarta.persistence.*;
import java.util.*;
/**
 * Book is a child of JOINED Product, so its own table is keyed by code.
 */
@Entity public class Book extends Product { private String isbn; }
