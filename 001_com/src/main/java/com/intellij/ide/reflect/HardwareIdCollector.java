/*
 * Builds a machine identifier string by optionally anonymizing and re-encoding a raw id, then
 * prefixing it with one of two table strings chosen by a boolean from a reflectively invoked
 * method. Constant strings come from a 27-entry table filled in the static initializer. decode
 * unmasks them on first use and caches each result by slot. Most calls go through
 * ReflectionAccess, which resolves a Method or Field from a long constant and the caller's key,
 * and through invoke, which rethrows the callee's own exception. The private helpers read
 * identifier pairs through WMI, IOKit or two text files and test them against table strings; none
 * is called directly in this class. Several null and empty guards apply only when
 * ControlFlags.current() returns non-null.
 */
package com.intellij.ide.reflect;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members, and buildMachineId is its only non-private method.
 */
final class HardwareIdCollector {

    /**
     * Assigned last in the static initializer, after the string table, so it is still null while
     * the table is being built.
     */
    private static final Logger log;
    /**
     * Masked table entries for slots 0 to 26; decode reads them by slot and never writes them.
     */
    private static final String[] strings;
    /**
     * Runs parallel to strings. Slot i holds the unmasked form of strings[i] once decode has
     * produced it, and stays null until then.
     */
    private static final String[] decodedCache;
    // Builds the string table from two encoded parts, each with its own key.
    static {
        // Sized to the 27 slots that decode indexes; a 28th block would throw
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[27];
        int stringIndex = 0;
        String part = "";
        int length = part.length();
        int p = -1;
        // Length of the first block only; each later block length is read from the char that
        // follows the previous block.
        char blockLen = (char) 25;
        // Per-part key, combined below with a seven-step cycle of constants chosen by i % 7.
        int key = 38;
        boolean lastPart = false;
        for (; ; ) {
            // p starts at -1 and is advanced before each substring, so the first block begins at 0
            // and each later block skips the length char in front of it.
            p++;
            char[] chars = part.substring(p, p + blockLen).toCharArray();
            int i = 0;
            do {
                // Example: for i = 9, i % 7 is 2, so the char is XORed with key ^ 5, which is 35
                // when key is 38.
                chars[i] = (char) (chars[i] ^ (key ^ (i % 7 == 0 ? 50 : i % 7 == 1 ? 71 : i % 7 == 2 ? 5 : i % 7 == 3 ? 44 : i % 7 == 4 ? 19 : i % 7 == 5 ? 79 : 126)));
                i++;
            } while (i < chars.length);
            // Interned so that equal table strings share one instance.
            decoded[stringIndex++] = new String(chars).intern();
            // While chars remain in the current part, the char at p gives the next block length
            // and decoding continues in the same part.
            if ((p = p + blockLen) < length) {
                blockLen = part.charAt(p);
                continue;
            }
            // The second part, marked by lastPart, ends the loop when it runs out; the first part
            // switches to the second instead.
            if (lastPart) {
                break;
            }
            part = "";
            length = part.length();
            // The second part starts with a 10-char block under key 115, and p returns to -1 so
            // that block begins at index 0.
            blockLen = (char) 10;
            p = -1;
            key = 115;
            lastPart = true;
        }
        // Assigned only after both parts are decoded.
        strings = decoded;
        decodedCache = new String[27];
        log = Logger.getInstance(HardwareIdCollector.class);
    }
    /**
     * Returns a table prefix followed by the machine id, transformed when flags are present. The
     * reflect argument is the decode key, truncated to int, and also the key that ReflectionAccess
     * uses to resolve methods.
     */
    static String buildMachineId(String rawMachineId, long reflect) {
        // Derived from reflect by XOR and passed as the only argument to the boolean check below.
        long encKey = reflect ^ 0x4ff29eba86d1L;
        int[] flags = ControlFlags.current();
        String machineId = rawMachineId;
        if (flags != null) {
            // With flags present, an empty raw id is rejected before anonymization, and the
            // exception message comes from the table.
            if (machineId.isEmpty()) {
                throw new IllegalArgumentException(decode(-720753930 - -(char) -16334, 720753930 - 30116, (int) reflect));
            }
            // Only with flags present is the id replaced by MachineIdManager's anonymized form.
            // Otherwise rawMachineId goes unchanged into the concatenation.
            machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(rawMachineId);
        }
        String encodedMachineId = machineId;
        if (flags != null) {
            if (machineId == null) {
                // A null anonymized id is replaced by a fixed table string and is not encoded.
                encodedMachineId = decode(-720753930 - -(char) -16333, -720753930 - -(char) -11081, (int) reflect);
            } else {
                // Two-step reflective call: a static method takes the UTF-8 bytes and returns an
                // object, and a no-arg method on that object then yields the String that is
                // appended after the prefix.
                Object encoded = invoke(null, ReflectionAccess.args(machineId.getBytes(StandardCharsets.UTF_8)),
                        ReflectionAccess.method(999988529579363758L, reflect));
                encodedMachineId = (String) invoke(encoded, ReflectionAccess.noArgs(),
                        ReflectionAccess.method(868562530385547974L, reflect));
            }
        }
        // Unboxing the result means a null return from the resolved method would throw
        // NullPointerException here.
        final boolean isVM = (boolean) invoke(null, ReflectionAccess.args(encKey), ReflectionAccess.method(1000058393171942273L, reflect));
        // Example: a true result gives the first prefix string plus encodedMachineId, and false
        // gives the second prefix string plus the same id.
        return (isVM ?
                decode(-720753930 - -(char) -16332, -720753930 - -(char) -13720, (int) reflect) :
                decode(-720753930 - -(char) -16331, -720753930 - -(char) -24691, (int) reflect)) + encodedMachineId;
    }
    /**
     * Returns true as soon as a test of the pair from a reflective lookup matches a table string.
     * mixedKey drives decode and ReflectionAccess, and its sign decides which tests run.
     */
    private static boolean isVirtualMachine(long mixedKey) {
        // Key handed to the reflective pair lookup; it differs from mixedKey by a fixed XOR.
        long idsKey = mixedKey ^ 0x17f15eb12bbfL;
        int[] flags = ControlFlags.current();
        Pair<String, String> platformIds = (Pair<String, String>) invoke(null, ReflectionAccess.args(idsKey), ReflectionAccess.method(-8417067393227279412L, mixedKey));
        Object first = platformIds;
        if (flags != null) {
            // With flags present, a missing pair counts as a negative result, not an error.
            if (platformIds == null) {
                return false;
            }
            first = platformIds.first;
        }
        // Despite the local names, the code only ever treats these values as the pair's first and
        // second elements.
        final String serialNumber = (String) first;
        final String hardwareModel = platformIds.second;
        // A static method resolved from the key receives six table strings and returns an object.
        // A method on that object is then called with the first element, and its boolean result
        // decides this test.
        boolean isVM = (boolean) invoke(invoke(null, ReflectionAccess.args(decode(1269806160 + (char) -18003, -1269806160 - 29958, (int) mixedKey), decode(1269806160 + (char) -18004, -1269806160 - 25710, (int) mixedKey), decode(1269806160 + (char) -18001, -1269806160 + -(char) -25647, (int) mixedKey), decode(1269806160 + (char) -18002, 1269806160 + (char) -32652, (int) mixedKey), decode(1269806160 + (char) -18015, 1269806160 + 22221, (int) mixedKey), decode(1269806160 + (char) -18016, 1269806160 + (char) -22314, (int) mixedKey)), ReflectionAccess.method(-8416823603751047697L, mixedKey)), ReflectionAccess.args(serialNumber), ReflectionAccess.method(-8564522529097984418L, mixedKey));
        if (isVM) {
            return true;
        }
        // Same two-step pattern with four table strings and the second element. The final method
        // constant is the same as in the previous test, so both tests end in the same resolved
        // method.
        isVM = (boolean) invoke(invoke(null, ReflectionAccess.args(decode(1269806160 + (char) -18013, -1269806160 + -(char) -21504, (int) mixedKey), decode(1269806160 + (char) -18014, -1269806160 - 22667, (int) mixedKey), decode(1269806160 + (char) -18011, -1269806160 + -(char) -20369, (int) mixedKey), decode(1269806160 + (char) -18012, -1269806160 + -(char) -26850, (int) mixedKey)), ReflectionAccess.method(-8416895197260491965L, mixedKey)), ReflectionAccess.args(hardwareModel), ReflectionAccess.method(-8564522529097984418L, mixedKey));
        if (isVM) {
            return true;
        }
        // Prefix test on the first element. For a negative key this value is returned directly and
        // nothing below runs.
        isVM = serialNumber.startsWith(decode(1269806160 + (char) -18009, -1269806160 + -(char) -24466, (int) mixedKey));
        // The sign of the key decides how many of the remaining checks run.
        if (mixedKey >= 0L) {
            // Runs only for a positive key. A first-element match plus a second-element prefix
            // match returns true; otherwise isVM is recomputed from another first-element prefix
            // test.
            if (mixedKey > 0L) {
                if (isVM) {
                    isVM = hardwareModel.startsWith(decode(1269806160 + (char) -18010, 1269806160 + (char) -18817, (int) mixedKey));
                    if (isVM) {
                        return true;
                    }
                }
                isVM = serialNumber.startsWith(decode(1269806160 + (char) -18023, 1269806160 + (char) -18602, (int) mixedKey));
            }
            // Reached for zero and positive keys; for key 0, isVM still holds the result of the
            // test made before the sign check.
            if (isVM) {
                isVM = hardwareModel.startsWith(decode(1269806160 + (char) -18024, 1269806160 + (char) -31901, (int) mixedKey));
                if (isVM) {
                    return true;
                }
                // This test uses contains, unlike the prefix tests around it, so the table string
                // may occur anywhere in the second element.
                isVM = hardwareModel.contains(decode(1269806160 + (char) -18021, 1269806160 + (char) -21875, (int) mixedKey));
                if (isVM) {
                    return true;
                }
            }
            // Last test on the second element; its result is returned whatever false results came
            // before it.
            isVM = hardwareModel.startsWith(decode(1269806160 + (char) -18022, -1269806160 + -(char) -16635, (int) mixedKey));
        }
        return isVM;
    }
    /**
     * Picks a per-OS pair reader through a lookup table indexed by OS.CURRENT.ordinal() and
     * returns its pair. It returns null for an unmapped OS or when the reader fails.
     */
    private static Pair<String, String> getPlatformIds(long mixedKey) {
        try {
            // Each of the three branches gets its own key, derived from mixedKey by a different
            // XOR constant.
            long osKey = mixedKey ^ 0x13174d7f7a96L;
            long macKey = mixedKey ^ 0xea33db94299L;
            long windowsKey = mixedKey ^ 0x3a08cdd4f8f1L;
            try {
                // An int array read from a static field maps each OS ordinal to a case number, and
                // values other than 1, 2 and 3 yield null. An ordinal beyond the array's length
                // throws, and the handler below turns that into null too.
                return (Pair<String, String>) switch (((int[]) ReflectionAccess.field(-6877760563193030853L, mixedKey).get(null))[OS.CURRENT.ordinal()]) {
                    case 1 -> invoke(null, ReflectionAccess.args(osKey), ReflectionAccess.method(-6877781460563399631L, mixedKey));
                    case 2 -> invoke(null, ReflectionAccess.args(macKey), ReflectionAccess.method(-6877620665604733199L, mixedKey));
                    case 3 -> invoke(null, ReflectionAccess.args(windowsKey), ReflectionAccess.method(-6877682010050064239L, mixedKey));
                    default -> null;
                };
            } catch (Throwable e) {
                ((Logger) ReflectionAccess.field(-6878012583036682751L, mixedKey).get(null)).debug(e);
                // Any Throwable from the lookup or the chosen reader, Errors included, is logged
                // at debug level through a Logger read from a static field and becomes null, so
                // callers see no exception.
                return null;
            }
        } catch (Throwable thrown) {
            // Only failures outside the inner handler, such as in fetching that Logger, reach
            // here, and they are rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Runs one WMI query and returns two properties from its first row. With flags present, it
     * returns null when the row or a String value is missing.
     */
    private static Pair<String, String> queryWmiIds(long mixedKey) throws Exception {
        // COM must be initialized on the calling thread before WMI can be queried; 2 is
        // COINIT_APARTMENTTHREADED.
        Ole32.INSTANCE.CoInitializeEx(null, 2);
        int[] flags = ControlFlags.current();
        final WbemcliUtil.WmiResult<WmiProperty> serialResult =
                new WbemcliUtil.WmiQuery<WmiProperty>(decode(1484629890 + (char) -27326, -1484629890 + -(char) -21449, (int) mixedKey), WmiProperty.class).execute(2000);
        Object serialValue = serialResult;
        if (flags != null) {
            // Zero rows yields null instead of an index error in the getValue calls below.
            if (serialResult.getResultCount() <= 0) {
                return null;
            }
            // The property to read is a WmiProperty constant fetched from a static field by
            // ReflectionAccess, read from row 0.
            serialValue = serialResult.getValue((WmiProperty) ReflectionAccess.field(-2730817058750404903L, mixedKey).get(null), 0);
        }
        final Object uuidValue = serialResult.getValue((WmiProperty) ReflectionAccess.field(-2730645314774025186L, mixedKey).get(null), 0);
        // getValue returns Object; with flags present, anything other than a String, null
        // included, makes the whole result null.
        if (flags != null && !(serialValue instanceof String)) {
            return null;
        }
        if (flags != null && !(uuidValue instanceof String)) {
            return null;
        }
        // The pair holds the two properties in the order they were read above.
        return new Pair<String, String>((String) serialValue, (String) uuidValue);
    }
    /**
     * Reads two byte-array properties from the IOKit service that matches a table string, converts
     * them to UTF-8 text, and returns them as a pair.
     */
    private static Pair<String, String> queryMacIds(long mixedKey) {
        int[] flags = ControlFlags.current();
        IOKit.IOService platformDevice = IOKitUtil.getMatchingService(decode(683136840 + 11650, -683136840 + -(char) -27113, (int) mixedKey));
        // With flags present, a missing service returns null before any property is read.
        if (flags != null && platformDevice == null) {
            return null;
        }
        final byte[] modelBytes = platformDevice.getByteArrayProperty(decode(683136840 + 11649, -683136840 - 21806, (int) mixedKey));
        final String modelId = (flags != null && modelBytes == null) ? null :
                Native.toString(modelBytes, StandardCharsets.UTF_8);
        final byte[] serialBytes = platformDevice.getByteArrayProperty(decode(683136840 + 11648, 683136840 + 29850, (int) mixedKey));
        final String serialText = (flags != null && serialBytes == null) ? null :
                Native.toString(serialBytes, StandardCharsets.UTF_8);
        // IOKit objects must be released by their holder. This happens after both reads, and the
        // early return above leaves nothing to release because the service there was null.
        platformDevice.release();
        String checked = modelId;
        // Example: with flags present and a positive key, a null first value returns null, and
        // otherwise the second value is tested. With a key of 0 or below only the first value is
        // tested, so the pair may hold a null second value.
        if (mixedKey > 0L && flags != null) {
            if (checked == null) {
                return null;
            }
            checked = serialText;
        }
        return (checked == null) ? null : new Pair<String, String>(modelId, serialText);
    }
    /**
     * Reads two files from one directory named in the table, trims each, and returns their
     * contents as a pair. Any read error, such as a missing or unreadable file, propagates to the
     * caller.
     */
    private static Pair<String, String> readLinuxIds(long mixedKey) throws Exception {
        Path dmiPath = Path.of(decode(-657053910 - 26747, -657053910 - 26334, (int) mixedKey));
        // Files.readString reads the whole file as UTF-8, and trim drops leading and trailing
        // whitespace, including a final newline.
        String modelText = Files.readString(dmiPath.resolve(decode(-657053910 - 26748, 657053910 + 15490, (int) mixedKey))).trim();
        String serialText = Files.readString(dmiPath.resolve(decode(-657053910 - 26749, -657053910 + -(char) -26068, (int) mixedKey))).trim();
        return new Pair<String, String>(modelText, serialText);
    }

    // Arguments are evaluated before the method is resolved; invocation errors are rethrown unwrapped.
    private static Object invoke(Object target, Object[] args, Method method) {
        try {
            // A null target means a static method, and args is spread as the parameter list.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The callee's own exception is rethrown instead of the reflective wrapper, so
            // callers, including the handler in getPlatformIds, see its original type.
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            // Access failures are rethrown unchanged through sneakyThrow, so this method declares
            // no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Decodes the table entry selected by the arguments and caches the result.
    private static String decode(int index, int constant, int key) {
        // Only the mixed value selects the slot. Example: index 5 with key 0 gives (5 ^ -6907) &
        // 0xffff = 58624, far outside the 27 slots. Callers therefore pass an index that, combined
        // with their key, lands in 0 to 26.
        index = (index ^ key ^ -6907) & 0xffff;
        // The cache is keyed by slot alone. The constant passed on the first call for a slot fixes
        // the cached string, and later calls for that slot get it back whatever constant they
        // pass.
        if (decodedCache[index] == null) {
            char[] chars = strings[index].toCharArray();

            int mask;
            // The low byte of the entry's first char picks a mask from a fixed 256-entry table;
            // cases cover 0 to 254, so only 255 reaches the default.
            switch (chars[0] & 0xff) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 180;
                    break;
                case 3:
                    mask = 12;
                    break;
                case 4:
                    mask = 250;
                    break;
                case 5:
                    mask = 45;
                    break;
                case 6:
                    mask = 209;
                    break;
                case 7:
                    mask = 29;
                    break;
                case 8:
                    mask = 87;
                    break;
                case 9:
                    mask = 59;
                    break;
                case 10:
                    mask = 73;
                    break;
                case 11:
                    mask = 120;
                    break;
                case 12:
                    mask = 64;
                    break;
                case 13:
                    mask = 47;
                    break;
                case 14:
                    mask = 157;
                    break;
                case 15:
                    mask = 62;
                    break;
                case 16:
                    mask = 127;
                    break;
                case 17:
                    mask = 191;
                    break;
                case 18:
                    mask = 142;
                    break;
                case 19:
                    mask = 156;
                    break;
                case 20:
                    mask = 240;
                    break;
                case 21:
                    mask = 228;
                    break;
                case 22:
                    mask = 134;
                    break;
                case 23:
                    mask = 247;
                    break;
                case 24:
                    mask = 170;
                    break;
                case 25:
                    mask = 211;
                    break;
                case 26:
                    mask = 151;
                    break;
                case 27:
                    mask = 31;
                    break;
                case 28:
                    mask = 203;
                    break;
                case 29:
                    mask = 36;
                    break;
                case 30:
                    mask = 116;
                    break;
                case 31:
                    mask = 173;
                    break;
                case 32:
                    mask = 111;
                    break;
                case 33:
                    mask = 165;
                    break;
                case 34:
                    mask = 232;
                    break;
                case 35:
                    mask = 101;
                    break;
                case 36:
                    mask = 78;
                    break;
                case 37:
                    mask = 216;
                    break;
                case 38:
                    mask = 113;
                    break;
                case 39:
                    mask = 66;
                    break;
                case 40:
                    mask = 81;
                    break;
                case 41:
                    mask = 194;
                    break;
                case 42:
                    mask = 141;
                    break;
                case 43:
                    mask = 147;
                    break;
                case 44:
                    mask = 144;
                    break;
                case 45:
                    mask = 118;
                    break;
                case 46:
                    mask = 67;
                    break;
                case 47:
                    mask = 187;
                    break;
                case 48:
                    mask = 233;
                    break;
                case 49:
                    mask = 146;
                    break;
                case 50:
                    mask = 205;
                    break;
                case 51:
                    mask = 140;
                    break;
                case 52:
                    mask = 74;
                    break;
                case 53:
                    mask = 154;
                    break;
                case 54:
                    mask = 193;
                    break;
                case 55:
                    mask = 219;
                    break;
                case 56:
                    mask = 54;
                    break;
                case 57:
                    mask = 72;
                    break;
                case 58:
                    mask = 220;
                    break;
                case 59:
                    mask = 223;
                    break;
                case 60:
                    mask = 114;
                    break;
                case 61:
                    mask = 70;
                    break;
                case 62:
                    mask = 217;
                    break;
                case 63:
                    mask = 58;
                    break;
                case 64:
                    mask = 181;
                    break;
                case 65:
                    mask = 61;
                    break;
                case 66:
                    mask = 227;
                    break;
                case 67:
                    mask = 53;
                    break;
                case 68:
                    mask = 46;
                    break;
                case 69:
                    mask = 128;
                    break;
                case 70:
                    mask = 123;
                    break;
                case 71:
                    mask = 11;
                    break;
                case 72:
                    mask = 255;
                    break;
                case 73:
                    mask = 4;
                    break;
                case 74:
                    mask = 196;
                    break;
                case 75:
                    mask = 68;
                    break;
                case 76:
                    mask = 60;
                    break;
                case 77:
                    mask = 77;
                    break;
                case 78:
                    mask = 21;
                    break;
                case 79:
                    mask = 49;
                    break;
                case 80:
                    mask = 65;
                    break;
                case 81:
                    mask = 89;
                    break;
                case 82:
                    mask = 97;
                    break;
                case 83:
                    mask = 169;
                    break;
                case 84:
                    mask = 71;
                    break;
                case 85:
                    mask = 163;
                    break;
                case 86:
                    mask = 132;
                    break;
                case 87:
                    mask = 148;
                    break;
                case 88:
                    mask = 38;
                    break;
                case 89:
                    mask = 135;
                    break;
                case 90:
                    mask = 112;
                    break;
                case 91:
                    mask = 174;
                    break;
                case 92:
                    mask = 152;
                    break;
                case 93:
                    mask = 40;
                    break;
                case 94:
                    mask = 167;
                    break;
                case 95:
                    mask = 245;
                    break;
                case 96:
                    mask = 95;
                    break;
                case 97:
                    mask = 210;
                    break;
                case 98:
                    mask = 183;
                    break;
                case 99:
                    mask = 131;
                    break;
                case 100:
                    mask = 1;
                    break;
                case 101:
                    mask = 166;
                    break;
                case 102:
                    mask = 192;
                    break;
                case 103:
                    mask = 119;
                    break;
                case 104:
                    mask = 94;
                    break;
                case 105:
                    mask = 159;
                    break;
                case 106:
                    mask = 9;
                    break;
                case 107:
                    mask = 160;
                    break;
                case 108:
                    mask = 10;
                    break;
                case 109:
                    mask = 14;
                    break;
                case 110:
                    mask = 234;
                    break;
                case 111:
                    mask = 82;
                    break;
                case 112:
                    mask = 139;
                    break;
                case 113:
                    mask = 190;
                    break;
                case 114:
                    mask = 44;
                    break;
                case 115:
                    mask = 155;
                    break;
                case 116:
                    mask = 215;
                    break;
                case 117:
                    mask = 161;
                    break;
                case 118:
                    mask = 251;
                    break;
                case 119:
                    mask = 48;
                    break;
                case 120:
                    mask = 86;
                    break;
                case 121:
                    mask = 27;
                    break;
                case 122:
                    mask = 42;
                    break;
                case 123:
                    mask = 229;
                    break;
                case 124:
                    mask = 124;
                    break;
                case 125:
                    mask = 133;
                    break;
                case 126:
                    mask = 57;
                    break;
                case 127:
                    mask = 8;
                    break;
                case 128:
                    mask = 17;
                    break;
                case 129:
                    mask = 28;
                    break;
                case 130:
                    mask = 206;
                    break;
                case 131:
                    mask = 25;
                    break;
                case 132:
                    mask = 7;
                    break;
                case 133:
                    mask = 244;
                    break;
                case 134:
                    mask = 5;
                    break;
                case 135:
                    mask = 20;
                    break;
                case 136:
                    mask = 188;
                    break;
                case 137:
                    mask = 69;
                    break;
                case 138:
                    mask = 198;
                    break;
                case 139:
                    mask = 221;
                    break;
                case 140:
                    mask = 184;
                    break;
                case 141:
                    mask = 51;
                    break;
                case 142:
                    mask = 76;
                    break;
                case 143:
                    mask = 18;
                    break;
                case 144:
                    mask = 85;
                    break;
                case 145:
                    mask = 83;
                    break;
                case 146:
                    mask = 149;
                    break;
                case 147:
                    mask = 150;
                    break;
                case 148:
                    mask = 213;
                    break;
                case 149:
                    mask = 224;
                    break;
                case 150:
                    mask = 104;
                    break;
                case 151:
                    mask = 19;
                    break;
                case 152:
                    mask = 126;
                    break;
                case 153:
                    mask = 0;
                    break;
                case 154:
                    mask = 185;
                    break;
                case 155:
                    mask = 197;
                    break;
                case 156:
                    mask = 109;
                    break;
                case 157:
                    mask = 99;
                    break;
                case 158:
                    mask = 41;
                    break;
                case 159:
                    mask = 218;
                    break;
                case 160:
                    mask = 145;
                    break;
                case 161:
                    mask = 231;
                    break;
                case 162:
                    mask = 172;
                    break;
                case 163:
                    mask = 106;
                    break;
                case 164:
                    mask = 88;
                    break;
                case 165:
                    mask = 214;
                    break;
                case 166:
                    mask = 195;
                    break;
                case 167:
                    mask = 84;
                    break;
                case 168:
                    mask = 252;
                    break;
                case 169:
                    mask = 98;
                    break;
                case 170:
                    mask = 23;
                    break;
                case 171:
                    mask = 92;
                    break;
                case 172:
                    mask = 32;
                    break;
                case 173:
                    mask = 110;
                    break;
                case 174:
                    mask = 79;
                    break;
                case 175:
                    mask = 125;
                    break;
                case 176:
                    mask = 3;
                    break;
                case 177:
                    mask = 226;
                    break;
                case 178:
                    mask = 80;
                    break;
                case 179:
                    mask = 179;
                    break;
                case 180:
                    mask = 138;
                    break;
                case 181:
                    mask = 137;
                    break;
                case 182:
                    mask = 96;
                    break;
                case 183:
                    mask = 24;
                    break;
                case 184:
                    mask = 242;
                    break;
                case 185:
                    mask = 158;
                    break;
                case 186:
                    mask = 238;
                    break;
                case 187:
                    mask = 235;
                    break;
                case 188:
                    mask = 37;
                    break;
                case 189:
                    mask = 253;
                    break;
                case 190:
                    mask = 102;
                    break;
                case 191:
                    mask = 39;
                    break;
                case 192:
                    mask = 130;
                    break;
                case 193:
                    mask = 237;
                    break;
                case 194:
                    mask = 186;
                    break;
                case 195:
                    mask = 175;
                    break;
                case 196:
                    mask = 52;
                    break;
                case 197:
                    mask = 115;
                    break;
                case 198:
                    mask = 121;
                    break;
                case 199:
                    mask = 117;
                    break;
                case 200:
                    mask = 107;
                    break;
                case 201:
                    mask = 75;
                    break;
                case 202:
                    mask = 35;
                    break;
                case 203:
                    mask = 129;
                    break;
                case 204:
                    mask = 108;
                    break;
                case 205:
                    mask = 33;
                    break;
                case 206:
                    mask = 56;
                    break;
                case 207:
                    mask = 230;
                    break;
                case 208:
                    mask = 22;
                    break;
                case 209:
                    mask = 171;
                    break;
                case 210:
                    mask = 43;
                    break;
                case 211:
                    mask = 164;
                    break;
                case 212:
                    mask = 100;
                    break;
                case 213:
                    mask = 243;
                    break;
                case 214:
                    mask = 153;
                    break;
                case 215:
                    mask = 90;
                    break;
                case 216:
                    mask = 13;
                    break;
                case 217:
                    mask = 26;
                    break;
                case 218:
                    mask = 16;
                    break;
                case 219:
                    mask = 93;
                    break;
                case 220:
                    mask = 241;
                    break;
                case 221:
                    mask = 2;
                    break;
                case 222:
                    mask = 103;
                    break;
                case 223:
                    mask = 178;
                    break;
                case 224:
                    mask = 225;
                    break;
                case 225:
                    mask = 189;
                    break;
                case 226:
                    mask = 199;
                    break;
                case 227:
                    mask = 204;
                    break;
                case 228:
                    mask = 162;
                    break;
                case 229:
                    mask = 182;
                    break;
                case 230:
                    mask = 246;
                    break;
                case 231:
                    mask = 136;
                    break;
                case 232:
                    mask = 63;
                    break;
                case 233:
                    mask = 15;
                    break;
                case 234:
                    mask = 176;
                    break;
                case 235:
                    mask = 202;
                    break;
                case 236:
                    mask = 222;
                    break;
                case 237:
                    mask = 34;
                    break;
                case 238:
                    mask = 249;
                    break;
                case 239:
                    mask = 50;
                    break;
                case 240:
                    mask = 105;
                    break;
                case 241:
                    mask = 143;
                    break;
                case 242:
                    mask = 236;
                    break;
                case 243:
                    mask = 168;
                    break;
                case 244:
                    mask = 177;
                    break;
                case 245:
                    mask = 239;
                    break;
                case 246:
                    mask = 30;
                    break;
                case 247:
                    mask = 207;
                    break;
                case 248:
                    mask = 208;
                    break;
                case 249:
                    mask = 201;
                    break;
                case 250:
                    mask = 212;
                    break;
                case 251:
                    mask = 55;
                    break;
                case 252:
                    mask = 200;
                    break;
                case 253:
                    mask = 248;
                    break;
                case 254:
                    mask = 254;
                    break;
                default:
                    mask = 122;
                    break;
            }

            // Running key for even positions: the low byte of constant ^ key minus mask, wrapped
            // into 0 to 255. Example: 0x1234 with mask 6 gives 0x34 - 6 = 46, while a low byte of
            // 3 with mask 6 gives -3 + 256 = 253.
            int tripromA = ((constant ^ key) & 0xff) - mask;
            if (tripromA < 0) {
                tripromA += 256;
            }

            int b0 = (constant ^ key);
            // Odd positions use the second byte the same way after bits above 16 are dropped; for
            // 0x1234 and mask 6 that is 0x12 - 6 = 12.
            int tripromB = (((b0 & 0xffff) >>> 8) - mask);
            if (tripromB < 0) {
                tripromB += 256;
            }

            // Even and odd chars are unmasked with separate keys. After each use, a key becomes
            // its 8-bit right rotation by 3 XOR the char just produced, so each char depends on
            // all earlier chars of the same parity. Example: key 46 (00101110) rotates to
            // 11000101, which is 197, before the XOR.
            for (int k = 0; k < chars.length; ++k) {
                if ((k % 2) == 0) {
                    chars[k] ^= tripromA;
                    tripromA = (((tripromA >>> 3) | (tripromA << 5)) ^ (chars[k])) & 0xff;
                } else {
                    chars[k] ^= tripromB;
                    tripromB = (((tripromB >>> 3) | (tripromB << 5)) ^ (chars[k])) & 0xff;
                }
            }

            // Stored interned, so repeated decodes of a slot return the same instance.
            decodedCache[index] = new String(chars).intern();
        }

        return decodedCache[index];
    }

    /**
     * Rethrows any Throwable without declaring it: T is inferred as RuntimeException at the call
     * sites, and after erasure the cast is unchecked, so checked exceptions pass through
     * unchanged. It never returns; the RuntimeException return type lets callers write throw
     * sneakyThrow(x) so the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
