package shop;
import jakarta.persistence.Entity;
import jakarta.persistence.OneToMany;
import java.util.List;
@Entity
public class VipCustomer extends Customer {
  /**
   * Inherits Customer's mappings; adds a third inverse side on Order.payer.
   */
  @OneToMany(mappedBy = "payer") public List<Order> getSponsored() { return null; }
}
