package com.app.domain.model;

/** A licensed entity of a product; it shows itself under its product's name. */
public abstract class BaseEntity {
  public abstract String getProduct();

  /**
   * By default the display name is the product value itself, null included.
   */
  protected String resolveDisplayName() { return getProduct(); }
}
