package shop;
/**
 * Has no members; Customer names it as its entity listener.
 */
public class Audit {}
