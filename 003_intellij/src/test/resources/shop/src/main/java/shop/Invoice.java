package shop;
/**
 * Has no persistence annotation, so JPA does not map it.
 */
public class Invoice { private Long id; }
