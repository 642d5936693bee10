package shop;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import org.hibernate.annotations.Any;
@Entity
public class Order {
  @Id private Long id;
  @ManyToOne private Customer customer;
  @Any private Customer payer;
  /**
   * The Java transient modifier keeps total out of the persistent state.
   */
  private transient int total;
}
