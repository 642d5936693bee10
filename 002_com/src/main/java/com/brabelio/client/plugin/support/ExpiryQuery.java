package com.brabelio.client.plugin.support;

/** Asks until when a product's licence holds. */
public record ExpiryQuery(String productCode) {}
