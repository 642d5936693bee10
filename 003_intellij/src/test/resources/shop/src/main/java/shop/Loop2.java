package shop;
import jakarta.persistence.MappedSuperclass;
@MappedSuperclass public class Loop2 extends Loop1 {}
