/*
 * Holds the licensing state for one ConfigStore. The constructor builds a list of licensed
 * entities, dropping TicketClient entries unless the descriptor includes all, and the class tracks
 * which entity is current. setCurrent swaps the current entity, can apply its license info, and
 * then releases the previous entity by closing it or clearing its handler. The getters and the
 * constructor send every null case to throwFor, which always throws. throwFor builds its message
 * from strings that the static initializer unmasks at class load and that decodeString finishes on
 * demand.
 */
package com.valmetix.internal;

import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.core.licensing.ResultTask;
import com.valmetix.data.model.LicenseInfo;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskState {
    /**
     * Set once by the constructor after a null check; every getter that reads descriptor data
     * reaches it through getRecord or getDescriptor.
     */
    @NotNull
    private final ConfigStore license;
    /**
     * Assigned only in the constructor, to an unmodifiable list from List.of or Stream.toList, so
     * findByType always scans in construction order.
     */
    @NotNull
    private Collection<LicensedEntity<?>> entries;
    /**
     * Volatile so a thread calling getCurrent sees the latest value written by setCurrent without
     * locking.
     */
    @Nullable
    private volatile LicensedEntity<?> current;
    /**
     * setCurrent uses it to reach the error reporter when applying a license fails; the
     * constructor also passes it to three of the four entity constructors.
     */
    final PluginLoader loader;
    /**
     * Fourteen masked strings produced by the static initializer; decodeString unmasks one slot at
     * a time from here.
     */
    private static final String[] decodedStrings;
    /**
     * Same size as decodedStrings; slot i stays null until decodeString first resolves slot i, and
     * after that it holds the interned result.
     */
    private static final String[] stringCache;

    // Splits the packed blocks into length-prefixed segments and unmasks each one.
    static {
        // Fourteen slots filled in order, first from the first block and then from the second,
        // with count pointing at the next free slot.
        String[] strings = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment's length is given here rather than read from the block; each later
        // length comes from the character right after the previous segment.
        char segmentLength = 3;
        // Starts at -1 because the loop pre-increments it, so the first segment begins at index 0.
        int pos = -1;
        // Per-block seed combined with the positional mask; the second block switches it to 122.
        int seed = 49;
        boolean lastBlock = false;

        while(true) {
            ++pos;
            // pos points just past a length prefix, so exactly segmentLength characters are taken.
            // For example, a length-3 segment at pos 0 spans indices 0 to 2, and pos then moves to
            // 3, where the next length character sits.
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int i = 0;

            do {
                int mask;
                // The mask cycles every seven characters by position within the segment, so index
                // 7 reuses the mask of index 0.
                switch(i % 7) {
                case 0:
                    mask = 60;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 34;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 85;
                }

                // Each character is XORed with seed and mask together, and because XOR is its own
                // inverse, the same pair maps it back again.
                chars[i] = (char)(chars[i] ^ (seed ^ mask));
                ++i;
            } while(i < chars.length);

            // Interning makes equal strings share one instance.
            strings[count++] = (new String(chars)).intern();
            pos += segmentLength;
            // Characters remain in this block, so the character at pos is the next segment's
            // length, and the loop's pre-increment steps past it.
            if(pos < packedLength) {
                segmentLength = packed.charAt(pos);
                continue;
            }

            // Reached after the second block is used up, which ends the loop.
            if(lastBlock) {
                break;
            }

            // Moves to the second block, whose first segment length is 10 and whose seed is 122;
            // lastBlock makes running out of this block end the loop.
            packed = "";
            packedLength = packed.length();
            segmentLength = '\n';
            pos = -1;
            seed = 122;
            lastBlock = true;
        }

        // Assigned only after the loop finishes, so the field is set once with every slot in
        // place; stringCache starts empty and is filled lazily.
        decodedStrings = strings;
        stringCache = new String[14];
    }

    /**
     * Only license is null-checked, via throwFor(0) with IllegalArgumentException, and the check
     * runs before any field is set; loader is stored as given.
     */
    TaskState(@NotNull PluginLoader loader, ConfigStore license) {
        if(license == null) {
            throwFor(0);
        }

        this.loader = loader;
        this.license = license;
        // Builds one instance of each of four entity kinds, all sharing this loader and license;
        // this order is the scan order findByType sees.
        List<LicensedEntity<?>> all = List.of(new ProductSubscription(loader, license), new PageFactory(license, loader), new TicketClient(license, loader), new SimpleEntity(license));
        // Ticket entities are only kept when the descriptor allows all of them.
        if(!license.getRecord().includesAll()) {
            // The raw List cast lets the filtered stream result go back into the wildcard-typed
            // variable; Stream.toList yields an unmodifiable list, as List.of does.
            all = (List)(all).stream().filter(TaskState::isRecord).toList();
        }

        this.entries = all;
    }

    @NotNull
    public Descriptor getDescriptor() {
        // Fetches the descriptor from the license on every call rather than caching it; a null
        // descriptor throws IllegalStateException through index 1.
        Descriptor descriptor = this.license.getRecord();
        if(descriptor == null) {
            throwFor(1);
        }

        return descriptor;
    }

    @NotNull
    public String getName() {
        // Goes through getDescriptor, so a null descriptor fails with index 1 before a null name
        // can fail with index 2.
        String name = this.getDescriptor().getName();
        if(name == null) {
            throwFor(2);
        }

        return name;
    }

    @NotNull
    public String getPath() {
        // Same two-step check as getName, with index 3 for a null path.
        String path = this.getDescriptor().getPath();
        if(path == null) {
            throwFor(3);
        }

        return path;
    }

    @NotNull
    public Date getDate() {
        // Reads the date from the ConfigStore itself, not from its descriptor; a null date fails
        // with index 4.
        Date date = this.getRecord().getDate();
        if(date == null) {
            throwFor(4);
        }

        return date;
    }

    @NotNull
    public ConfigStore getRecord() {
        // The constructor already throws on a null license, so on a constructed instance this
        // check passes; index 5 is the message slot reserved for it.
        ConfigStore record = this.license;
        if(record == null) {
            throwFor(5);
        }

        return record;
    }

    @Nullable
    public LicenseInfo getResult() {
        // Delegates to the current entity and returns null when nothing is current; otherwise it
        // returns whatever that entity reports.
        LicensedEntity<?> task = this.getCurrent();
        return task == null?null:task.getLicenseInfo();
    }

    @Nullable
    public LicensedEntity<?> getCurrent() {
        return this.current;
    }

    /**
     * Publishes task as current first, then may apply its license, then releases the previous
     * entity. Readers of getCurrent can therefore see the new task before applyLicense has run.
     * Passing null clears the current entity and releases the old one.
     */
    public void setCurrent(@Nullable LicensedEntity<?> task, boolean runCancel) {
        LicensedEntity<?> previous = this.current;
        this.current = task;
        // Only ResultTask entities get their license applied, and only when runCancel is true;
        // this also happens when task is the same object as the previous one.
        if(runCancel && task instanceof ResultTask) {
            LicenseInfo info = task.getLicenseInfo();

            try {
                ((ResultTask)task).applyLicense(info);
            } catch (ActivationException e) {
                // A failed activation is logged with the exception message, or with a fixed
                // fallback text when the message is null, and then reported with this state's
                // descriptor. The exception is not rethrown, so the release step below still runs.
                PluginLoader.LOG.error(decodeString(-209112128, -209121771, -209092687) + (e.getMessage() == null?decodeString(-209112127, 209107471, -209092687):e.getMessage()), e);
                this.loader.getErrorReporter().report(this.getDescriptor(), e);
            }
        }

        // Releasing only when the entity actually changed keeps a re-selected entity from being
        // closed or losing its handler; when both are null this step is skipped too.
        if(previous != task) {
            // The checks run in this order and stop at the first match, so a ClosableTask is
            // closed and never has its handler cleared; entities of any other type are left
            // untouched.
            if(previous instanceof ClosableTask) {
                ((ClosableTask)previous).close();
            } else if(previous instanceof PageFactory) {
                ((PageFactory)previous).setHandler(null);
            } else if(previous instanceof ProductSubscription) {
                ((ProductSubscription)previous).setHandler(null);
            } else if(previous instanceof SimpleEntity) {
                ((SimpleEntity)previous).setHandler(null);
            }

        }
    }

    @NotNull
    public Collection<LicensedEntity<?>> getEntries() {
        // Raw local type; the check fails with index 6 only if entries was never assigned, and the
        // constructor always assigns it.
        Collection entries = this.entries;
        if(entries == null) {
            throwFor(6);
        }

        return entries;
    }

    /**
     * Returns the first entry in construction order whose runtime class is classType or a subtype,
     * or null when none matches. For example, findByType(LicensedEntity.class) returns the
     * ProductSubscription instance because it is first in the list. Asking for TicketClient after
     * the constructor filtered it out yields null.
     */
    public <T extends LicensedEntity<?>> T findByType(Class<T> classType) {
        Iterator it = this.getEntries().iterator();

        LicensedEntity task;
        // hasNext is tested before each next, so an empty collection returns null right away.
        do {
            if(!it.hasNext()) {
                return null;
            }

            task = (LicensedEntity)it.next();
        } while(!classType.isAssignableFrom(task.getClass()));

        // classType.cast keeps the conversion checked at runtime, which the raw iterator type
        // would otherwise lose.
        return (T)classType.cast(task);
    }

    /**
     * Constructor filter predicate: true for every entity except TicketClient instances,
     * subclasses included.
     */
    private static boolean isRecord(LicensedEntity<?> e) {
        return !(e instanceof TicketClient);
    }

    // Index 0 reports a null argument, 1 to 6 a null result of the matching getter.
    private static void throwFor(int index) {
        String format;
        // Indexes 1 to 6 share one format with two arguments; index 0, and any other value, takes
        // the default branch with three arguments.
        switch(index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            format = decodeString(-1556896758, -1556885910, -1556879239);
            break;
        default:
            format = decodeString(-1556896757, -1556875355, -1556879239);
        }

        int argCount;
        switch(index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            argCount = 2;
            break;
        default:
            argCount = 3;
        }

        // Holds two or three entries depending on the branch. Among indexes 1 to 6 only args[1]
        // varies, one value per getter: 1 getDescriptor, 2 getName, 3 getPath, 4 getDate, 5
        // getRecord, 6 getEntries.
        Object[] args = new Object[argCount];
        switch(index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            args[0] = decodeString(-1556896756, 1556897391, -1556879239);
            break;
        default:
            args[0] = decodeString(-1556896755, 1556896241, -1556879239);
        }

        switch(index) {
        case 1:
            args[1] = decodeString(-1556896754, 1556898831, -1556879239);
            break;
        case 2:
            args[1] = decodeString(-1556896767, -1556904605, -1556879239);
            break;
        case 3:
            args[1] = decodeString(-1556896768, 1556877631, -1556879239);
            break;
        case 4:
            args[1] = decodeString(-1556896765, 1556873784, -1556879239);
            break;
        case 5:
            args[1] = decodeString(-1556896766, 1556892298, -1556879239);
            break;
        case 6:
            args[1] = decodeString(-1556896763, -1556894375, -1556879239);
            break;
        default:
            args[1] = decodeString(-1556896753, -1556881365, -1556879239);
        }

        switch(index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            break;
        default:
            args[2] = decodeString(-1556896764, -1556878265, -1556879239);
        }

        // String.format ignores surplus arguments, so the format string, not the array size,
        // decides what reaches the message.
        String message = String.format(format, args);
        RuntimeException error;
        // Getter failures, indexes 1 to 6, raise IllegalStateException, while the constructor's
        // index 0 raises IllegalArgumentException.
        switch(index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            error = new IllegalStateException(message);
            break;
        default:
            error = new IllegalArgumentException(message);
        }

        // Every path ends here, so code after a throwFor call in the getters never runs with the
        // null value.
        throw error;
    }

    // Unmasks one of the packed strings on first use and caches the result.
    private static String decodeString(int id, int key, int salt) {
        // The low 16 bits of id XOR salt XOR 19568 select the slot in both arrays. key plays no
        // part in choosing the slot, so the first key used for a slot decides its cached result.
        int slot = (id ^ salt ^ 19568) & '\uffff';
        // Only the first call for a slot does the unmasking; later calls return the cached
        // interned string.
        if(stringCache[slot] == null) {
            char[] chars = decodedStrings[slot].toCharArray();
            int seed;
            // The low byte of the stored first character picks a seed from a table with one entry
            // for every byte value, 0 to 254 by case and 255 by default.
            switch(chars[0] & 255) {
            case 0:
                seed = 21;
                break;
            case 1:
                seed = 2;
                break;
            case 2:
                seed = 145;
                break;
            case 3:
                seed = 102;
                break;
            case 4:
                seed = 142;
                break;
            case 5:
                seed = 177;
                break;
            case 6:
                seed = 7;
                break;
            case 7:
                seed = 89;
                break;
            case 8:
                seed = 26;
                break;
            case 9:
                seed = 91;
                break;
            case 10:
                seed = 27;
                break;
            case 11:
                seed = 77;
                break;
            case 12:
                seed = 20;
                break;
            case 13:
                seed = 108;
                break;
            case 14:
                seed = 3;
                break;
            case 15:
                seed = 10;
                break;
            case 16:
                seed = 59;
                break;
            case 17:
                seed = 245;
                break;
            case 18:
                seed = 95;
                break;
            case 19:
                seed = 238;
                break;
            case 20:
                seed = 168;
                break;
            case 21:
                seed = 115;
                break;
            case 22:
                seed = 8;
                break;
            case 23:
                seed = 206;
                break;
            case 24:
                seed = 85;
                break;
            case 25:
                seed = 114;
                break;
            case 26:
                seed = 242;
                break;
            case 27:
                seed = 78;
                break;
            case 28:
                seed = 101;
                break;
            case 29:
                seed = 83;
                break;
            case 30:
                seed = 125;
                break;
            case 31:
                seed = 107;
                break;
            case 32:
                seed = 94;
                break;
            case 33:
                seed = 155;
                break;
            case 34:
                seed = 171;
                break;
            case 35:
                seed = 93;
                break;
            case 36:
                seed = 172;
                break;
            case 37:
                seed = 131;
                break;
            case 38:
                seed = 71;
                break;
            case 39:
                seed = 246;
                break;
            case 40:
                seed = 116;
                break;
            case 41:
                seed = 90;
                break;
            case 42:
                seed = 135;
                break;
            case 43:
                seed = 82;
                break;
            case 44:
                seed = 15;
                break;
            case 45:
                seed = 174;
                break;
            case 46:
                seed = 44;
                break;
            case 47:
                seed = 169;
                break;
            case 48:
                seed = 202;
                break;
            case 49:
                seed = 162;
                break;
            case 50:
                seed = 186;
                break;
            case 51:
                seed = 54;
                break;
            case 52:
                seed = 12;
                break;
            case 53:
                seed = 99;
                break;
            case 54:
                seed = 72;
                break;
            case 55:
                seed = 121;
                break;
            case 56:
                seed = 187;
                break;
            case 57:
                seed = 123;
                break;
            case 58:
                seed = 211;
                break;
            case 59:
                seed = 235;
                break;
            case 60:
                seed = 9;
                break;
            case 61:
                seed = 198;
                break;
            case 62:
                seed = 38;
                break;
            case 63:
                seed = 227;
                break;
            case 64:
                seed = 147;
                break;
            case 65:
                seed = 19;
                break;
            case 66:
                seed = 23;
                break;
            case 67:
                seed = 249;
                break;
            case 68:
                seed = 205;
                break;
            case 69:
                seed = 105;
                break;
            case 70:
                seed = 58;
                break;
            case 71:
                seed = 144;
                break;
            case 72:
                seed = 56;
                break;
            case 73:
                seed = 196;
                break;
            case 74:
                seed = 33;
                break;
            case 75:
                seed = 226;
                break;
            case 76:
                seed = 192;
                break;
            case 77:
                seed = 39;
                break;
            case 78:
                seed = 140;
                break;
            case 79:
                seed = 61;
                break;
            case 80:
                seed = 128;
                break;
            case 81:
                seed = 154;
                break;
            case 82:
                seed = 158;
                break;
            case 83:
                seed = 138;
                break;
            case 84:
                seed = 22;
                break;
            case 85:
                seed = 41;
                break;
            case 86:
                seed = 161;
                break;
            case 87:
                seed = 86;
                break;
            case 88:
                seed = 219;
                break;
            case 89:
                seed = 127;
                break;
            case 90:
                seed = 4;
                break;
            case 91:
                seed = 28;
                break;
            case 92:
                seed = 150;
                break;
            case 93:
                seed = 221;
                break;
            case 94:
                seed = 52;
                break;
            case 95:
                seed = 195;
                break;
            case 96:
                seed = 103;
                break;
            case 97:
                seed = 166;
                break;
            case 98:
                seed = 134;
                break;
            case 99:
                seed = 118;
                break;
            case 100:
                seed = 98;
                break;
            case 101:
                seed = 237;
                break;
            case 102:
                seed = 250;
                break;
            case 103:
                seed = 76;
                break;
            case 104:
                seed = 24;
                break;
            case 105:
                seed = 220;
                break;
            case 106:
                seed = 146;
                break;
            case 107:
                seed = 231;
                break;
            case 108:
                seed = 81;
                break;
            case 109:
                seed = 124;
                break;
            case 110:
                seed = 141;
                break;
            case 111:
                seed = 236;
                break;
            case 112:
                seed = 34;
                break;
            case 113:
                seed = 96;
                break;
            case 114:
                seed = 49;
                break;
            case 115:
                seed = 233;
                break;
            case 116:
                seed = 156;
                break;
            case 117:
                seed = 55;
                break;
            case 118:
                seed = 1;
                break;
            case 119:
                seed = 92;
                break;
            case 120:
                seed = 200;
                break;
            case 121:
                seed = 17;
                break;
            case 122:
                seed = 151;
                break;
            case 123:
                seed = 25;
                break;
            case 124:
                seed = 64;
                break;
            case 125:
                seed = 184;
                break;
            case 126:
                seed = 73;
                break;
            case 127:
                seed = 35;
                break;
            case 128:
                seed = 215;
                break;
            case 129:
                seed = 133;
                break;
            case 130:
                seed = 69;
                break;
            case 131:
                seed = 239;
                break;
            case 132:
                seed = 30;
                break;
            case 133:
                seed = 178;
                break;
            case 134:
                seed = 216;
                break;
            case 135:
                seed = 201;
                break;
            case 136:
                seed = 165;
                break;
            case 137:
                seed = 57;
                break;
            case 138:
                seed = 199;
                break;
            case 139:
                seed = 50;
                break;
            case 140:
                seed = 181;
                break;
            case 141:
                seed = 104;
                break;
            case 142:
                seed = 208;
                break;
            case 143:
                seed = 29;
                break;
            case 144:
                seed = 110;
                break;
            case 145:
                seed = 136;
                break;
            case 146:
                seed = 11;
                break;
            case 147:
                seed = 74;
                break;
            case 148:
                seed = 194;
                break;
            case 149:
                seed = 252;
                break;
            case 150:
                seed = 62;
                break;
            case 151:
                seed = 111;
                break;
            case 152:
                seed = 153;
                break;
            case 153:
                seed = 65;
                break;
            case 154:
                seed = 67;
                break;
            case 155:
                seed = 160;
                break;
            case 156:
                seed = 210;
                break;
            case 157:
                seed = 240;
                break;
            case 158:
                seed = 224;
                break;
            case 159:
                seed = 159;
                break;
            case 160:
                seed = 163;
                break;
            case 161:
                seed = 45;
                break;
            case 162:
                seed = 241;
                break;
            case 163:
                seed = 100;
                break;
            case 164:
                seed = 32;
                break;
            case 165:
                seed = 183;
                break;
            case 166:
                seed = 157;
                break;
            case 167:
                seed = 126;
                break;
            case 168:
                seed = 152;
                break;
            case 169:
                seed = 117;
                break;
            case 170:
                seed = 13;
                break;
            case 171:
                seed = 68;
                break;
            case 172:
                seed = 218;
                break;
            case 173:
                seed = 36;
                break;
            case 174:
                seed = 222;
                break;
            case 175:
                seed = 213;
                break;
            case 176:
                seed = 175;
                break;
            case 177:
                seed = 48;
                break;
            case 178:
                seed = 46;
                break;
            case 179:
                seed = 234;
                break;
            case 180:
                seed = 190;
                break;
            case 181:
                seed = 193;
                break;
            case 182:
                seed = 113;
                break;
            case 183:
                seed = 84;
                break;
            case 184:
                seed = 214;
                break;
            case 185:
                seed = 182;
                break;
            case 186:
                seed = 106;
                break;
            case 187:
                seed = 75;
                break;
            case 188:
                seed = 47;
                break;
            case 189:
                seed = 167;
                break;
            case 190:
                seed = 63;
                break;
            case 191:
                seed = 97;
                break;
            case 192:
                seed = 0;
                break;
            case 193:
                seed = 170;
                break;
            case 194:
                seed = 253;
                break;
            case 195:
                seed = 66;
                break;
            case 196:
                seed = 80;
                break;
            case 197:
                seed = 207;
                break;
            case 198:
                seed = 230;
                break;
            case 199:
                seed = 225;
                break;
            case 200:
                seed = 87;
                break;
            case 201:
                seed = 254;
                break;
            case 202:
                seed = 51;
                break;
            case 203:
                seed = 122;
                break;
            case 204:
                seed = 209;
                break;
            case 205:
                seed = 164;
                break;
            case 206:
                seed = 180;
                break;
            case 207:
                seed = 251;
                break;
            case 208:
                seed = 243;
                break;
            case 209:
                seed = 120;
                break;
            case 210:
                seed = 43;
                break;
            case 211:
                seed = 173;
                break;
            case 212:
                seed = 6;
                break;
            case 213:
                seed = 223;
                break;
            case 214:
                seed = 139;
                break;
            case 215:
                seed = 149;
                break;
            case 216:
                seed = 130;
                break;
            case 217:
                seed = 88;
                break;
            case 218:
                seed = 60;
                break;
            case 219:
                seed = 16;
                break;
            case 220:
                seed = 247;
                break;
            case 221:
                seed = 5;
                break;
            case 222:
                seed = 37;
                break;
            case 223:
                seed = 204;
                break;
            case 224:
                seed = 212;
                break;
            case 225:
                seed = 179;
                break;
            case 226:
                seed = 143;
                break;
            case 227:
                seed = 70;
                break;
            case 228:
                seed = 129;
                break;
            case 229:
                seed = 228;
                break;
            case 230:
                seed = 248;
                break;
            case 231:
                seed = 132;
                break;
            case 232:
                seed = 42;
                break;
            case 233:
                seed = 14;
                break;
            case 234:
                seed = 137;
                break;
            case 235:
                seed = 109;
                break;
            case 236:
                seed = 40;
                break;
            case 237:
                seed = 191;
                break;
            case 238:
                seed = 189;
                break;
            case 239:
                seed = 112;
                break;
            case 240:
                seed = 185;
                break;
            case 241:
                seed = 176;
                break;
            case 242:
                seed = 18;
                break;
            case 243:
                seed = 188;
                break;
            case 244:
                seed = 197;
                break;
            case 245:
                seed = 119;
                break;
            case 246:
                seed = 31;
                break;
            case 247:
                seed = 232;
                break;
            case 248:
                seed = 53;
                break;
            case 249:
                seed = 255;
                break;
            case 250:
                seed = 229;
                break;
            case 251:
                seed = 244;
                break;
            case 252:
                seed = 148;
                break;
            case 253:
                seed = 217;
                break;
            case 254:
                seed = 79;
                break;
            default:
                seed = 203;
            }

            // Both running keys come from key XOR salt: the low byte feeds the even positions and
            // the next byte the odd ones, each reduced by the seed modulo 256. For example, a low
            // byte of 5 with a seed of 200 gives 5 - 200 = -195, and adding 256 yields 61.
            int mixed = key ^ salt;
            int evenKey = (mixed & 255) - seed;
            if(evenKey < 0) {
                evenKey += 256;
            }

            // Masking to 16 bits before the shift keeps only bits 8 to 15, so the value starts in
            // 0 to 255 and a single wrap of 256 is enough.
            int oddKey = ((mixed & '\uffff') >>> 8) - seed;
            if(oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions each carry their own key, so each character is unmasked with
            // the key left by the character two places earlier in the same lane.
            for(int i = 0; i < chars.length; ++i) {
                switch(i % 2) {
                case 0:
                    chars[i] = (char)(chars[i] ^ evenKey);
                    // After unmasking, the key is rotated right by three bits within a byte and
                    // XORed with the character just unmasked, so each output depends on every
                    // earlier one in its lane. The & 255 drops the bits that the left shift pushed
                    // above the byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                    break;
                default:
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }

            // Interned before caching, so the value returned is the canonical instance for its
            // contents.
            stringCache[slot] = (new String(chars)).intern();
        }

        return stringCache[slot];
    }
}
