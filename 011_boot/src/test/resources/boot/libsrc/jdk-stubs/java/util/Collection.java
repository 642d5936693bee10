package java.util;

public interface Collection<E> {}
