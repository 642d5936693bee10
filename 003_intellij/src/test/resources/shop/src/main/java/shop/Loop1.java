package shop;
import jakarta.persistence.Entity;
/**
 * Loop1 and Loop2 extend each other, so a superclass walk needs a visited check.
 */
@Entity public class Loop1 extends Loop2 {}
