package com.valmetix.internal;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

/** Reads a licence value of the form {@code type:status:expiry} (expiry as {@code yyyy-MM-dd}, may be absent). */
final class StringCodec {
  private StringCodec() {}

  /**
   * A limit of -1 keeps trailing empty fields: "a:b:" gives three fields, the last one empty. A
   * null value gives no fields.
   */
  static String[] parse(String value) { return value == null ? new String[0] : value.split(":", -1); }

  static char typeCode(String[] fields) { return code(fields, 0); }

  static char statusCode(String[] fields) { return code(fields, 1); }

  static Date parseDate(String value) {
    String[] fields = parse(value);
    // An absent or empty expiry, or one not in yyyy-MM-dd form, gives null.
    if (fields.length < 3 || fields[2].isEmpty()) return null;
    try {
      // Midnight UTC of that day: 2030-01-31 becomes 2030-01-31T00:00Z.
      return Date.from(LocalDate.parse(fields[2]).atStartOfDay(ZoneOffset.UTC).toInstant());
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  private static char code(String[] fields, int index) {
    // An absent or empty field gives '\0'; otherwise only the first character counts.
    return fields.length > index && !fields[index].isEmpty() ? fields[index].charAt(0) : '\0';
  }
}
