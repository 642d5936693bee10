/*
 * Holds one license as a mutable bean: licensee and assignee details, flags, a grace period and a
 * list of ProductData entries, each exposed through plain getters and setters. The full
 * constructor reads the static value kept in ProductDataProperties before it assigns any field, so
 * what ProductData construction stored there earlier affects it. Auto-prolongation lives in two
 * fields that the constructor and setter write together, while the getter reads only the newer
 * one. Cloning is shallow, and the clone failure message is built once at class load by the
 * private XOR decoder.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.v.Q;

import java.util.List;

public class LicenseData implements Cloneable {

  String licenseId;
  String licenseeName;
  String licenseeType;

  String assigneeName;
  String assigneeEmail;

  String licenseRestriction;
  Boolean checkConcurrentUse;

  List<ProductData> products;

  String metadata;

  String hash;

  /**
   * Primitive, so an instance made with the no-argument constructor starts at 0, while every
   * Boolean field here starts as null and callers must allow for that.
   */
  int gracePeriodDays;

  /**
   * Kept in sync with {@link #isAutoProlongated}.
   */
  @Deprecated
  Boolean autoProlongated;

  Boolean isAutoProlongated;

  Boolean isTrial;
  Boolean isAiAllowed;

  public LicenseData() {
  }

  /**
   * Stores every argument by reference, including the products list, so later changes the caller
   * makes to that list show through this object.
   */
  public LicenseData(String licenseId,
                     String licenseeName,
                     String licenseeType,
                     String assigneeName,
                     String assigneeEmail,
                     String licenseRestriction,
                     Boolean checkConcurrentUse,
                     Boolean isAutoProlongated,
                     List<ProductData> products,
                     String hash,
                     int gracePeriodDays,
                     String metadata,
                     Boolean isTrial,
                     Boolean isAIAllowed) {
    // Read before any field is assigned; the value is static, shared by every instance and thread,
    // and is set only through ProductDataProperties.setCurrentValue.
    String currentValue = ProductDataProperties.getCurrentValue();
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    this.licenseRestriction = licenseRestriction;
    this.checkConcurrentUse = checkConcurrentUse;
    this.isAutoProlongated = isAutoProlongated;
    this.autoProlongated = isAutoProlongated;
    this.products = products;
    this.metadata = metadata;
    this.hash = hash;
    this.gracePeriodDays = gracePeriodDays;
    this.isTrial = isTrial;
    this.isAiAllowed = isAIAllowed;
    if (currentValue != null) {
      Q.v(new String[2]);
    }
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  /**
   * Reads only isAutoProlongated, so a write to the deprecated field alone, which code in this
   * package can make directly, is not seen here.
   */
  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  public void setAutoProlongated(Boolean autoProlongated) {
    this.isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  /**
   * Computed once during class initialization, so it already exists before any clone call.
   */
  private static final String cloneFailureMessage = decode("");
  @Override
  public LicenseData clone() {
    try {
      // Object.clone copies field references, so the clone shares the products list and its
      // ProductData objects with the original, and a change to one list shows in the other.
      LicenseData clone = (LicenseData)super.clone();
      return clone;
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(cloneFailureMessage, e);
    }
  }

  // XORs every character with the fixed key and a position-dependent mask
  private static String decode(String data) {
    char[] chars = data.toCharArray();
    int index = 0;
    do {
      // XOR is its own inverse, so running the same characters through this loop twice gives back
      // the input.
      chars[index] = (char) (chars[index] ^ (111 ^ mask(index)));
      index++;
    }
    while (index < chars.length);
    // intern returns the pooled canonical instance, so equal results share one String object.
    return new String(chars).intern();
  }

  private static int mask(int index) {
    // The mask repeats every seven positions, so index 9 uses the same value as index 2.
    switch (index % 7) {
      case 0:
        return 71;
      case 1:
        return 106;
      case 2:
        return 85;
      case 3:
        return 95;
      case 4:
        return 122;
      case 5:
        return 24;
      default:
        return 87;
    }
  }
}
