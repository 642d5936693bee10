/*
 * Reads a DOM node list into an ExtensionSpec holding four strings and a list of ConfigEntry
 * objects. parse walks the sibling elements and matches each tag name, ignoring case, against
 * strings from decode. A match fills name, type, version or description through a statically
 * invoked reflective method, and the children of one further matching element go to a second
 * reflective method for the list; parse then throws an Exception for a missing required field.
 * parseEntries builds ConfigEntry objects from child elements that pass its tag and attribute
 * filters. Split key arguments are rejoined into one 64-bit key, getters read fields through
 * ReflectionHelper, and failures pass through rethrow$ as the same Throwable.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.remote.rpc.access.ReflectiveAccessException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtensionSpec {
    /**
     * Set once in the constructor; parse builds an instance only after its checks have found name,
     * type, version and description non-null.
     */
    private final String name;
    private final String type;
    private final String version;
    private final String description;
    /**
     * Unmodifiable view over the list that parse produced.
     */
    private final List<ConfigEntry> entries;
    /**
     * Chunks produced by the static initializer, indexed by the slot decode computes; decode
     * applies a second, position-dependent XOR pass to a copy before use.
     */
    private static final String[] strings;
    /**
     * Per-slot cache of fully decoded strings, filled lazily by decode; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] cache;

    // Builds the encrypted string table used by decode().
    static {
        // Fifteen slots, the same size as cache and the bound on the slot index in decode; count
        // is the next free slot and grows by one for each finished chunk.
        String[] decoded = new String[15];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk length is the char '\b', value 8, and needs no prefix; each later length
        // is the char that follows the previous chunk, and offset steps past that char before the
        // next substring.
        char chunkLength = '\b';
        int offset = -1;
        // Each pass of outer takes one chunk; seed 26 is the XOR key for chunks of the first data
        // string, and is reset to 26 whenever continue outer starts another chunk of that string.
        outer: while (true) {
            int seed = 26;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // stage -1 marks a chunk of the first data string; it is captured as currentStage, and
            // 0 selects the branch that publishes the table once the second string runs out.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                // index walks the chunk's chars, and target is the same array as chars, so the XOR
                // below edits the array that later becomes the stored string.
                int index = 0;
                int limit = charCount;
                char[] target = chars;
                int key = seed;
                int decoding;
                // A chunk longer than one char starts with the end-of-chunk check; a one-char
                // chunk goes straight to the XOR step, which still transforms its single char
                // before the check stores it.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int savedLimit = limit;
                        char[] savedTarget = target;
                        int savedKey = key;
                        limit = savedLimit;
                        // Once index reaches the chunk length every char has been XORed, so the
                        // array is turned into a string and stored in the next slot.
                        if (savedLimit <= index) {
                            // Interned so that equal decoded chunks share one String instance.
                            String text = new String(target).intern();
                            int finalLimit = limit;
                            // currentStage is the stage captured when this chunk began: -1 for the
                            // first data string, 0 for the second.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = text;
                                    // offset now sits on the char after the chunk, which holds the
                                    // next chunk's length; while that position is still inside
                                    // data, the same stage continues with another chunk.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // With the second string used up, the filled array becomes
                                    // strings and an empty 15-slot cache is created; decode reads
                                    // both, and this initializer sets them before any static
                                    // method of the class can run.
                                    strings = decoded;
                                    cache = new String[15];
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    // When the first string runs out, data switches to the second
                                    // string with initial chunk length '%' (37), and offset goes
                                    // back to -1 so the following increment starts at position 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '%';
                                    offset = -1;
                                    break;
                            }
                            // seed 126 is the key for every chunk of the second string; stage 0
                            // routes their completion to case 0, and break leaves the char loop so
                            // the middle loop restarts on the new chunk.
                            seed = 126;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int mixKey = key;
                    char[] buffer = target;
                    int position = index;
                    while (true) {
                        char[] current = buffer;
                        int at = position;
                        int mix = mixKey;
                        char ch = buffer[position];
                        int salt;
                        // The salt cycles through seven fixed values by char position, so
                        // positions 0 and 7 share one; each char is XORed with key ^ salt, e.g.
                        // key 26 at position 0 gives 26 ^ 90 = 64.
                        switch (index % 7) {
                            case 0:
                                salt = 90;
                                break;
                            case 1:
                                salt = 75;
                                break;
                            case 2:
                                salt = 77;
                                break;
                            case 3:
                                salt = 14;
                                break;
                            case 4:
                                salt = 41;
                                break;
                            case 5:
                                salt = 62;
                                break;
                            default:
                                salt = 44;
                                break;
                        }
                        current[at] = (char) (ch ^ (mix ^ salt));
                        index++;
                        // key holds the seed, 26 or 126, so this branch is taken after each char
                        // and control returns to the end-of-chunk check above.
                        if (key != 0) {
                            decoding = 1;
                            break;
                        }
                        mixKey = key;
                        buffer = target;
                        position = key;
                    }
                }
            }
        }
    }

    /**
     * Called only from parse. entries is wrapped in an unmodifiable view, so holders of this
     * object cannot change the list, though changes through the original reference would still
     * show; a null list makes unmodifiableList throw NullPointerException.
     */
    private ExtensionSpec(String name, String type, String version, String description, List<ConfigEntry> entries) {
        this.name = name;
        this.type = type;
        this.version = version;
        this.description = description;
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Returns a raw list of ConfigEntry objects built from the element nodes of nodes, in document
     * order. The notes below follow the path taken when keyHigh and keyLow are positive and active
     * is nonzero; other sign combinations leave the labeled blocks early.
     */
    private static List parseEntries(NodeList nodes, int keyHigh, long keyLow) {
        try {
            // Rebuilds a 64-bit key: keyHigh fills the upper 32 bits and the low 32 bits of keyLow
            // fill the lower half, e.g. keyHigh 2 with keyLow 0x700000005L gives 0x200000005L, the
            // upper bits of keyLow being dropped.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            // The result of Bits.checkFlag is copied into active; when it is zero the walk stops
            // at the next check instead of reading further nodes.
            int flag = Bits.checkFlag();
            List result = new ArrayList<>();
            int index = 0;
            int active = flag;
            // The length is read again on each pass, and index only moves on along the advance
            // path below.
            while (index < nodes.getLength()) {
                Node node = nodes.item(index);
                int state;
                // Three nested labels decide what follows each node: leaving advance moves to the
                // next node, leaving stay re-checks active without moving on, and leaving done
                // tests the state already set.
                done: {
                    stay: {
                        advance: {
                            try {
                                int check = active;
                                // With a nonnegative keyHigh, a zero active ends the walk;
                                // otherwise nodes that are not elements, such as text or comments,
                                // are skipped.
                                if (keyHigh >= 0) {
                                    if (check == 0) {
                                        break stay;
                                    }
                                    check = node instanceof Element ? 1 : 0;
                                }
                                if (check == 0) {
                                    break advance;
                                }
                            } catch (ReflectiveAccessException error) {
                                throw pass(error);
                            }
                            Element element = (Element) node;
                            try {
                                int check = active;
                                if (keyLow > 0L) {
                                    if (check == 0) {
                                        break stay;
                                    }
                                    // The tag must equal a decoded name, ignoring case; any other
                                    // element is skipped without adding an entry.
                                    check = decode(1824756540 + 31790, -1824756540 - 30635, (int) key)
                                            .equalsIgnoreCase(element.getTagName()) ? 1 : 0;
                                }
                                if (check == 0) {
                                    break advance;
                                }
                            } catch (ReflectiveAccessException error) {
                                throw pass(error);
                            }
                            // First attribute, read before the value chain below; under the DOM
                            // API a missing attribute gives an empty string.
                            String attribute = element.getAttribute(decode(1824756540 + 31791, 1824756540 + (char) -13370,
                                    (int) key));
                            String value;
                            // The chain treats the first attribute as a switch: null or empty
                            // keeps the element, a value Boolean.parseBoolean reads as true also
                            // keeps it, and any other text skips the element. A kept element then
                            // has value replaced by a second attribute.
                            resolved: {
                                ReflectiveAccessException error;
                                useFallback: {
                                    ReflectiveAccessException failure;
                                    failureRaised: {
                                        ReflectiveAccessException fault;
                                        faultRaised: {
                                            ReflectiveAccessException problem;
                                            problemRaised: {
                                                ReflectiveAccessException issue;
                                                issueRaised: {
                                                    try {
                                                        value = attribute;
                                                        if (active == 0) {
                                                            break resolved;
                                                        }
                                                        if (value == null) {
                                                            break useFallback;
                                                        }
                                                    } catch (ReflectiveAccessException caught) {
                                                        // Each catch in this ladder stores the exception and
                                                        // rethrows it through pass, so it reaches the caller
                                                        // as the same object.
                                                        try {
                                                            throw pass(caught);
                                                        } catch (ReflectiveAccessException nested) {
                                                            issue = nested;
                                                            break issueRaised;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            value = attribute;
                                                            if (active == 0 || keyHigh <= 0) {
                                                                break resolved;
                                                            }
                                                        } catch (ReflectiveAccessException caught) {
                                                            issue = caught;
                                                            break issueRaised;
                                                        }
                                                        if (value.isEmpty()) {
                                                            break useFallback;
                                                        }
                                                    } catch (ReflectiveAccessException caught) {
                                                        problem = caught;
                                                        break problemRaised;
                                                    }
                                                    try {
                                                        try {
                                                            value = attribute;
                                                            if (active == 0 || keyLow <= 0L) {
                                                                break resolved;
                                                            }
                                                        } catch (ReflectiveAccessException caught) {
                                                            fault = caught;
                                                            break faultRaised;
                                                        }
                                                        // parseBoolean accepts only true in any letter case;
                                                        // e.g. yes or 1 reads as false and the element is
                                                        // dropped here.
                                                        if (!Boolean.parseBoolean(value) && active != 0) {
                                                            break advance;
                                                        }
                                                        break useFallback;
                                                    } catch (ReflectiveAccessException caught) {
                                                        failure = caught;
                                                        break failureRaised;
                                                    }
                                                }
                                                // These trailing blocks are reached only from the
                                                // catch paths above, and each rethrows the captured
                                                // exception unchanged.
                                                try {
                                                    throw pass(issue);
                                                } catch (ReflectiveAccessException caught) {
                                                    problem = caught;
                                                }
                                            }
                                            try {
                                                throw pass(problem);
                                            } catch (ReflectiveAccessException caught) {
                                                fault = caught;
                                            }
                                        }
                                        try {
                                            throw pass(fault);
                                        } catch (ReflectiveAccessException caught) {
                                            failure = caught;
                                        }
                                    }
                                    try {
                                        throw pass(failure);
                                    } catch (ReflectiveAccessException caught) {
                                        try {
                                            throw pass(caught);
                                        } catch (ReflectiveAccessException nested) {
                                            error = nested;
                                            throw pass(error);
                                        }
                                    }
                                }
                                try {
                                    // A kept element takes its primary value from this second
                                    // attribute, whatever the first one held.
                                    value = element.getAttribute(decode(1824756540 + 31788, 1824756540 + (char) -14927, (int) key));
                                    break resolved;
                                } catch (ReflectiveAccessException caught) {
                                    error = caught;
                                }
                                throw pass(error);
                            }
                            String primary = value;
                            // extra comes from a third attribute and becomes the last ConfigEntry
                            // argument.
                            String extra = element.getAttribute(decode(1824756540 + 31789, -1824756540 - 31456,
                                    (int) key));
                            ReflectiveAccessException error;
                            try {
                                state = active;
                                // A negative keyLow leaves through done with state already set to
                                // active, before the null test and the add.
                                if (keyLow < 0L) {
                                    break done;
                                }
                                if (state == 0) {
                                    break stay;
                                }
                                // A null primary or extra skips the element; since DOM
                                // getAttribute gives an empty string rather than null for a
                                // missing attribute, an empty value passes this test and is
                                // stored.
                                if (primary == null || extra == null) {
                                    break advance;
                                }
                            } catch (ReflectiveAccessException failure) {
                                try {
                                    throw pass(failure);
                                } catch (ReflectiveAccessException fault) {
                                    try {
                                        throw pass(fault);
                                    } catch (ReflectiveAccessException problem) {
                                        error = problem;
                                        throw pass(error);
                                    }
                                }
                            }
                            try {
                                // ConfigEntry receives primary, a fourth attribute, a fifth
                                // attribute, then extra, in that order; reordering changes which
                                // attribute each ConfigEntry parameter gets.
                                result.add(new ConfigEntry(primary,
                                        element.getAttribute(decode(1824756540 + 31794, 1824756540 + (char) -22750, (int) key)),
                                        element.getAttribute(decode(1824756540 + 31795, -1824756540 - 32369, (int) key)),
                                        extra));
                                break advance;
                            } catch (ReflectiveAccessException failure) {
                                error = failure;
                            }
                            throw pass(error);
                        }
                        // Reached from every break advance, whether the element was added or
                        // skipped.
                        index++;
                    }
                    state = active;
                }
                // state holds active here; a zero value ends the walk early and returns what was
                // collected so far.
                if (state == 0) {
                    break;
                }
            }
            // A node list with no qualifying element gives an empty list, not null.
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds an ExtensionSpec from the element siblings in nodes, which may come in any order.
     * Notes below follow positive keyHigh and keyLow with nonzero active; a repeated tag
     * overwrites the earlier value, so the last occurrence in document order wins.
     */
    public static ExtensionSpec parse(int keyHigh, NodeList nodes, long keyLow) throws Exception {
        try {
            // Same 64-bit assembly as in parseEntries; key then selects decode slots and goes to
            // every reflective lookup.
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            // textKey goes with each element to ReflectionHelper.elementArgs and listKey with the
            // child list to nodeListArgs; both are fixed XOR variants of key.
            long textKey = key ^ 0x52d9b27425f6L;
            long listKey = key ^ 0x4a2790505ab8L;
            // listKey is split back into an int upper half and a zero-extended lower half, the
            // same two-part form the key parameters in this class take, e.g. listKey 0x300000009L
            // gives 3 and 9.
            int listKeyHigh = (int) (listKey >>> 32);
            long listKeyLow = listKey << 32 >>> 32;
            // Each field stays null until its tag is seen; the checks after the loop turn a null
            // into an Exception.
            String name = null;
            String type = null;
            String version = null;
            String description = null;
            int flag = Bits.checkFlag();
            // entries stays null unless the list element is found, and a null here reaches the
            // constructor, whose unmodifiableList call throws NullPointerException.
            List entries = null;
            int active = flag;
            int index = 0;
            Exception failure;
            while (true) {
                Exception pending;
                failed: {
                    String current;
                    int check;
                    afterName: {
                        pickType: {
                            nameFound: {
                                // Each pass handles one node; once index reaches the length,
                                // control drops to the required-field checks after this block.
                                if (index < nodes.getLength()) {
                                    Node node = nodes.item(index);
                                    int itemState;
                                    checked: {
                                        next: {
                                            Exception problem;
                                            try {
                                                itemState = active;
                                                if (keyHigh >= 0) {
                                                    if (itemState == 0) {
                                                        break nameFound;
                                                    }
                                                    itemState = active;
                                                }
                                                if (keyHigh < 0) {
                                                    break checked;
                                                }
                                                if (itemState == 0) {
                                                    break next;
                                                }
                                            } catch (Exception fault) {
                                                try {
                                                    throw pass(fault);
                                                } catch (Exception issue) {
                                                    problem = issue;
                                                    throw pass(problem);
                                                }
                                            }
                                            try {
                                                // Nodes that are not elements, such as whitespace
                                                // text between tags, are skipped.
                                                if (!(node instanceof Element)) {
                                                    index++;
                                                    break next;
                                                }
                                            } catch (Exception fault) {
                                                problem = fault;
                                                throw pass(problem);
                                            }
                                            Element element = (Element) node;
                                            // tagName is compared, ignoring case, against up to
                                            // five decoded names in turn; each miss block computes
                                            // the comparison for the next name, and a match stops
                                            // the comparisons for this element.
                                            String tagName = element.getTagName();
                                            int matches;
                                            int gate;
                                            Exception fault;
                                            nameDone: {
                                                nameChecked: {
                                                    Exception issue;
                                                    nameMiss: {
                                                        try {
                                                            // First decoded name; a match sets name from a
                                                            // reflective call on this element.
                                                            matches = decode(-57408660 - -21096, 57408660 - 10006,
                                                                    (int) key).equalsIgnoreCase(tagName) ? 1 : 0;
                                                            gate = active;
                                                            if (keyLow < 0L) {
                                                                break nameDone;
                                                            }
                                                            if (gate == 0) {
                                                                break nameChecked;
                                                            }
                                                            if (matches == 0) {
                                                                break nameMiss;
                                                            }
                                                        } catch (Exception error) {
                                                            throw pass(error);
                                                        }
                                                        // elementArgs builds the argument array from element
                                                        // and textKey, and resolveMethod returns the Method
                                                        // for a fixed id and the key; invoke with a null
                                                        // receiver needs that method to be static.
                                                        Object[] args = ReflectionHelper.elementArgs(element, textKey);
                                                        Method method = ReflectionHelper.resolveMethod(-5434026201251178826L, key);
                                                        // InvocationTargetException only wraps what the
                                                        // called method threw, so throwing
                                                        // getTargetException passes the original exception
                                                        // on, and it reaches the caller through rethrow$.
                                                        try {
                                                            name = (String) method.invoke(null, args);
                                                        } catch (InvocationTargetException error) {
                                                            throw error.getTargetException();
                                                        }
                                                        try {
                                                            matches = active;
                                                            if (keyLow <= 0L) {
                                                                break nameChecked;
                                                            }
                                                            // After a match the element is consumed: index moves
                                                            // on and the remaining comparisons are skipped.
                                                            if (matches != 0) {
                                                                index++;
                                                                break next;
                                                            }
                                                        } catch (Exception error) {
                                                            issue = error;
                                                            throw pass(issue);
                                                        }
                                                    }
                                                    // Name miss: the comparison with the second decoded
                                                    // name is made here, so the type block below only
                                                    // tests matches.
                                                    try {
                                                        matches = decode(-57408660 - -21097, 57408660 - 30471,
                                                                (int) key).equalsIgnoreCase(tagName) ? 1 : 0;
                                                        break nameChecked;
                                                    } catch (Exception error) {
                                                        issue = error;
                                                    }
                                                    throw pass(issue);
                                                }
                                                // gate is refreshed from active before the type
                                                // block tests it.
                                                try {
                                                    gate = active;
                                                } catch (Exception issue) {
                                                    fault = issue;
                                                    throw pass(fault);
                                                }
                                            }
                                            Exception issue;
                                            typeDone: {
                                                typeChecked: {
                                                    Exception error;
                                                    typeMiss: {
                                                        try {
                                                            // A nonpositive keyLow skips the type block;
                                                            // otherwise a zero gate goes to the refresh below,
                                                            // and a miss moves on to the version comparison.
                                                            if (keyLow <= 0L) {
                                                                break typeDone;
                                                            }
                                                            if (gate == 0) {
                                                                break typeChecked;
                                                            }
                                                            if (matches == 0) {
                                                                break typeMiss;
                                                            }
                                                        } catch (Exception cause) {
                                                            fault = cause;
                                                            throw pass(fault);
                                                        }
                                                        Object[] args = ReflectionHelper.elementArgs(element, textKey);
                                                        Method method = ReflectionHelper.resolveMethod(-5434026201251178826L, key);
                                                        try {
                                                            // Same reflective read as for name, with the result
                                                            // going to type; the other three fields follow this
                                                            // pattern too.
                                                            type = (String) method.invoke(null, args);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                        try {
                                                            matches = active;
                                                            if (keyLow < 0L) {
                                                                break typeChecked;
                                                            }
                                                            if (matches != 0) {
                                                                index++;
                                                                break next;
                                                            }
                                                        } catch (Exception cause) {
                                                            error = cause;
                                                            throw pass(error);
                                                        }
                                                    }
                                                    // Type miss: compare with the third decoded name for
                                                    // the version block.
                                                    try {
                                                        matches = decode(-57408660 - -21102, 57408660 - 28306,
                                                                (int) key).equalsIgnoreCase(tagName) ? 1 : 0;
                                                        break typeChecked;
                                                    } catch (Exception cause) {
                                                        error = cause;
                                                    }
                                                    throw pass(error);
                                                }
                                                try {
                                                    gate = active;
                                                } catch (Exception error) {
                                                    issue = error;
                                                    throw pass(issue);
                                                }
                                            }
                                            Exception error;
                                            versionDone: {
                                                versionChecked: {
                                                    Exception cause;
                                                    versionMiss: {
                                                        try {
                                                            if (keyLow <= 0L) {
                                                                break versionDone;
                                                            }
                                                            if (gate == 0) {
                                                                break versionChecked;
                                                            }
                                                            if (matches == 0) {
                                                                break versionMiss;
                                                            }
                                                        } catch (Exception thrown) {
                                                            issue = thrown;
                                                            throw pass(issue);
                                                        }
                                                        // Version values come through the same Method id and
                                                        // argument form as name and type; only the target
                                                        // variable differs.
                                                        Object[] args = ReflectionHelper.elementArgs(element, textKey);
                                                        Method method = ReflectionHelper.resolveMethod(-5434026201251178826L, key);
                                                        try {
                                                            version = (String) method.invoke(null, args);
                                                        } catch (InvocationTargetException thrown) {
                                                            throw thrown.getTargetException();
                                                        }
                                                        try {
                                                            matches = active;
                                                            if (keyLow <= 0L) {
                                                                break versionChecked;
                                                            }
                                                            if (matches != 0) {
                                                                index++;
                                                                break next;
                                                            }
                                                        } catch (Exception thrown) {
                                                            cause = thrown;
                                                            throw pass(cause);
                                                        }
                                                    }
                                                    try {
                                                        // Version miss: compare with the fourth decoded
                                                        // name, which the description block uses.
                                                        matches = decode(-57408660 - -21103, 57408660 + 554,
                                                                (int) key).equalsIgnoreCase(tagName) ? 1 : 0;
                                                        break versionChecked;
                                                    } catch (Exception thrown) {
                                                        cause = thrown;
                                                    }
                                                    throw pass(cause);
                                                }
                                                try {
                                                    gate = active;
                                                } catch (Exception cause) {
                                                    error = cause;
                                                    throw pass(error);
                                                }
                                            }
                                            descriptionDone: {
                                                Exception cause;
                                                descriptionMiss: {
                                                    try {
                                                        // A zero gate bypasses the description read and the
                                                        // fifth comparison.
                                                        if (gate == 0) {
                                                            break descriptionDone;
                                                        }
                                                        if (matches == 0) {
                                                            break descriptionMiss;
                                                        }
                                                    } catch (Exception thrown) {
                                                        error = thrown;
                                                        throw pass(error);
                                                    }
                                                    // Description uses the same reflective read;
                                                    // afterwards the element is consumed like the
                                                    // others.
                                                    Object[] args = ReflectionHelper.elementArgs(element, textKey);
                                                    Method method = ReflectionHelper.resolveMethod(-5434026201251178826L, key);
                                                    try {
                                                        description = (String) method.invoke(null, args);
                                                    } catch (InvocationTargetException thrown) {
                                                        throw thrown.getTargetException();
                                                    }
                                                    try {
                                                        matches = active;
                                                        if (keyHigh < 0) {
                                                            break descriptionDone;
                                                        }
                                                        if (matches != 0) {
                                                            index++;
                                                            break next;
                                                        }
                                                    } catch (Exception thrown) {
                                                        cause = thrown;
                                                        throw pass(cause);
                                                    }
                                                }
                                                try {
                                                    // Description miss: compare with the fifth decoded
                                                    // name; a match selects the list branch below.
                                                    matches = decode(-57408660 - -21100, -57408660 - -27199,
                                                            (int) key).equalsIgnoreCase(tagName) ? 1 : 0;
                                                    break descriptionDone;
                                                } catch (Exception thrown) {
                                                    cause = thrown;
                                                }
                                                throw pass(cause);
                                            }
                                            // With a match on the fifth name, the element's child
                                            // nodes, not the element itself, go to a second
                                            // reflective method together with the split listKey,
                                            // and the returned raw List becomes entries.
                                            if (matches != 0) {
                                                Object[] args = ReflectionHelper.nodeListArgs(element.getChildNodes(), listKeyHigh, listKeyLow);
                                                Method method = ReflectionHelper.resolveMethod(-5433964623334968180L, key);
                                                try {
                                                    entries = (List) method.invoke(null, args);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                            }
                                            // Reached for the list element and for elements
                                            // matching none of the five names; both just move to
                                            // the next node.
                                            index++;
                                        }
                                        itemState = active;
                                    }
                                    // A nonzero active loops back for the next node; zero drops to
                                    // the checks with whatever fields were found.
                                    if (itemState != 0) {
                                        continue;
                                    }
                                }
                                Exception problem;
                                try {
                                    // Required fields are checked in a fixed order, name, type,
                                    // version, description, so only the first missing one is
                                    // reported.
                                    current = name;
                                    check = active;
                                    if (keyHigh <= 0 || keyHigh <= 0) {
                                        break afterName;
                                    }
                                    if (check == 0) {
                                        break pickType;
                                    }
                                    // A non-null name moves on to the type check; a null name
                                    // leads to an Exception with a decoded message.
                                    if (current != null) {
                                        break nameFound;
                                    }
                                } catch (Exception fault) {
                                    try {
                                        throw pass(fault);
                                    } catch (Exception issue) {
                                        problem = issue;
                                        throw pass(problem);
                                    }
                                }
                                try {
                                    // The Exception is created and caught here only to pass
                                    // through the same rethrow ladder; it reaches the caller
                                    // unchanged.
                                    throw new Exception(decode(-57408660 - -21101, 57408660 - 6156, (int) key));
                                } catch (Exception fault) {
                                    problem = fault;
                                }
                                throw pass(problem);
                            }
                            // current is reused: after each check passes it is reloaded with the
                            // next field to test.
                            current = type;
                        }
                        try {
                            check = active;
                        } catch (Exception problem) {
                            pending = problem;
                            break failed;
                        }
                    }
                    checksDone: {
                        Exception problem;
                        Exception fault;
                        rethrowCheck: {
                            versionCheck: {
                                typeNext: {
                                    typeFound: {
                                        try {
                                            if (keyLow <= 0L) {
                                                break versionCheck;
                                            }
                                            if (check == 0) {
                                                break typeNext;
                                            }
                                            if (current != null) {
                                                break typeFound;
                                            }
                                        } catch (Exception issue) {
                                            pending = issue;
                                            break failed;
                                        }
                                        // Missing type: the Exception is kept in failure, and the
                                        // break leaves the while loop, after which it is thrown.
                                        try {
                                            throw new Exception(decode(-57408660 - -21106, -57408660 - -7947, (int) key));
                                        } catch (Exception issue) {
                                            failure = issue;
                                            break;
                                        }
                                    }
                                    current = version;
                                }
                                try {
                                    if (keyHigh < 0) {
                                        break checksDone;
                                    }
                                    check = active;
                                } catch (Exception issue) {
                                    problem = issue;
                                    break rethrowCheck;
                                }
                            }
                            try {
                                if (check == 0) {
                                    break checksDone;
                                }
                                // After version passes, current is loaded with description, whose
                                // null test follows this block.
                                if (current != null) {
                                    current = description;
                                    break checksDone;
                                }
                            } catch (Exception issue) {
                                problem = issue;
                                break rethrowCheck;
                            }
                            try {
                                throw new Exception(decode(-57408660 - -21107, -57408660 - -15874, (int) key));
                            } catch (Exception issue) {
                                fault = issue;
                                throw pass(fault);
                            }
                        }
                        try {
                            throw pass(problem);
                        } catch (Exception issue) {
                            fault = issue;
                        }
                        throw pass(fault);
                    }
                    try {
                        // description is the last required field; once it is present the spec is
                        // built.
                        if (current == null) {
                            throw new Exception(decode(-57408660 - -21104, 57408660 - 26878, (int) key));
                        }
                    } catch (Exception problem) {
                        throw pass(problem);
                    }
                    // name, type, version and description are non-null on this path; entries may
                    // still be null.
                    return new ExtensionSpec(name, type, version, description, entries);
                }
                // pending holds an exception caught while reading current or active; it moves into
                // failure and the break ends the loop so it is thrown once below.
                try {
                    throw pass(pending);
                } catch (Exception problem) {
                    failure = problem;
                }
                break;
            }
            // Reached only by breaking out of the loop, and both such breaks set failure first.
            throw pass(failure);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * On the mode-zero path, returns the trimmed node value of the element's first child, or null
     * when there is no first child or its value is null; e.g. a first text child of '  abc \n'
     * gives 'abc'. Only the first child is read, so text split by a comment or child element stops
     * there.
     */
    private static String readText(Element element, long key) {
        try {
            // Bits.skipFlag sets the mode: zero gives the trimmed result, while a nonzero mode
            // returns the value as read.
            int skip = Bits.skipFlag();
            Node firstChild = element.getFirstChild();
            int mode = skip;
            String text;
            resolved: {
                Node node;
                try {
                    node = firstChild;
                    // In mode zero a missing first child gives null without calling getNodeValue.
                    if (mode == 0) {
                        if (node == null) {
                            text = null;
                            break resolved;
                        }
                        node = firstChild;
                    }
                } catch (ReflectiveAccessException error) {
                    throw pass(error);
                }
                // For an element or other non-text first child, DOM getNodeValue returns null,
                // which ends as a null result.
                text = node.getNodeValue();
            }
            String value = text;
            String result;
            ReflectiveAccessException error;
            try {
                result = value;
                // A nonzero mode returns the value without trim.
                if (mode != 0) {
                    return result;
                }
            } catch (ReflectiveAccessException caught) {
                try {
                    throw pass(caught);
                } catch (ReflectiveAccessException nested) {
                    error = nested;
                    throw pass(error);
                }
            }
            try {
                // trim strips leading and trailing chars up to and including space, which covers
                // tabs and newlines; a null value stays null.
                return result != null ? value.trim() : null;
            } catch (ReflectiveAccessException caught) {
                error = caught;
            }
            throw pass(error);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads a field of this instance through the Field that ReflectionHelper.resolveField returns
     * for a fixed id and key, then casts it to String, which throws ClassCastException for another
     * type. Any failure is rethrown unchanged by rethrow$.
     */
    public String getVersion(long key) {
        try {
            return (String) ReflectionHelper.resolveField(-819948220646205401L, key).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same reflective read as getVersion with another fixed id; the field read is chosen by
     * resolveField, not by the method name.
     */
    public String getDescription(long key) {
        try {
            return (String) ReflectionHelper.resolveField(-2959910615339412411L, key).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Joins keyHigh and keyLow into one 64-bit key, as parse does, before the reflective field
     * read.
     */
    public String getName(int keyHigh, long keyLow) {
        try {
            return (String) ReflectionHelper.resolveField(6346435333554721811L, (long) keyHigh << 32 | keyLow << 32 >>> 32).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same single-key reflective read as getVersion, with its own fixed id.
     */
    public String getType(long key) {
        try {
            return (String) ReflectionHelper.resolveField(3074724201784882901L, key).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the list read reflectively with a two-part key; if the field read is entries, the
     * result is the unmodifiable view, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public List getEntries(int keyHigh, long keyLow) {
        try {
            return (List) ReflectionHelper.resolveField(1944584912332075832L, (long) keyHigh << 32 | keyLow << 32 >>> 32).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns its argument unchanged, so throw pass(e) rethrows the same object; the stack trace
     * is kept, since it is filled when the exception is created, not when it is thrown.
     */
    private static Exception pass(Exception exception) {
        return exception;
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String decode(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ 0xffffe499 pick the slot, and the result must be
        // below 15 or the array access throws; e.g. if the XOR ends in 0x0003, slot 3 is used. A
        // key differing from the one callers pass elsewhere therefore selects another slot or
        // fails.
        int slot = (id ^ key ^ 0xffffe499) & 0xffff;
        // The cache is keyed by slot alone, so the first seed used for a slot fixes the string
        // returned for it on all later calls.
        if (ExtensionSpec.cache[slot] == null) {
            // toCharArray returns a new array, so strings itself is not changed by the decoding
            // below.
            char[] chars = strings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char picks base from a fixed 256-entry table:
            // values 0 to 254 have their own case and 255 takes the default.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 192;
                    break;
                case 1:
                    shift = 136;
                    break;
                case 2:
                    shift = 89;
                    break;
                case 3:
                    shift = 112;
                    break;
                case 4:
                    shift = 158;
                    break;
                case 5:
                    shift = 216;
                    break;
                case 6:
                    shift = 45;
                    break;
                case 7:
                    shift = 153;
                    break;
                case 8:
                    shift = 189;
                    break;
                case 9:
                    shift = 43;
                    break;
                case 10:
                    shift = 142;
                    break;
                case 11:
                    shift = 105;
                    break;
                case 12:
                    shift = 28;
                    break;
                case 13:
                    shift = 5;
                    break;
                case 14:
                    shift = 139;
                    break;
                case 15:
                    shift = 207;
                    break;
                case 16:
                    shift = 124;
                    break;
                case 17:
                    shift = 200;
                    break;
                case 18:
                    shift = 68;
                    break;
                case 19:
                    shift = 57;
                    break;
                case 20:
                    shift = 244;
                    break;
                case 21:
                    shift = 132;
                    break;
                case 22:
                    shift = 217;
                    break;
                case 23:
                    shift = 63;
                    break;
                case 24:
                    shift = 197;
                    break;
                case 25:
                    shift = 187;
                    break;
                case 26:
                    shift = 48;
                    break;
                case 27:
                    shift = 96;
                    break;
                case 28:
                    shift = 129;
                    break;
                case 29:
                    shift = 99;
                    break;
                case 30:
                    shift = 219;
                    break;
                case 31:
                    shift = 248;
                    break;
                case 32:
                    shift = 10;
                    break;
                case 33:
                    shift = 160;
                    break;
                case 34:
                    shift = 64;
                    break;
                case 35:
                    shift = 232;
                    break;
                case 36:
                    shift = 19;
                    break;
                case 37:
                    shift = 178;
                    break;
                case 38:
                    shift = 39;
                    break;
                case 39:
                    shift = 101;
                    break;
                case 40:
                    shift = 155;
                    break;
                case 41:
                    shift = 181;
                    break;
                case 42:
                    shift = 59;
                    break;
                case 43:
                    shift = 84;
                    break;
                case 44:
                    shift = 177;
                    break;
                case 45:
                    shift = 40;
                    break;
                case 46:
                    shift = 36;
                    break;
                case 47:
                    shift = 218;
                    break;
                case 48:
                    shift = 246;
                    break;
                case 49:
                    shift = 191;
                    break;
                case 50:
                    shift = 127;
                    break;
                case 51:
                    shift = 201;
                    break;
                case 52:
                    shift = 134;
                    break;
                case 53:
                    shift = 119;
                    break;
                case 54:
                    shift = 3;
                    break;
                case 55:
                    shift = 215;
                    break;
                case 56:
                    shift = 37;
                    break;
                case 57:
                    shift = 152;
                    break;
                case 58:
                    shift = 143;
                    break;
                case 59:
                    shift = 243;
                    break;
                case 60:
                    shift = 122;
                    break;
                case 61:
                    shift = 31;
                    break;
                case 62:
                    shift = 117;
                    break;
                case 63:
                    shift = 133;
                    break;
                case 64:
                    shift = 70;
                    break;
                case 65:
                    shift = 239;
                    break;
                case 66:
                    shift = 172;
                    break;
                case 67:
                    shift = 17;
                    break;
                case 68:
                    shift = 208;
                    break;
                case 69:
                    shift = 213;
                    break;
                case 70:
                    shift = 131;
                    break;
                case 71:
                    shift = 245;
                    break;
                case 72:
                    shift = 113;
                    break;
                case 73:
                    shift = 150;
                    break;
                case 74:
                    shift = 102;
                    break;
                case 75:
                    shift = 93;
                    break;
                case 76:
                    shift = 204;
                    break;
                case 77:
                    shift = 73;
                    break;
                case 78:
                    shift = 249;
                    break;
                case 79:
                    shift = 91;
                    break;
                case 80:
                    shift = 179;
                    break;
                case 81:
                    shift = 65;
                    break;
                case 82:
                    shift = 97;
                    break;
                case 83:
                    shift = 251;
                    break;
                case 84:
                    shift = 80;
                    break;
                case 85:
                    shift = 234;
                    break;
                case 86:
                    shift = 109;
                    break;
                case 87:
                    shift = 71;
                    break;
                case 88:
                    shift = 240;
                    break;
                case 89:
                    shift = 79;
                    break;
                case 90:
                    shift = 4;
                    break;
                case 91:
                    shift = 88;
                    break;
                case 92:
                    shift = 76;
                    break;
                case 93:
                    shift = 233;
                    break;
                case 94:
                    shift = 69;
                    break;
                case 95:
                    shift = 24;
                    break;
                case 96:
                    shift = 194;
                    break;
                case 97:
                    shift = 161;
                    break;
                case 98:
                    shift = 95;
                    break;
                case 99:
                    shift = 115;
                    break;
                case 100:
                    shift = 11;
                    break;
                case 101:
                    shift = 52;
                    break;
                case 102:
                    shift = 195;
                    break;
                case 103:
                    shift = 149;
                    break;
                case 104:
                    shift = 121;
                    break;
                case 105:
                    shift = 206;
                    break;
                case 106:
                    shift = 210;
                    break;
                case 107:
                    shift = 94;
                    break;
                case 108:
                    shift = 114;
                    break;
                case 109:
                    shift = 7;
                    break;
                case 110:
                    shift = 66;
                    break;
                case 111:
                    shift = 231;
                    break;
                case 112:
                    shift = 20;
                    break;
                case 113:
                    shift = 32;
                    break;
                case 114:
                    shift = 165;
                    break;
                case 115:
                    shift = 171;
                    break;
                case 116:
                    shift = 77;
                    break;
                case 117:
                    shift = 108;
                    break;
                case 118:
                    shift = 38;
                    break;
                case 119:
                    shift = 180;
                    break;
                case 120:
                    shift = 130;
                    break;
                case 121:
                    shift = 223;
                    break;
                case 122:
                    shift = 116;
                    break;
                case 123:
                    shift = 1;
                    break;
                case 124:
                    shift = 35;
                    break;
                case 125:
                    shift = 203;
                    break;
                case 126:
                    shift = 8;
                    break;
                case 127:
                    shift = 23;
                    break;
                case 128:
                    shift = 147;
                    break;
                case 129:
                    shift = 118;
                    break;
                case 130:
                    shift = 128;
                    break;
                case 131:
                    shift = 169;
                    break;
                case 132:
                    shift = 126;
                    break;
                case 133:
                    shift = 21;
                    break;
                case 134:
                    shift = 202;
                    break;
                case 135:
                    shift = 237;
                    break;
                case 136:
                    shift = 74;
                    break;
                case 137:
                    shift = 220;
                    break;
                case 138:
                    shift = 107;
                    break;
                case 139:
                    shift = 87;
                    break;
                case 140:
                    shift = 173;
                    break;
                case 141:
                    shift = 16;
                    break;
                case 142:
                    shift = 123;
                    break;
                case 143:
                    shift = 56;
                    break;
                case 144:
                    shift = 148;
                    break;
                case 145:
                    shift = 190;
                    break;
                case 146:
                    shift = 58;
                    break;
                case 147:
                    shift = 221;
                    break;
                case 148:
                    shift = 29;
                    break;
                case 149:
                    shift = 235;
                    break;
                case 150:
                    shift = 159;
                    break;
                case 151:
                    shift = 236;
                    break;
                case 152:
                    shift = 46;
                    break;
                case 153:
                    shift = 78;
                    break;
                case 154:
                    shift = 42;
                    break;
                case 155:
                    shift = 222;
                    break;
                case 156:
                    shift = 15;
                    break;
                case 157:
                    shift = 193;
                    break;
                case 158:
                    shift = 9;
                    break;
                case 159:
                    shift = 162;
                    break;
                case 160:
                    shift = 253;
                    break;
                case 161:
                    shift = 55;
                    break;
                case 162:
                    shift = 98;
                    break;
                case 163:
                    shift = 254;
                    break;
                case 164:
                    shift = 81;
                    break;
                case 165:
                    shift = 0;
                    break;
                case 166:
                    shift = 238;
                    break;
                case 167:
                    shift = 110;
                    break;
                case 168:
                    shift = 224;
                    break;
                case 169:
                    shift = 188;
                    break;
                case 170:
                    shift = 120;
                    break;
                case 171:
                    shift = 144;
                    break;
                case 172:
                    shift = 100;
                    break;
                case 173:
                    shift = 41;
                    break;
                case 174:
                    shift = 12;
                    break;
                case 175:
                    shift = 6;
                    break;
                case 176:
                    shift = 50;
                    break;
                case 177:
                    shift = 85;
                    break;
                case 178:
                    shift = 125;
                    break;
                case 179:
                    shift = 82;
                    break;
                case 180:
                    shift = 255;
                    break;
                case 181:
                    shift = 196;
                    break;
                case 182:
                    shift = 228;
                    break;
                case 183:
                    shift = 250;
                    break;
                case 184:
                    shift = 90;
                    break;
                case 185:
                    shift = 241;
                    break;
                case 186:
                    shift = 22;
                    break;
                case 187:
                    shift = 170;
                    break;
                case 188:
                    shift = 62;
                    break;
                case 189:
                    shift = 163;
                    break;
                case 190:
                    shift = 185;
                    break;
                case 191:
                    shift = 157;
                    break;
                case 192:
                    shift = 26;
                    break;
                case 193:
                    shift = 47;
                    break;
                case 194:
                    shift = 168;
                    break;
                case 195:
                    shift = 106;
                    break;
                case 196:
                    shift = 13;
                    break;
                case 197:
                    shift = 51;
                    break;
                case 198:
                    shift = 227;
                    break;
                case 199:
                    shift = 27;
                    break;
                case 200:
                    shift = 183;
                    break;
                case 201:
                    shift = 25;
                    break;
                case 202:
                    shift = 199;
                    break;
                case 203:
                    shift = 33;
                    break;
                case 204:
                    shift = 67;
                    break;
                case 205:
                    shift = 186;
                    break;
                case 206:
                    shift = 104;
                    break;
                case 207:
                    shift = 164;
                    break;
                case 208:
                    shift = 60;
                    break;
                case 209:
                    shift = 198;
                    break;
                case 210:
                    shift = 61;
                    break;
                case 211:
                    shift = 182;
                    break;
                case 212:
                    shift = 212;
                    break;
                case 213:
                    shift = 205;
                    break;
                case 214:
                    shift = 83;
                    break;
                case 215:
                    shift = 214;
                    break;
                case 216:
                    shift = 141;
                    break;
                case 217:
                    shift = 34;
                    break;
                case 218:
                    shift = 175;
                    break;
                case 219:
                    shift = 54;
                    break;
                case 220:
                    shift = 242;
                    break;
                case 221:
                    shift = 211;
                    break;
                case 222:
                    shift = 230;
                    break;
                case 223:
                    shift = 226;
                    break;
                case 224:
                    shift = 103;
                    break;
                case 225:
                    shift = 18;
                    break;
                case 226:
                    shift = 53;
                    break;
                case 227:
                    shift = 225;
                    break;
                case 228:
                    shift = 86;
                    break;
                case 229:
                    shift = 75;
                    break;
                case 230:
                    shift = 72;
                    break;
                case 231:
                    shift = 166;
                    break;
                case 232:
                    shift = 135;
                    break;
                case 233:
                    shift = 229;
                    break;
                case 234:
                    shift = 49;
                    break;
                case 235:
                    shift = 111;
                    break;
                case 236:
                    shift = 247;
                    break;
                case 237:
                    shift = 209;
                    break;
                case 238:
                    shift = 167;
                    break;
                case 239:
                    shift = 30;
                    break;
                case 240:
                    shift = 44;
                    break;
                case 241:
                    shift = 156;
                    break;
                case 242:
                    shift = 146;
                    break;
                case 243:
                    shift = 154;
                    break;
                case 244:
                    shift = 140;
                    break;
                case 245:
                    shift = 151;
                    break;
                case 246:
                    shift = 14;
                    break;
                case 247:
                    shift = 174;
                    break;
                case 248:
                    shift = 2;
                    break;
                case 249:
                    shift = 137;
                    break;
                case 250:
                    shift = 138;
                    break;
                case 251:
                    shift = 145;
                    break;
                case 252:
                    shift = 176;
                    break;
                case 253:
                    shift = 92;
                    break;
                case 254:
                    shift = 252;
                    break;
                default:
                    shift = 184;
                    break;
            }
            int base = shift;
            int mixed;
            // mixed is seed ^ key; its low byte minus base, wrapped into 0..255, starts the key
            // for even positions, e.g. low byte 10 with base 20 gives -10, then 246.
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Bits 8 to 15 of mixed give the odd-position key the same way; bits above 15 play no
            // part.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys, each updated after its char is
            // decoded.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int at = i;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    // The key rotates right by three within eight bits, then mixes in the char
                    // just decoded, so each char depends on all earlier output of the same parity;
                    // e.g. key 9 rotates to 33, and a decoded char 65 then gives 33 ^ 65 = 96.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored, so later calls for this slot return the cached string without
            // decoding again.
            ExtensionSpec.cache[slot] = new String(chars).intern();
        }
        return ExtensionSpec.cache[slot];
    }

    /**
     * Throws the given Throwable as T; the cast is erased, so checked exceptions pass without a
     * throws clause. It never returns normally, and the RuntimeException return type lets callers
     * write throw rethrow$(t), which the compiler treats as ending the path.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
