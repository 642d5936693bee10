package com.brabelio.client.plugin.support;

/** Asks whether a product's permanent fallback licence is in use. */
public record FallbackQuery(String productCode, String fallbackCode) {}
