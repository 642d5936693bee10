/*
 * Builds a detail component whose constructor checks its two arguments, derives several keys from
 * user_id, obtains a Runnable through a reflected call and, when one exists, wraps it in a single
 * ActionItem2 inside an ActionSpec that is stored on the component together with the descriptor.
 * It then registers a callback that hands each ActionDescriptor to the ConfirmationChecker. Static
 * helpers find a project data context, turn an action id into a Runnable that performs that IDE
 * action, query or close the focused dialog and build argument error messages. Every text they use
 * comes from decrypt, which fills its cache lazily, and each helper routes any Throwable through
 * rethrow.
 */
package com.intellij.ide.actionhelpers;

import com.intellij.ide.DataManager;
import com.intellij.ide.plugin.ActionDescriptor;
import com.intellij.ide.plugin.CacheGuard;
import com.intellij.ide.plugin.reflect.ReflectionAccess;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.debugger.render.ReflectiveDialogWrapper;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nearly every member is called through a Method or Field that ReflectionAccess resolves from a
 * long id and a key, so calls between members are mostly not visible as direct calls.
 */
class ActionLauncher extends DetailComponent implements MarkerSession {
    private static final Logger logger;
    /**
     * Both tables have 12 slots and share an index: encryptedStrings is filled once in the static
     * block, and decryptedStrings starts empty and is filled slot by slot by decrypt.
     */
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Start value of the string key, picked by the first character of each encrypted string
    private static final int[] SHIFT_TABLE = {
            251, 183, 113, 122, 195, 249, 139, 70, 49, 167,
            237, 76, 78, 119, 14, 241, 62, 175, 87, 98,
            93, 43, 179, 225, 165, 253, 131, 68, 130, 255,
            206, 13, 242, 81, 1, 109, 254, 124, 82, 50,
            71, 141, 129, 247, 161, 190, 152, 238, 115, 6,
            20, 31, 117, 200, 135, 21, 250, 32, 217, 163,
            156, 56, 23, 16, 187, 164, 45, 224, 103, 61,
            94, 80, 12, 166, 252, 154, 227, 100, 34, 126,
            181, 215, 199, 66, 235, 53, 79, 75, 110, 28,
            83, 176, 3, 118, 213, 180, 92, 64, 182, 8,
            114, 89, 29, 239, 149, 231, 155, 173, 185, 10,
            36, 25, 30, 207, 108, 11, 102, 125, 121, 17,
            234, 151, 54, 55, 37, 159, 218, 134, 208, 44,
            219, 229, 192, 26, 52, 88, 222, 7, 189, 86,
            19, 73, 203, 72, 220, 145, 245, 162, 174, 233,
            120, 69, 202, 193, 143, 39, 0, 41, 96, 147,
            133, 65, 9, 127, 209, 230, 38, 132, 178, 226,
            236, 171, 18, 138, 97, 223, 243, 240, 210, 137,
            116, 101, 77, 169, 244, 211, 60, 172, 35, 248,
            136, 105, 214, 146, 150, 27, 228, 128, 153, 246,
            33, 232, 112, 158, 201, 144, 148, 74, 99, 2,
            142, 59, 22, 40, 157, 123, 4, 177, 47, 205,
            111, 160, 58, 42, 63, 196, 170, 221, 51, 216,
            67, 15, 184, 107, 90, 104, 168, 194, 191, 212,
            106, 197, 57, 186, 5, 91, 204, 46, 84, 140,
            188, 95, 85, 198, 48, 24
    };

    static {
        // Each pass decodes one chunk of packed into the next slot of decoded, so the number of
        // chunks across both parts must not exceed the 12 slots.
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Holds the length of the first chunk; every later length is read from the character that
        // follows the chunk before it.
        char chunkLength = '\u001a';
        int offset = -1;
        int seed = 22;
        boolean lastPart = false;
        // Runs over the first packed part with seed 22, then resets and runs over the second part
        // with seed 59, and stops after that second part.
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // XOR every character with the seed and a seven-entry rotating mask
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                // Each character is XORed with the seed combined with the mask for its position,
                // so with seed 22 and index 0 the character is XORed with 22 ^ 123 = 109.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets equal decoded texts share one String instance.
            decoded[count++] = new String(chars).intern();
            // The character after a chunk gives the next chunk's length, and the pre-increment at
            // the top of the loop then skips over that length character.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // When the part is exhausted and lastPart is already set, both parts have been
            // decoded.
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0015';
            offset = -1;
            seed = 59;
            lastPart = true;
        }
        // The logger is assigned only after the string tables are ready.
        encryptedStrings = decoded;
        decryptedStrings = new String[12];
        logger = Logger.getInstance(ActionLauncher.class);
    }

    /**
     * user_id is not stored; each derived key is user_id XORed with its own constant and is passed
     * to reflected calls or to decrypt.
     */
    ActionLauncher(@NotNull ActionDescriptor actionDescriptor, @NotNull ConfirmationChecker confirmationChecker,
                   long user_id) {
        // checkArguments runs inside the super argument list, so null arguments are rejected
        // before DetailComponent is constructed. The second value is the high 32 bits of the mixed
        // id and the third is its low 32 bits, zero-extended: for example 0x0000000500000007
        // splits into 5 and 7.
        super(checkArguments(actionDescriptor, confirmationChecker, user_id),
                (int) ((user_id ^ 0x3396cd5bdd40L) >>> 32), (user_id ^ 0x3396cd5bdd40L) << 32 >>> 32);
        long runnableKey = user_id ^ 0x6a0bc177591fL;
        long textKey = user_id ^ 0x499005b8a6f9L;
        long markerBits = user_id ^ 0x1e0ac9809c7L;
        int markerKey = (int) (markerBits >>> 32);
        // Shifting left then unsigned-right by 32 keeps only the low 32 bits, as a non-negative
        // long.
        long markerSalt = markerBits << 32 >>> 32;
        long checkerKey = user_id ^ 0xf17481d03a1L;
        try {
            // members are reached through ids that ReflectionAccess resolves
            Object[] runnableArgs = ReflectionAccess.args(runnableKey,
                    decrypt(-83622660 + -(char) -3904, 83622660 + (char) -27775, (int) user_id));
            Method runnableFactory = ReflectionAccess.method(-7141423167997992654L, user_id);
            Runnable runnable;
            try {
                // Any exception thrown by the invoked method is unwrapped, so callers see the
                // original Throwable and not InvocationTargetException.
                runnable = (Runnable) runnableFactory.invoke(null, runnableArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionItem2 actionItem;
            try {
                // With no Runnable, no item is built and the spec later receives an empty item
                // array.
                if (runnable != null) {
                    Object[] textArgs = ReflectionAccess.args(textKey,
                            decrypt(-83622660 + -(char) -3905, 83622660 + (char) -8925, (int) user_id), new Object[0]);
                    Method textMethod = ReflectionAccess.method(-7393203218449797643L, user_id);
                    String itemText;
                    try {
                        itemText = (String) textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The item text comes from another reflected call that takes a decrypt result
                    // and an empty argument array.
                    actionItem = new ActionItem2(itemText, source -> {
                        try {
                            long closeKey = 69443715851021L;
                            Object[] closeArgs = ReflectionAccess.args(closeKey ^ 0x513f89757efaL);
                            Method closeMethod = ReflectionAccess.method(-1800188478046474516L, closeKey);
                            try {
                                // This reflected static call is made with a key fixed in the
                                // handler and finishes before the captured runnable runs; if it
                                // throws, the runnable is skipped.
                                closeMethod.invoke(null, closeArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            runnable.run();
                        } catch (Throwable undeclared) {
                            throw rethrow(undeclared);
                        }
                    });
                } else {
                    actionItem = null;
                }
            } catch (IllegalArgumentException e) {
                // unwrapException returns its argument unchanged, so the IllegalArgumentException
                // propagates as it is.
                throw unwrapException(e);
            }
            // The spec holds either exactly one item or none at all.
            ActionItem2[] actionItem2Arr = actionItem != null ? new ActionItem2[] { actionItem } : new ActionItem2[0];
            Object[] titleArgs = ReflectionAccess.args(textKey,
                    decrypt(-83622660 + -(char) -3906, -83622660 + -(char) -22320, (int) user_id), new Object[0]);
            Method titleMethod = ReflectionAccess.method(-7393203218449797643L, user_id);
            String string2;
            try {
                string2 = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The boolean passed to ActionSpec is always false here.
            ActionSpec actionSpec = new ActionSpec(string2, false, actionItem2Arr);
            Object[] specArgs = ReflectionAccess.args(markerKey,
                    ReflectionAccess.field(-7325543463903438081L, user_id).get(null), actionSpec, markerSalt);
            Method markSpec = ReflectionAccess.method(-7289404769655072840L, user_id);
            try {
                // The spec and the descriptor are both stored through the same reflected method on
                // this, each paired with a value read from its own static field, using markerKey
                // and markerSalt.
                markSpec.invoke(this, specArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] descriptorArgs = ReflectionAccess.args(markerKey,
                    ReflectionAccess.field(-7323447286423433395L, user_id).get(null), actionDescriptor, markerSalt);
            Method markDescriptor = ReflectionAccess.method(-7289404769655072840L, user_id);
            try {
                markDescriptor.invoke(this, descriptorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The field read at this point with the same id as the descriptor's is passed to the
            // listener registration below.
            Object statusEvents = ReflectionAccess.field(-7332129240358887738L, user_id).get(null);
            Object actions = ReflectionAccess.field(-7323447286423433395L, user_id).get(null);
            Object[] checkerArgs = ReflectionAccess.args(confirmationChecker);
            Method checkChecker = ReflectionAccess.method(-7291936863780360222L, user_id);
            try {
                // confirmationChecker is handed to a reflected static call before the callback is
                // registered, and an exception thrown by that call stops construction.
                checkChecker.invoke(null, checkerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listenerArgs = ReflectionAccess.args(statusEvents, actions, checkerKey,
                    (Function<ActionDescriptor, String>) descriptor -> confirmationChecker.confirm(descriptor));
            Method register = ReflectionAccess.method(-7334685315761606375L, user_id);
            try {
                register.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            // Any Throwable from the steps above leaves the constructor unchanged through rethrow,
            // which throws it without wrapping.
            throw rethrow(undeclared);
        }
    }

    /**
     * Error codes 0 and 1 make throwFormattedError throw IllegalArgumentException, so the return
     * is reached only when both arguments are non-null.
     */
    private static ComponentContext checkArguments(ActionDescriptor actionDescriptor,
                                                   ConfirmationChecker confirmationChecker, long user_id) {
        try {
            if (actionDescriptor == null) {
                throwFormattedError(0);
            }
            if (confirmationChecker == null) {
                throwFormattedError(1);
            }
            // The returned ComponentContext is read from a static field resolved by id.
            return (ComponentContext) ReflectionAccess.field(-7289659243170854704L, user_id).get(null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns null when no project can be found or the chosen project is disposed.
     */
    @Nullable
    private static DataContext getProjectDataContext(long ignoredUserId) {
        try {
            CacheGuard[] guards = GuardRegistry.current();
            Project project = null;
            Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
            // When guards is non-null and a window has focus, the project is taken from that
            // window's data context.
            if (guards == null || window != null) {
                Object focused = guards == null
                        ? window
                        : CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
                project = (Project) focused;
            }
            // Falls back to the first open project only for a positive id, and returns null when
            // no project is open.
            if (ignoredUserId > 0L && guards != null && project == null) {
                Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
                if (openProjects.length == 0) {
                    return null;
                }
                project = openProjects[0];
            }
            // A disposed project yields null instead of a context built from it.
            if (guards != null && project.isDisposed()) {
                return null;
            }
            return SimpleDataContext.getProjectContext(project);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns null whenever the action cannot run; otherwise returns a Runnable that performs the
     * action with an event built now, so the data context is captured at creation time and not
     * when the Runnable runs.
     */
    @Nullable
    private static Runnable createActionRunnable(@NotNull long testActionBypass, @NotNull String actionId) {
        try {
            long checkKey = testActionBypass ^ 0x2d0f67ac7a9cL;
            long contextKey = testActionBypass ^ 0x6b2a35ba7568L;
            CacheGuard[] guards = GuardRegistry.current();
            // A null actionId is reported through a reflected call with code 3, which matches the
            // code throwFormattedError uses for its third message variant.
            if (actionId == null) {
                Object[] errorArgs = ReflectionAccess.args(3);
                Method reportNull = ReflectionAccess.method(-4542615175551489007L, testActionBypass);
                try {
                    reportNull.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A positive id with no Application instance yields null before any action lookup.
            if (testActionBypass > 0L && ApplicationManager.getApplication() == null) {
                return null;
            }
            boolean unavailable = PlatformUtils.isJetBrainsClient();
            // With guards present and a non-negative id, a JetBrains Client platform returns null
            // at once; otherwise a reflected check may veto the run.
            if (testActionBypass >= 0L && guards != null) {
                if (unavailable) {
                    return null;
                }
                Object[] checkArgs = ReflectionAccess.args(checkKey);
                Method check = ReflectionAccess.method(-4542657445870934271L, testActionBypass);
                Boolean allowed;
                try {
                    allowed = (Boolean) check.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only an explicit FALSE blocks the run; a null result counts as allowed.
                unavailable = Boolean.FALSE.equals(allowed);
            }
            if (unavailable) {
                return null;
            }
            AnAction action = ActionManager.getInstance().getAction(actionId);
            Object contextSource = action;
            // For a positive id a missing action returns null, and the data context comes from a
            // reflected call instead of from the action.
            if (testActionBypass > 0L) {
                if (action == null) {
                    return null;
                }
                Object[] contextArgs = ReflectionAccess.args(contextKey);
                Method contextFactory = ReflectionAccess.method(-4542528159334057094L, testActionBypass);
                try {
                    contextSource = contextFactory.invoke(null, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For ids of zero or below, contextSource is still the action object itself.
            DataContext context = (DataContext) contextSource;
            if (context == null) {
                return null;
            }
            AnActionEvent createEvent = AnActionEvent.createEvent(action, context, null,
                    decrypt(291368610 - (char) -22911, 291368610 - (char) -27675, (int) testActionBypass),
                    ActionUiKind.NONE, null);
            // The enabled-and-visible test applies when the id is not positive or guards exist,
            // and the presentation is updated first only for a positive id; when neither check
            // applies, the action is performed without checking its presentation.
            if (testActionBypass <= 0L || guards != null) {
                if (testActionBypass > 0L) {
                    ActionUtil.updateAction(action, createEvent);
                }
                if (!createEvent.getPresentation().isEnabledAndVisible()) {
                    return null;
                }
            }
            final AnAction anAction = action;
            final AnActionEvent anActionEvent = createEvent;
            return () -> {
                ActionUtil.performAction(anAction, anActionEvent);
            };
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the Runnable from a reflected factory, or null after logging when the factory throws
     * an Exception.
     */
    @Nullable
    private static Runnable loadRunnable(@NotNull long allActionRunner, @NotNull String actionBypass) {
        try {
            long runnableKey = allActionRunner ^ 0x4d652b290501L;
            CacheGuard[] guards = GuardRegistry.current();
            // A null actionBypass is reported with code 2 only when guards are present; otherwise
            // the null is passed on to the factory.
            if (guards != null && actionBypass == null) {
                Object[] errorArgs = ReflectionAccess.args(2);
                Method reportNull = ReflectionAccess.method(-4182666520245212912L, allActionRunner);
                try {
                    reportNull.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Exception failure;
            try {
                Object[] factoryArgs = ReflectionAccess.args(runnableKey, actionBypass);
                Method factory = ReflectionAccess.method(-4182542324176397277L, allActionRunner);
                try {
                    return (Runnable) factory.invoke(null, factoryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                // Only Exception subclasses are logged here; an Error thrown by the factory skips
                // the logging and leaves through the outer rethrow.
                failure = e;
            }
            ((Logger) ReflectionAccess.field(-4182311605622957815L, allActionRunner).get(null)).error(failure);
            return null;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Never returns normally: it always ends by throwing IllegalArgumentException built from a
     * format string and three arguments.
     */
    private static void throwFormattedError(int errorCode) {
        try {
            long key = 28006538895826L;
            CacheGuard[] guards = GuardRegistry.current();
            String message = decrypt(942917580 - (char) -9533, 942917580 - (char) -2736, (int) key);
            Object[] messageArgs = new Object[3];
            // Code 1 picks its own first argument, codes 2 and 3 share one, and every other code,
            // including 0, uses the default; without guards, slots 0 and 2 stay null.
            if (guards != null) {
                switch (errorCode) {
                    case 1:
                        messageArgs[0] = decrypt(942917580 - (char) -9535, 942917580 - (char) -3362, (int) key);
                        break;
                    case 2:
                    case 3:
                        messageArgs[0] = decrypt(942917580 - (char) -9534, -942917580 - -(char) -7964, (int) key);
                        break;
                    default:
                        messageArgs[0] = decrypt(942917580 - (char) -9532, 942917580 - (char) -7359, (int) key);
                        break;
                }
            }
            // The second format argument is the same for every error code.
            messageArgs[1] = decrypt(942917580 - (char) -9529, 942917580 - (char) -6538, (int) key);
            if (guards != null) {
                // Codes 2 and 3 each pick their own third argument, and all other codes use the
                // default.
                switch (errorCode) {
                    case 2:
                        messageArgs[2] = decrypt(942917580 - (char) -9531, -942917580 - -(char) -3239, (int) key);
                        break;
                    case 3:
                        messageArgs[2] = decrypt(942917580 - (char) -9530, 942786510 + (char) -12621, (int) key);
                        break;
                    default:
                        messageArgs[2] = decrypt(942917580 - (char) -9528, -942786510 + -(char) -16271, (int) key);
                        break;
                }
            }
            // The IllegalArgumentException is caught by the Throwable handler below and leaves
            // unchanged through rethrow.
            throw new IllegalArgumentException(String.format(message, messageArgs));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception unwrapException(Exception thrown) {
        return thrown;
    }

    /**
     * Looks up one of the 12 texts by id and decodes it only on first use, after which the cached
     * String is returned.
     */
    private static String decrypt(int id, int salt, int key) {
        // Only the low 16 bits of the mixed value form the index, and that index must fall within
        // the 12 table slots.
        int index = (id ^ key ^ 0xffff8cdf) & 0xffff;
        if (ActionLauncher.decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            // SHIFT_TABLE has 256 entries, so masking the first character with 0xff always gives a
            // valid index.
            int shift = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = salt ^ key;
            // Subtracting the shift can go negative and is wrapped into 0..255: for example, a low
            // byte of 10 with a shift of 30 gives -20 + 256 = 236.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions each use their own rolling key
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each decoded character, the key is rotated right by 3 within eight
                    // bits and XORed with that character: a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded text is cached, so later calls with the same index skip the decoding.
            ActionLauncher.decryptedStrings[index] = new String(chars).intern();
        }
        return ActionLauncher.decryptedStrings[index];
    }

    /**
     * The unchecked cast to T lets checked Throwables leave methods that do not declare them, and
     * the RuntimeException return type lets callers write throw rethrow(x) so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns null when guards exist and the focused dialog is not a ReflectiveDialogWrapper;
     * otherwise it returns the Boolean from a reflected method invoked on that dialog.
     */
    @Nullable
    private static Boolean isDialogActive(long ignoredUserId) {
        try {
            long queryKey = ignoredUserId ^ 0x3615b0673a34L;
            CacheGuard[] guards = GuardRegistry.current();
            DialogWrapper focused = DialogWrapper.findInstanceFromFocus();
            if (guards != null && !(focused instanceof ReflectiveDialogWrapper)) {
                return null;
            }
            ReflectiveDialogWrapper dialogWrapper = (ReflectiveDialogWrapper) focused;
            Object[] queryArgs = ReflectionAccess.args(queryKey);
            Method query = ReflectionAccess.method(-5015095576067822692L, ignoredUserId);
            boolean active;
            try {
                // The result is unboxed into a boolean before it is returned, so a null result
                // from the method throws a NullPointerException here.
                active = (Boolean) query.invoke(dialogWrapper, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return active;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Closes the dialog that owns focus unless a reflected check returns FALSE.
     */
    private static void closeFocusedDialog(long ignoredUserId) {
        try {
            long checkKey = ignoredUserId ^ 0x416da0782396L;
            CacheGuard[] guards = GuardRegistry.current();
            Object[] checkArgs = ReflectionAccess.args(checkKey);
            Method check = ReflectionAccess.method(-7350066472799945205L, ignoredUserId);
            Boolean active;
            try {
                active = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null result from the check does not stop the close.
            if (Boolean.FALSE.equals(active)) {
                return;
            }
            DialogWrapper dialogWrapper = DialogWrapper.findInstanceFromFocus();
            // With guards present, nothing happens when no dialog owns focus.
            if (guards != null && dialogWrapper == null) {
                return;
            }
            // The dialog closes with exit code 0 and the OK flag set to true.
            dialogWrapper.close(0, true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
