package shop;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQuery;
/**
 * Named queries and a native query declared on a mapped superclass.
 */
@MappedSuperclass
@NamedNativeQuery(name = "Base.native", query = "SELECT 1")
@NamedQuery(name = "Base.count", query = "select count(b) from Base b")
public abstract class Base {
  private Long id;
  @Id public Long getId() { return id; }
  public String getLabel() { return null; }
}
