package com.valmetix.internal;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.brabelio.client.core.ActivityTracker;
import com.valmetix.core.licensing.ConfigStore;
import com.brabelio.client.core.ConsentHelper;
import com.plugin.licensing.core.ContextHolder;
import com.brabelio.plugin.core.DelayedRunner;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.core.licensing.LicensedEntity;
import com.plugin.licensing.core.StartReason;
import com.plugin.licensing.core.model.ConsentRecord;
import com.plugin.licensing.core.model.ContextFactory;
import com.brabelio.ui.ErrorDialogs;

/**
 * Per-project licensing task: registers a feedback request for each record,
 * reports the failed ones and notifies the project.
 */
public class ProjectLicenseTask extends PluginLoader {
    private final ActivityTracker holder;
    private final ConfigStore config;
    private final ContextHolder resultSink;

    private final BiConsumer<? super Project, Boolean> projectAction;
    private final BiConsumer<? super Project, ? super LicensingFacade> licenseAction;
    private final Future<? extends Project> projectFuture;
    private final Descriptor context2;
    private final String name;
    private final File file;
    private final Collection<ConsentRecord> items;
    private final String label;

    private volatile boolean running2 = true;

    // Encoded string table; entries are decoded on first use by decodeString
    private static final String[] strings2;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[12];
        int stringIndex = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLen = '\u0015';
        int pos = -1;

        l1:
        while (true) {
            int key = 91;
            pos++;
            String piece = source.substring(pos, pos + chunkLen);
            int modeBit = -1;

            while (true) {
                char[] chars = piece.toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 67;
                            break;
                        case 1:
                            mask = 38;
                            break;
                        case 2:
                            mask = 22;
                            break;
                        case 3:
                            mask = 6;
                            break;
                        case 4:
                            mask = 49;
                            break;
                        case 5:
                            mask = 75;
                            break;
                        default:
                            mask = 80;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (key ^ mask));
                    j++;
                } while (j < chars.length);

                String s2 = new String(chars).intern();
                switch (modeBit) {
                    case 0:
                        strings[stringIndex++] = s2;
                        if ((pos += chunkLen) < sourceLength) {
                            chunkLen = source.charAt(pos);
                        } else {
                            strings2 = strings;
                            decodedStrings = new String[12];
                            break l1;
                        }
                        break;
                    default:
                        strings[stringIndex++] = s2;
                        if ((pos += chunkLen) < sourceLength) {
                            chunkLen = source.charAt(pos);
                            continue l1;
                        }

                        source = "";
                        sourceLength = "".length();
                        chunkLen = '\u0006';
                        pos = -1;
                        break;
                }

                key = 108;
                pos++;
                piece = source.substring(pos, pos + chunkLen);
                modeBit = 0;
            }
        }
    }

    public ProjectLicenseTask(
            Descriptor descriptor,
            int id,
            String name,
            Collection<ConsentRecord> records,
            UserIdStore userIdStore,
            String label,
            Future<? extends Project> projectFuture,
            BiConsumer<? super Project, Boolean> projectAction,
            BiConsumer<? super Project, ? super LicensingFacade> licenseAction,
            @NotNull File file) {
        super(new LazyValue(() -> null), userIdStore);
        long key = 22007993446845L ^ 0x3bd53a6ada50L;
        this.context2 = descriptor;
        this.label = label;
        this.items = Collections.unmodifiableCollection(records);
        this.projectFuture = projectFuture;
        this.name = name;
        this.file = file;
        this.config = new ProjectTracker(descriptor, name, id);
        this.holder = new ActivityTracker(descriptor);
        this.resultSink = new ErrorDialogs(new ContextFactory(key, descriptor.getContext()));
        this.projectAction = projectAction;
        this.licenseAction = licenseAction;
    }

    @Override
    protected boolean shouldRun() {
        return running2;
    }

    @Override
    public ContextHolder getResultSink() {
        return resultSink;
    }

    @Override
    @NotNull
    public ActivityTracker getHolder() {
        return holder;
    }

    @Override
    public String describe() {
        long key = 125916326252105L;
        return ConsentHelper.format(
                decodeString(-770036250 - 7152, -770036250 - -14188, (int) key),
                name + decodeString(-770036250 - 7151, 770036250 + 4572, (int) key));
    }

    @Override
    public ConfigStore getConfig() {
        return config;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void load(@NotNull StartReason reason) {
        for (ConsentRecord ci : items) {
            entries.add(new FeedbackRequest(this, ci, label, file));
        }
        try {
            reason.run();
        } finally {
            loadLicensingPlugin(Collections.emptyList());
            Collection<?> failed = collectPlugins(true, null);
            started = true;
            if (failed.isEmpty()) {
                finish(StartReason.DEFAULT);
            } else {
                // check again in 15 minutes
                scheduler.schedule(900000L, this);
                FeedbackRequest fr = (FeedbackRequest) failed.iterator().next();
                Descriptor descriptor = fr.getDescriptor();
                ProjectOpener.open(projectFuture,
                        (Application app) -> notifyError(app, descriptor, null));
            }
        }
    }

    @Override
    protected final void runOnIdle() {
        notifyProject(false);
    }

    @Override
    protected final void loadPluginsAsync() {
        notifyProject(true);
    }

    private void notifyProject(boolean loaded) {
        try {
            Project proj = projectFuture.get(10L, TimeUnit.MILLISECONDS);
            if (proj == null) {
                return;
            }
            if (!proj.isDisposed()) {
                Application app = ApplicationManager.getApplication();
                if (app == null) {
                    return;
                }
                Runnable action = () -> {
                    if (!proj.isDisposed()) {
                        projectAction.accept(proj, loaded);
                    }
                };

                app.invokeLater(action, ModalityState.nonModal());
            }
        } catch (Throwable ignored) {
        }
    }

    @NotNull
    @Override
    public Deferred<?> launchDeferred() {
        long key = 114213564295285L ^ 0x3e949c321b5cL;
        Deferred<?> baseDeferred = super.launchDeferred();

        if (projectFuture.isDone() && !projectFuture.isCancelled()) {
            return DelayedRunner.chain(
                    GlobalScope.INSTANCE,
                    baseDeferred,
                    key,
                    lastResult -> {
                        if (lastResult instanceof LicensingFacade) {
                            try {
                                Project proj = projectFuture.get();
                                Application app = ApplicationManager.getApplication();
                                app.invokeLater(
                                        () -> licenseAction.accept(proj, (LicensingFacade) lastResult),
                                        ModalityState.any());
                            } catch (Throwable ignored) {
                            }
                        }
                        return lastResult;
                    });
        }
        return baseDeferred;
    }

    @Override
    protected void stop() {
        try {
            running2 = false;
            for (TaskState ce : entries) {
                Collection<? extends LicensedEntity> cs = ce.getEntries();
                for (LicensedEntity c : cs) {
                    c.cancel();
                }
            }
        } finally {
            super.stop();
        }
    }

    // Decodes an entry of the string table and caches the result
    private static String decodeString(int half1, int half2, int fileIndex) {
        int slotIndex = (half1 ^ fileIndex ^ 0xffffdfbf) & 0xffff;
        if (decodedStrings[slotIndex] == null) {
            char[] chars = strings2[slotIndex].toCharArray();
            int baseKey;
            switch (chars[0] & 255) {
                case 0: baseKey = 72; break;
                case 1: baseKey = 54; break;
                case 2: baseKey = 199; break;
                case 3: baseKey = 172; break;
                case 4: baseKey = 179; break;
                case 5: baseKey = 25; break;
                case 6: baseKey = 120; break;
                case 7: baseKey = 20; break;
                case 8: baseKey = 206; break;
                case 9: baseKey = 83; break;
                case 10: baseKey = 22; break;
                case 11: baseKey = 153; break;
                case 12: baseKey = 108; break;
                case 13: baseKey = 3; break;
                case 14: baseKey = 198; break;
                case 15: baseKey = 243; break;
                case 16: baseKey = 100; break;
                case 17: baseKey = 86; break;
                case 18: baseKey = 35; break;
                case 19: baseKey = 138; break;
                case 20: baseKey = 109; break;
                case 21: baseKey = 187; break;
                case 22: baseKey = 52; break;
                case 23: baseKey = 105; break;
                case 24: baseKey = 96; break;
                case 25: baseKey = 165; break;
                case 26: baseKey = 240; break;
                case 27: baseKey = 254; break;
                case 28: baseKey = 160; break;
                case 29: baseKey = 7; break;
                case 30: baseKey = 34; break;
                case 31: baseKey = 134; break;
                case 32: baseKey = 118; break;
                case 33: baseKey = 210; break;
                case 34: baseKey = 146; break;
                case 35: baseKey = 111; break;
                case 36: baseKey = 171; break;
                case 37: baseKey = 68; break;
                case 38: baseKey = 60; break;
                case 39: baseKey = 92; break;
                case 40: baseKey = 48; break;
                case 41: baseKey = 247; break;
                case 42: baseKey = 32; break;
                case 43: baseKey = 74; break;
                case 44: baseKey = 204; break;
                case 45: baseKey = 124; break;
                case 46: baseKey = 250; break;
                case 47: baseKey = 115; break;
                case 48: baseKey = 80; break;
                case 49: baseKey = 70; break;
                case 50: baseKey = 174; break;
                case 51: baseKey = 17; break;
                case 52: baseKey = 232; break;
                case 53: baseKey = 41; break;
                case 54: baseKey = 220; break;
                case 55: baseKey = 94; break;
                case 56: baseKey = 194; break;
                case 57: baseKey = 30; break;
                case 58: baseKey = 217; break;
                case 59: baseKey = 14; break;
                case 60: baseKey = 149; break;
                case 61: baseKey = 195; break;
                case 62: baseKey = 164; break;
                case 63: baseKey = 59; break;
                case 64: baseKey = 91; break;
                case 65: baseKey = 188; break;
                case 66: baseKey = 214; break;
                case 67: baseKey = 62; break;
                case 68: baseKey = 27; break;
                case 69: baseKey = 104; break;
                case 70: baseKey = 45; break;
                case 71: baseKey = 177; break;
                case 72: baseKey = 211; break;
                case 73: baseKey = 224; break;
                case 74: baseKey = 103; break;
                case 75: baseKey = 65; break;
                case 76: baseKey = 182; break;
                case 77: baseKey = 227; break;
                case 78: baseKey = 190; break;
                case 79: baseKey = 37; break;
                case 80: baseKey = 185; break;
                case 81: baseKey = 191; break;
                case 82: baseKey = 192; break;
                case 83: baseKey = 87; break;
                case 84: baseKey = 141; break;
                case 85: baseKey = 223; break;
                case 86: baseKey = 13; break;
                case 87: baseKey = 162; break;
                case 88: baseKey = 221; break;
                case 89: baseKey = 102; break;
                case 90: baseKey = 151; break;
                case 91: baseKey = 252; break;
                case 92: baseKey = 64; break;
                case 93: baseKey = 9; break;
                case 94: baseKey = 90; break;
                case 95: baseKey = 110; break;
                case 96: baseKey = 36; break;
                case 97: baseKey = 8; break;
                case 98: baseKey = 114; break;
                case 99: baseKey = 166; break;
                case 100: baseKey = 200; break;
                case 101: baseKey = 208; break;
                case 102: baseKey = 230; break;
                case 103: baseKey = 168; break;
                case 104: baseKey = 189; break;
                case 105: baseKey = 159; break;
                case 106: baseKey = 249; break;
                case 107: baseKey = 21; break;
                case 108: baseKey = 42; break;
                case 109: baseKey = 197; break;
                case 110: baseKey = 116; break;
                case 111: baseKey = 84; break;
                case 112: baseKey = 133; break;
                case 113: baseKey = 175; break;
                case 114: baseKey = 207; break;
                case 115: baseKey = 10; break;
                case 116: baseKey = 237; break;
                case 117: baseKey = 75; break;
                case 118: baseKey = 180; break;
                case 119: baseKey = 203; break;
                case 120: baseKey = 135; break;
                case 121: baseKey = 148; break;
                case 122: baseKey = 16; break;
                case 123: baseKey = 144; break;
                case 124: baseKey = 229; break;
                case 125: baseKey = 213; break;
                case 126: baseKey = 255; break;
                case 127: baseKey = 125; break;
                case 128: baseKey = 228; break;
                case 129: baseKey = 2; break;
                case 130: baseKey = 137; break;
                case 131: baseKey = 33; break;
                case 132: baseKey = 136; break;
                case 133: baseKey = 235; break;
                case 134: baseKey = 140; break;
                case 135: baseKey = 107; break;
                case 136: baseKey = 170; break;
                case 137: baseKey = 253; break;
                case 138: baseKey = 139; break;
                case 139: baseKey = 50; break;
                case 140: baseKey = 186; break;
                case 141: baseKey = 40; break;
                case 142: baseKey = 31; break;
                case 143: baseKey = 145; break;
                case 144: baseKey = 222; break;
                case 145: baseKey = 239; break;
                case 146: baseKey = 49; break;
                case 147: baseKey = 73; break;
                case 148: baseKey = 79; break;
                case 149: baseKey = 55; break;
                case 150: baseKey = 244; break;
                case 151: baseKey = 117; break;
                case 152: baseKey = 205; break;
                case 153: baseKey = 218; break;
                case 154: baseKey = 161; break;
                case 155: baseKey = 248; break;
                case 156: baseKey = 126; break;
                case 157: baseKey = 23; break;
                case 158: baseKey = 53; break;
                case 159: baseKey = 47; break;
                case 160: baseKey = 26; break;
                case 161: baseKey = 76; break;
                case 162: baseKey = 251; break;
                case 163: baseKey = 46; break;
                case 164: baseKey = 201; break;
                case 165: baseKey = 19; break;
                case 166: baseKey = 202; break;
                case 167: baseKey = 178; break;
                case 168: baseKey = 71; break;
                case 169: baseKey = 129; break;
                case 170: baseKey = 236; break;
                case 171: baseKey = 58; break;
                case 172: baseKey = 5; break;
                case 173: baseKey = 154; break;
                case 174: baseKey = 98; break;
                case 175: baseKey = 184; break;
                case 176: baseKey = 112; break;
                case 177: baseKey = 12; break;
                case 178: baseKey = 242; break;
                case 179: baseKey = 11; break;
                case 180: baseKey = 0; break;
                case 181: baseKey = 56; break;
                case 182: baseKey = 246; break;
                case 183: baseKey = 131; break;
                case 184: baseKey = 77; break;
                case 185: baseKey = 241; break;
                case 186: baseKey = 155; break;
                case 187: baseKey = 150; break;
                case 188: baseKey = 128; break;
                case 189: baseKey = 233; break;
                case 190: baseKey = 93; break;
                case 191: baseKey = 209; break;
                case 192: baseKey = 231; break;
                case 193: baseKey = 183; break;
                case 194: baseKey = 193; break;
                case 195: baseKey = 95; break;
                case 196: baseKey = 226; break;
                case 197: baseKey = 157; break;
                case 198: baseKey = 85; break;
                case 199: baseKey = 238; break;
                case 200: baseKey = 113; break;
                case 201: baseKey = 119; break;
                case 202: baseKey = 132; break;
                case 203: baseKey = 212; break;
                case 204: baseKey = 163; break;
                case 205: baseKey = 181; break;
                case 206: baseKey = 99; break;
                case 207: baseKey = 142; break;
                case 208: baseKey = 219; break;
                case 209: baseKey = 1; break;
                case 210: baseKey = 63; break;
                case 211: baseKey = 176; break;
                case 212: baseKey = 225; break;
                case 213: baseKey = 152; break;
                case 214: baseKey = 215; break;
                case 215: baseKey = 78; break;
                case 216: baseKey = 127; break;
                case 217: baseKey = 158; break;
                case 218: baseKey = 147; break;
                case 219: baseKey = 169; break;
                case 220: baseKey = 15; break;
                case 221: baseKey = 24; break;
                case 222: baseKey = 6; break;
                case 223: baseKey = 89; break;
                case 224: baseKey = 82; break;
                case 225: baseKey = 143; break;
                case 226: baseKey = 97; break;
                case 227: baseKey = 66; break;
                case 228: baseKey = 121; break;
                case 229: baseKey = 44; break;
                case 230: baseKey = 216; break;
                case 231: baseKey = 18; break;
                case 232: baseKey = 88; break;
                case 233: baseKey = 173; break;
                case 234: baseKey = 123; break;
                case 235: baseKey = 167; break;
                case 236: baseKey = 81; break;
                case 237: baseKey = 43; break;
                case 238: baseKey = 101; break;
                case 239: baseKey = 67; break;
                case 240: baseKey = 106; break;
                case 241: baseKey = 196; break;
                case 242: baseKey = 4; break;
                case 243: baseKey = 28; break;
                case 244: baseKey = 122; break;
                case 245: baseKey = 29; break;
                case 246: baseKey = 69; break;
                case 247: baseKey = 61; break;
                case 248: baseKey = 57; break;
                case 249: baseKey = 38; break;
                case 250: baseKey = 156; break;
                case 251: baseKey = 234; break;
                case 252: baseKey = 245; break;
                case 253: baseKey = 39; break;
                case 254: baseKey = 51; break;
                default: baseKey = 130; break;
            }
            int key = baseKey;
            int contentLen = half2 ^ fileIndex;
            int lo = (contentLen & 255) - key;
            if (lo < 0) {
                lo += 256;
            }
            int hi = (contentLen & '\uffff') >>> 8;
            int hi2 = hi - key;
            if (hi2 < 0) {
                hi2 += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ lo);
                    int rot = lo >>> 3 | lo << 5;
                    lo = (rot ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ hi2);
                    int rot = hi2 >>> 3 | hi2 << 5;
                    hi2 = (rot ^ chars[i]) & 255;
                }
            }
            decodedStrings[slotIndex] = new String(chars).intern();
        }
        return decodedStrings[slotIndex];
    }
}
