package com.plugin.licensing.core.model;

/** A consent the user gave for a product's feedback, with the product it was given for. */
public record ConsentRecord(String consentId, String productCode, boolean accepted) {}
