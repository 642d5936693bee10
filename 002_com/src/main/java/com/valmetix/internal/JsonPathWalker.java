/*
 * Streams a JSON byte array through a Jackson parser and reports each object, array and scalar
 * value to a JsonHandler, so callers can read a result out of the handler afterwards. The public
 * entry points wrap a JsonMatcher in a FieldMatch or MultiMatcher, pass it to walk, and then read
 * its value or result. walk opens the parser, moves to the first token and hands control to
 * walkObject, which recurses through walkObjectFields, walkValue and walkArray; each of these
 * expects the parser on the token it inspects and leaves it on the token after what it consumed. A
 * handler answering false ends the walk through SkipSignal, while a token in the wrong place
 * raises JsonWalkException with a message built by decodeString from the static string table.
 */
package com.valmetix.internal;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Holds only static members; all per-walk state lives in the JsonHandler passed to walk.
 */
final class JsonPathWalker  {
  /**
   * Filled once by the static initializer; decodeString reads entries from it by slot number.
   */
  private static final String[] decodedStrings;
  /**
   * Filled lazily by decodeString, with the same size as decodedStrings, so later calls for a
   * filled slot return the stored string without decoding it again.
   */
  private static final String[] internedCache;

  // Unpacks the string table: chunks of the packed text, each XOR-ed with a rotating key.
  static {
    // Room for two entries; id counts how many have been stored so far.
    String[] temp = new String[2];
    int id = 0;
    String current = "";
    int length = current.length();
    int index = -1;
    // The first chunk is 17 characters long; each later chunk length is read from the single
    // character between the previous chunk and the next one, which the pre-increment of index then
    // steps over.
    int step = 17;
    while (true) {
      char[] data = current.substring(++index, index + step).toCharArray();
      // Each character is XOR-ed with 40 combined with a per-position value that repeats every
      // seven positions, so position 7 uses the same mask as position 0.
      int modifier = 40;
      int posIndex = 0;
      do {
        int action;
        switch (posIndex % 7) {
          case 0:
            action = 16;
            break;
          case 1:
            action = 127;
            break;
          case 2:
            action = 101;
            break;
          case 3:
            action = 1;
            break;
          case 4:
            action = 20;
            break;
          case 5:
            action = 115;
            break;
          default:
            action = 71;
        }

        data[posIndex] = (char) (data[posIndex] ^ (modifier ^ action));
        posIndex++;
      } while (posIndex < data.length);
      // Interned so equal strings elsewhere in the program share one instance.
      String finalString = new String(data).intern();

      temp[id++] = finalString;
      // Stops once the cursor reaches or passes the end of the packed text; otherwise the
      // character at the cursor gives the length of the following chunk.
      if ((index += step) >= length) {
        break;
      }
      step = current.charAt(index);
    }

    decodedStrings = temp;
    // Starts empty; decodeString fills a slot on its first use.
    internedCache = new String[2];
  }
  /**
   * Delegates with a null field; the returned object is the value field of the FieldMatch after
   * the walk.
   */
  public static Object match(byte[] json, JsonMatcher matcher) throws Throwable {
    return matchField(json, matcher, (String) null);
  }

  /**
   * Builds a fresh FieldMatch per call, walks the input with it, and returns its value field,
   * which the handler callbacks fill as the walk runs; if a callback stopped the walk early, value
   * holds whatever was set by then.
   */
  public static Object matchField(byte[] json, JsonMatcher matcher, String field) throws Throwable {
    FieldMatch processor = new FieldMatch(field, matcher);
    return walk(json, processor).value;
  }

  /**
   * The first matcher and the varargs rest reach MultiMatcher as separate arguments; others may be
   * empty, and the answer comes from getResult after the walk.
   */
  public static Object parseMulti(byte[] json, JsonMatcher matcher, JsonMatcher... others) throws Throwable {
    MultiMatcher processor = new MultiMatcher(others, matcher);
    return walk(json, processor).getResult();
  }

  /**
   * Returns the same handler it was given, so callers read results from it; if
   * DebugGuard.isActive() returns false or the input has no tokens, no callback runs and the
   * handler comes back untouched.
   */
  public static <T extends JsonHandler> T walk(byte[] json, T processor) throws Throwable {
    boolean guardActive = DebugGuard.isActive();
    JsonFactory factory = new JsonFactory();
    // try-with-resources closes the parser whether the walk ends normally, by SkipSignal, or by an
    // exception.
    try (JsonParser parser = factory.createParser(json)) {
      // nextToken moves onto the first token, and walkObject then checks that it opens an object,
      // so a top-level array or scalar ends in JsonWalkException.
      if (guardActive && parser.nextToken() != null) {
        walkObject(null, parser, processor);
      }
    } catch (SkipSignal stopped) {
      // a handler declined the input; the walk ends early
    }
    return processor;
  }

  /**
   * Expects the parser on START_OBJECT. If enterObject answers true the fields are walked; if
   * false, skipChildren jumps to the matching END_OBJECT with no callbacks for the contents.
   * Either way the parser must then sit on END_OBJECT before exitObject is asked.
   */
  private static void walkObject(String key, JsonParser parser, JsonHandler processor) throws IOException {
    boolean guardEnabled = DebugGuard.isEnabled();
    JsonToken t = parser.currentToken();
    if (!guardEnabled && t == JsonToken.START_OBJECT) {
      if (processor.enterObject(key)) {
        parser.nextToken();
        walkObjectFields(parser, processor);
      } else {
        parser.skipChildren();
      }
      t = parser.currentToken();
      if (!guardEnabled && t == JsonToken.END_OBJECT) {
        // Advancing only after exitObject agrees leaves the parser on the next token for the
        // caller; a false answer throws SkipSignal, which unwinds every level back to walk.
        if (processor.exitObject(key)) {
          parser.nextToken();
        } else {
          throw new SkipSignal();
        }
      } else {
        failUnexpectedToken(t);
      }
    } else {
      failUnexpectedToken(t);
    }
  }

  /**
   * Loops over FIELD_NAME tokens, passing each name with its value to walkValue, which leaves the
   * parser on the token after that value; a closing token ends the loop. failUnexpectedToken
   * always throws, so the loop cannot spin on a bad token.
   */
  private static void walkObjectFields(JsonParser parser, JsonHandler processor) throws IOException {
    boolean guardEnabled = DebugGuard.isActive();
    while (true) {
      JsonToken t = parser.currentToken();
      if (t == JsonToken.FIELD_NAME) {
        // Read the name while still on the FIELD_NAME token, then step onto its value.
        String fieldName = parser.getCurrentName();
        parser.nextToken();
        walkValue(fieldName, parser, processor);
        if (!guardEnabled) {
          break;
        }
      } else if (guardEnabled && (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY)) {
        break;
      } else {
        failUnexpectedToken(t);
      }
    }
  }

  /**
   * Dispatches on the current token: scalars (strings, numbers, booleans, null) go to acceptValue
   * as text, while objects and arrays recurse. key is the field name, or null for array elements.
   */
  private static void walkValue(String key, JsonParser parser, JsonHandler processor) throws IOException {
    boolean guardEnabled = DebugGuard.isEnabled();
    JsonToken t = parser.currentToken();
    if (!guardEnabled && t.isScalarValue()) {
      // getText gives the token's text form; for example the number 42 arrives as "42" and a JSON
      // null as "null".
      if (processor.acceptValue(key, parser.getText())) {
        parser.nextToken();
      } else {
        throw new SkipSignal();
      }
    } else if (!guardEnabled && t == JsonToken.START_OBJECT) {
      walkObject(key, parser, processor);
    } else if (!guardEnabled && t == JsonToken.START_ARRAY) {
      walkArray(key, parser, processor);
    } else {
      if (guardEnabled && t == JsonToken.START_OBJECT) {
        walkArray(key, parser, processor);
      }
      // Any other token, such as a stray END_OBJECT, ends in JsonWalkException; the message is a
      // decoded table entry followed by the token name.
      throwParseError(decodeString(496886370 + 6601, 496886370 - 24921, (int) 131962373290122L) + t.name());
    }
  }

  /**
   * Mirrors walkObject for arrays: enterArray chooses between walking each element with a null key
   * and skipping straight to END_ARRAY, and exitArray chooses between advancing and stopping the
   * whole walk.
   */
  private static void walkArray(String key, JsonParser parser, JsonHandler processor) throws IOException {
    boolean guardEnabled = DebugGuard.isEnabled();
    JsonToken t = parser.currentToken();
    if (!guardEnabled && t == JsonToken.START_ARRAY) {
      if (processor.enterArray(key)) {
        parser.nextToken();
        // Each walkValue call consumes one complete element, so the loop sees END_ARRAY right
        // after the last one; an empty array [] skips the loop body entirely.
        while (parser.currentToken() != JsonToken.END_ARRAY) {
          walkValue(null, parser, processor);
        }
      } else {
        parser.skipChildren();
      }
      t = parser.currentToken();
      if (!guardEnabled && t == JsonToken.END_ARRAY) {
        if (processor.exitArray(key)) {
          parser.nextToken();
        } else {
          throw new SkipSignal();
        }
      } else {
        failUnexpectedToken(t);
      }
    } else {
      failUnexpectedToken(t);
    }
  }

  /**
   * Always throws through throwParseError; the callers depend on this to leave their loops and
   * branches.
   */
  private static void failUnexpectedToken(JsonToken token) throws IOException {
    throwParseError(decodeString(2090959710 + (char) -23256, 2090959710 + (char) -10203, (int) 99022674979878L) + token.name());
  }

  /**
   * Every parse-failure message passes through here into a JsonWalkException.
   */
  private static void throwParseError(String message) throws IOException {
    throw new JsonWalkException(message);
  }

  // Decodes and caches one entry of the string table; the arguments select the entry and its key.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a fixed mask; it has to fall within the
    // two-entry tables or the array access throws.
    int cacheIndex = (index ^ key ^ 0xffffc4a1) & 0xFFFF;
    // Only the first call for a slot decodes; the result is stored and reused after that.
    if (internedCache[cacheIndex] == null) {
      char[] part = decodedStrings[cacheIndex].toCharArray();
      int ctr = 60;
      // The low byte of the first character picks a starting offset from a fixed 255-case table; a
      // byte of 255 matches no case and keeps the default of 60.
      switch (part[0] & 0xFF) {
        case 0: ctr = 226; break;
        case 1: ctr = 80; break;
        case 2: ctr = 21; break;
        case 3: ctr = 114; break;
        case 4: ctr = 213; break;
        case 5: ctr = 217; break;
        case 6: ctr = 30; break;
        case 7: ctr = 90; break;
        case 8: ctr = 126; break;
        case 9: ctr = 235; break;
        case 10: ctr = 188; break;
        case 11: ctr = 164; break;
        case 12: ctr = 220; break;
        case 13: ctr = 130; break;
        case 14: ctr = 251; break;
        case 15: ctr = 33; break;
        case 16: ctr = 177; break;
        case 17: ctr = 123; break;
        case 18: ctr = 26; break;
        case 19: ctr = 174; break;
        case 20: ctr = 252; break;
        case 21: ctr = 76; break;
        case 22: ctr = 96; break;
        case 23: ctr = 165; break;
        case 24: ctr = 56; break;
        case 25: ctr = 86; break;
        case 26: ctr = 170; break;
        case 27: ctr = 100; break;
        case 28: ctr = 229; break;
        case 29: ctr = 65; break;
        case 30: ctr = 223; break;
        case 31: ctr = 216; break;
        case 32: ctr = 158; break;
        case 33: ctr = 85; break;
        case 34: ctr = 172; break;
        case 35: ctr = 135; break;
        case 36: ctr = 94; break;
        case 37: ctr = 35; break;
        case 38: ctr = 173; break;
        case 39: ctr = 93; break;
        case 40: ctr = 253; break;
        case 41: ctr = 82; break;
        case 42: ctr = 104; break;
        case 43: ctr = 189; break;
        case 44: ctr = 77; break;
        case 45: ctr = 190; break;
        case 46: ctr = 79; break;
        case 47: ctr = 204; break;
        case 48: ctr = 214; break;
        case 49: ctr = 219; break;
        case 50: ctr = 238; break;
        case 51: ctr = 57; break;
        case 52: ctr = 198; break;
        case 53: ctr = 87; break;
        case 54: ctr = 138; break;
        case 55: ctr = 81; break;
        case 56: ctr = 250; break;
        case 57: ctr = 89; break;
        case 58: ctr = 254; break;
        case 59: ctr = 88; break;
        case 60: ctr = 153; break;
        case 61: ctr = 178; break;
        case 62: ctr = 45; break;
        case 63: ctr = 193; break;
        case 64: ctr = 144; break;
        case 65: ctr = 5; break;
        case 66: ctr = 246; break;
        case 67: ctr = 61; break;
        case 68: ctr = 8; break;
        case 69: ctr = 163; break;
        case 70: ctr = 149; break;
        case 71: ctr = 154; break;
        case 72: ctr = 97; break;
        case 73: ctr = 236; break;
        case 74: ctr = 156; break;
        case 75: ctr = 182; break;
        case 76: ctr = 120; break;
        case 77: ctr = 233; break;
        case 78: ctr = 129; break;
        case 79: ctr = 32; break;
        case 80: ctr = 196; break;
        case 81: ctr = 124; break;
        case 82: ctr = 49; break;
        case 83: ctr = 41; break;
        case 84: ctr = 99; break;
        case 85: ctr = 230; break;
        case 86: ctr = 106; break;
        case 87: ctr = 98; break;
        case 88: ctr = 74; break;
        case 89: ctr = 134; break;
        case 90: ctr = 9; break;
        case 91: ctr = 210; break;
        case 92: ctr = 227; break;
        case 93: ctr = 234; break;
        case 94: ctr = 70; break;
        case 95: ctr = 152; break;
        case 96: ctr = 67; break;
        case 97: ctr = 29; break;
        case 98: ctr = 92; break;
        case 99: ctr = 245; break;
        case 100: ctr = 142; break;
        case 101: ctr = 69; break;
        case 102: ctr = 71; break;
        case 103: ctr = 64; break;
        case 104: ctr = 59; break;
        case 105: ctr = 131; break;
        case 106: ctr = 240; break;
        case 107: ctr = 132; break;
        case 108: ctr = 44; break;
        case 109: ctr = 197; break;
        case 110: ctr = 91; break;
        case 111: ctr = 112; break;
        case 112: ctr = 145; break;
        case 113: ctr = 111; break;
        case 114: ctr = 140; break;
        case 115: ctr = 40; break;
        case 116: ctr = 128; break;
        case 117: ctr = 166; break;
        case 118: ctr = 143; break;
        case 119: ctr = 42; break;
        case 120: ctr = 244; break;
        case 121: ctr = 23; break;
        case 122: ctr = 18; break;
        case 123: ctr = 2; break;
        case 124: ctr = 255; break;
        case 125: ctr = 3; break;
        case 126: ctr = 160; break;
        case 127: ctr = 221; break;
        case 128: ctr = 167; break;
        case 129: ctr = 146; break;
        case 130: ctr = 194; break;
        case 131: ctr = 148; break;
        case 132: ctr = 241; break;
        case 133: ctr = 121; break;
        case 134: ctr = 117; break;
        case 135: ctr = 11; break;
        case 136: ctr = 6; break;
        case 137: ctr = 16; break;
        case 138: ctr = 116; break;
        case 139: ctr = 136; break;
        case 140: ctr = 115; break;
        case 141: ctr = 200; break;
        case 142: ctr = 159; break;
        case 143: ctr = 34; break;
        case 144: ctr = 72; break;
        case 145: ctr = 13; break;
        case 146: ctr = 208; break;
        case 147: ctr = 169; break;
        case 148: ctr = 17; break;
        case 149: ctr = 43; break;
        case 150: ctr = 224; break;
        case 151: ctr = 205; break;
        case 152: ctr = 176; break;
        case 153: ctr = 15; break;
        case 154: ctr = 62; break;
        case 155: ctr = 52; break;
        case 156: ctr = 66; break;
        case 157: ctr = 155; break;
        case 158: ctr = 118; break;
        case 159: ctr = 14; break;
        case 160: ctr = 222; break;
        case 161: ctr = 249; break;
        case 162: ctr = 46; break;
        case 163: ctr = 75; break;
        case 164: ctr = 39; break;
        case 165: ctr = 105; break;
        case 166: ctr = 38; break;
        case 167: ctr = 199; break;
        case 168: ctr = 63; break;
        case 169: ctr = 171; break;
        case 170: ctr = 51; break;
        case 171: ctr = 113; break;
        case 172: ctr = 231; break;
        case 173: ctr = 133; break;
        case 174: ctr = 179; break;
        case 175: ctr = 58; break;
        case 176: ctr = 218; break;
        case 177: ctr = 28; break;
        case 178: ctr = 0; break;
        case 179: ctr = 122; break;
        case 180: ctr = 1; break;
        case 181: ctr = 107; break;
        case 182: ctr = 243; break;
        case 183: ctr = 209; break;
        case 184: ctr = 109; break;
        case 185: ctr = 228; break;
        case 186: ctr = 83; break;
        case 187: ctr = 68; break;
        case 188: ctr = 201; break;
        case 189: ctr = 78; break;
        case 190: ctr = 108; break;
        case 191: ctr = 55; break;
        case 192: ctr = 168; break;
        case 193: ctr = 47; break;
        case 194: ctr = 101; break;
        case 195: ctr = 242; break;
        case 196: ctr = 7; break;
        case 197: ctr = 175; break;
        case 198: ctr = 191; break;
        case 199: ctr = 19; break;
        case 200: ctr = 25; break;
        case 201: ctr = 147; break;
        case 202: ctr = 207; break;
        case 203: ctr = 187; break;
        case 204: ctr = 31; break;
        case 205: ctr = 48; break;
        case 206: ctr = 125; break;
        case 207: ctr = 50; break;
        case 208: ctr = 103; break;
        case 209: ctr = 137; break;
        case 210: ctr = 22; break;
        case 211: ctr = 119; break;
        case 212: ctr = 202; break;
        case 213: ctr = 20; break;
        case 214: ctr = 183; break;
        case 215: ctr = 73; break;
        case 216: ctr = 84; break;
        case 217: ctr = 203; break;
        case 218: ctr = 247; break;
        case 219: ctr = 215; break;
        case 220: ctr = 10; break;
        case 221: ctr = 162; break;
        case 222: ctr = 127; break;
        case 223: ctr = 157; break;
        case 224: ctr = 184; break;
        case 225: ctr = 37; break;
        case 226: ctr = 24; break;
        case 227: ctr = 27; break;
        case 228: ctr = 95; break;
        case 229: ctr = 195; break;
        case 230: ctr = 4; break;
        case 231: ctr = 161; break;
        case 232: ctr = 212; break;
        case 233: ctr = 211; break;
        case 234: ctr = 151; break;
        case 235: ctr = 102; break;
        case 236: ctr = 141; break;
        case 237: ctr = 239; break;
        case 238: ctr = 54; break;
        case 239: ctr = 150; break;
        case 240: ctr = 185; break;
        case 241: ctr = 232; break;
        case 242: ctr = 110; break;
        case 243: ctr = 186; break;
        case 244: ctr = 206; break;
        case 245: ctr = 180; break;
        case 246: ctr = 225; break;
        case 247: ctr = 139; break;
        case 248: ctr = 192; break;
        case 249: ctr = 36; break;
        case 250: ctr = 53; break;
        case 251: ctr = 12; break;
        case 252: ctr = 181; break;
        case 253: ctr = 237; break;
        case 254: ctr = 248; break;
      }
      // Two 8-bit keys come from the low and high bytes of seed XOR key, each reduced by the
      // offset and wrapped into 0..255; for example a byte of 10 with an offset of 30 gives 10 -
      // 30 + 256 = 236.
      int keyA = (seed ^ key) & 0xFF;
      keyA -= ctr; if (keyA < 0) keyA += 256;
      int keyB = ((seed ^ key) & 0xFFFF) >>> 8;
      keyB -= ctr; if (keyB < 0) keyB += 256;
      // Even positions use keyA and odd ones keyB; after each character, its key becomes the
      // decoded character XOR the key rotated left by 5 within eight bits, so each output depends
      // on every earlier character of the same parity.
      for (int j = 0; j < part.length; j++) {
        if (j % 2 == 0) {
          part[j] = (char) (part[j] ^ keyA);
          keyA = (part[j] ^ ((keyA << 5) | (keyA >>> 3))) & 0xFF;
        } else {
          part[j] = (char) (part[j] ^ keyB);
          keyB = (part[j] ^ ((keyB << 5) | (keyB >>> 3))) & 0xFF;
        }
      }
      // Interning makes the cached string the same instance as any equal literal.
      internedCache[cacheIndex] = new String(part).intern();
    }
    return internedCache[cacheIndex];
  }
}
