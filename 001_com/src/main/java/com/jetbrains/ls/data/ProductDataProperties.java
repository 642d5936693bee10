/*
 * Supplies ten public string constants, all filled once during class initialization by splitting
 * two packed strings into chunks and XOR-decoding each chunk. It also holds one static mutable
 * value that LicenseData and ProductData share through its getter and setter. The constants are
 * assigned from the values array in chunk order.
 */
package com.jetbrains.ls.data;

public class ProductDataProperties {

  /**
   * Indicates that the license is a trial one
   */
  public static final String TRIAL;

  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;
  public static final String QODANA_PLAN;
  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;

  private static String currentValue;

  static {
    String[] values = new String[10];
    int count = 0;
    // Resets the shared value at class load, before the constants are built.
    setCurrentValue(null);
    // The first call starts at slot 0 and returns the next free slot, and the second continues
    // from there, so the two packed strings must yield ten chunks together to fill values exactly.
    count = decodeChunks("", 5, 65, values, count);
    decodeChunks("", 19, 90, values, count);
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  public static void setCurrentValue(String currentValue) {
    ProductDataProperties.currentValue = currentValue;
  }

  public static String getCurrentValue() {
    return currentValue;
  }

  // The data holds encoded chunks; every chunk after the first is preceded by a character giving its length
  private static int decodeChunks(String data, int firstLength, int key, String[] target, int count) {
    int length = data.length();
    int chunkLength = firstLength;
    int position = 0;
    while (true) {
      target[count++] = decode(data.substring(position, position + chunkLength), key);
      position += chunkLength;
      // Stops as soon as the chunk just read reaches or passes the end, so no length character
      // follows the last chunk.
      if (position >= length) {
        return count;
      }
      // The length comes from the character's numeric code: after a first chunk of 5 at positions
      // 0 to 4, position 5 holds the next length and that chunk starts at 6.
      chunkLength = data.charAt(position);
      position++;
    }
  }

  // XORs every character with the key and a position-dependent mask
  private static String decode(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  private static int mask(int index) {
    switch (index % 7) {
      case 0:
        return 55;
      case 1:
        return 28;
      case 2:
        return 42;
      case 3:
        return 2;
      case 4:
        return 77;
      case 5:
        return 64;
      default:
        return 77;
    }
  }
}
