package shop;
import jakarta.persistence.Embeddable;
/**
 * Embeddable with a single field; Customer holds it through getAddress.
 */
@Embeddable public class Address { private String city; }
