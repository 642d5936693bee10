package shop;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.OneToMany;
import java.util.List;
@Entity
@EntityListeners(Audit.class)
public class Customer extends Base {
  /**
   * mappedBy names Order.customer, so the Order side owns this association.
   */
  @OneToMany(mappedBy = "customer") public List<Order> getOrders() { return null; }
  @Embedded public Address getAddress() { return null; }
  /**
   * mappedBy names Order.payer, a second inverse side onto Order.
   */
  @OneToMany(mappedBy = "payer") public List<Order> getPaidOrders() { return null; }
  public String getLabel() { return "customer"; }
}
