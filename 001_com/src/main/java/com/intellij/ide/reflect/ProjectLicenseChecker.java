package com.intellij.ide.reflect;

import com.intellij.ide.license.ActionDescriptor;
import com.intellij.ide.license.ClientContext;
import com.intellij.ide.license.ConsentLevel;
import com.intellij.ide.license.LicenseStore;
import com.intellij.ide.license.NodeContext;
import com.intellij.ide.plugins.info.LicenseFileRecord;
import com.intellij.ide.plugins.info.LicenseKeyReader;
import com.intellij.ide.plugins.info.ProjectRecord;
import com.intellij.ide.debugger.render.ApplicationAction;
import com.intellij.ide.debugger.render.ErrorDialogReporter;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ProjectLicenseChecker extends ThreadStateProbe {
    private final ConsentLevel projectConfig;
    private final ClientContext sessionState;
    private final LicenseStore licenseStore;
    private final BiConsumer<? super Project, Boolean> onResult;
    private final BiConsumer<? super Project, ? super LicensingFacade> onLicensed;
    private final Future<? extends Project> projectFuture;
    private final ActionDescriptor host;
    private final String productCode;
    private final File licenseFile;
    private final Collection<ProjectRecord> licenses;
    private final String licenseToken;
    private volatile boolean initialized;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    public ProjectLicenseChecker(ActionDescriptor actionDescriptor, int stateCode, String productCodeName,
            Collection<ProjectRecord> projectLicenses, int personalizationVariant, String licenseKeyToken,
            Future<? extends Project> projectFuture, long packedKey,
            @NotNull BiConsumer<? super Project, Boolean> onResult,
            BiConsumer<? super Project, ? super LicensingFacade> onLicensed, @NotNull File licenseDirectory) {
        super(((long) personalizationVariant << 32 | packedKey << 32 >>> 32) ^ 0x16177a448b1aL,
                new LazyValue(() -> null));
        // the two key halves are joined into one key from which the member keys are derived
        long key = (long) personalizationVariant << 32 | packedKey << 32 >>> 32;
        long sessionKey = key ^ 0x516c3ef04dc3L;
        long consentKey = key ^ 0x799ca503e153L;
        long tokenKey = key ^ 0x609721e94227L;
        long readerKey = key ^ 0x4f31e6272e49L;
        long storeKey = key ^ 0x1ddaa0ab4e5bL;
        try {
            ReflectionAccess.c(-4278212421488815604L, key).setBoolean(this, true);
            host = actionDescriptor;
            licenseToken = licenseKeyToken;
            Object[] licenseArgs = ReflectionAccess.a(projectLicenses);
            licenses = (Collection<ProjectRecord>) invokeUnwrapped(
                    ReflectionAccess.d(-4277502132511076677L, key), null, licenseArgs);
            this.projectFuture = projectFuture;
            productCode = productCodeName;
            licenseFile = licenseDirectory;
            sessionState = new DefaultClientContext((int) (sessionKey >>> 32), actionDescriptor, productCodeName,
                    stateCode, sessionKey << 32 >>> 32);
            projectConfig = new ConsentLevel(actionDescriptor, (int) (consentKey >>> 32), consentKey << 32 >>> 32);
            Object[] tokenArgs = ReflectionAccess.a(tokenKey);
            String token = (String) invokeUnwrapped(ReflectionAccess.d(-4278193152834951635L, key),
                    actionDescriptor, tokenArgs);
            licenseStore = new ErrorDialogReporter(
                    new LicenseKeyReader((int) (readerKey >>> 32), readerKey << 32 >>> 32, token), storeKey);
            this.onResult = onResult;
            this.onLicensed = onLicensed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final boolean canRecover(long routineId) {
        return false;
    }

    @Override
    public LicenseStore getLicenseStore(long packedKey) {
        try {
            return (LicenseStore) ReflectionAccess.c(-1816220331345857277L, packedKey).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected void releaseResources(long packedKey) {
        try {
            long routineId = packedKey ^ 0x724d797169fcL;
            long superRoutineId = packedKey ^ 0L;
            try {
                ReflectionAccess.c(3838434486676497384L, packedKey).setBoolean(this, false);
                Object[] args = ReflectionAccess.a(routineId,
                        ReflectionAccess.c(3839030797163934693L, packedKey).get(this));
                invokeUnwrapped(ReflectionAccess.d(3839638132088681273L, packedKey), null, args);
            } finally {
                super.releaseResources(superRoutineId);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public Deferred getLicenseAsync(long packedKey) {
        try {
            long superRoutineId = packedKey ^ 0L;
            long routineId = packedKey ^ 0x46a35e49e457L;
            Deferred existing = super.getLicenseAsync(superRoutineId);
            Object state = ReflectionAccess.c(1744499252135433513L, packedKey).get(this);
            boolean firstCheck = (Boolean) invokeUnwrapped(ReflectionAccess.d(1743536131741347398L, packedKey),
                    state, ReflectionAccess.d());
            if (!firstCheck) {
                return existing;
            }
            state = ReflectionAccess.c(1744499252135433513L, packedKey).get(this);
            boolean secondCheck = (Boolean) invokeUnwrapped(ReflectionAccess.d(1743460889776893559L, packedKey),
                    state, ReflectionAccess.d());
            if (secondCheck) {
                return existing;
            }
            Object[] args = ReflectionAccess.a(routineId, GlobalScope.INSTANCE, existing,
                    (Function<Object, Object>) value -> {
                        long facadeKey = 35053592013767L;
                        if (value instanceof LicensingFacade) {
                            try {
                                Object source = ReflectionAccess.c(7658323435044792155L, facadeKey).get(this);
                                Project project = (Project) invokeUnwrapped(
                                        ReflectionAccess.d(7657924175904453276L, facadeKey), source,
                                        ReflectionAccess.d());
                                Application app = ApplicationManager.getApplication();
                                Object[] laterArgs = ReflectionAccess.a((Runnable) () -> {
                                    try {
                                        long callbackKey = 44592632646883L;
                                        Object callback = ReflectionAccess.c(5577041127527644679L, callbackKey)
                                                .get(this);
                                        Object[] callbackArgs = ReflectionAccess.a(project, (LicensingFacade) value);
                                        invokeUnwrapped(ReflectionAccess.d(5576969085231077121L, callbackKey),
                                                callback, callbackArgs);
                                    } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                    }
                                }, ModalityState.any());
                                invokeUnwrapped(ReflectionAccess.d(7687226806490918576L, facadeKey), app, laterArgs);
                            } catch (Throwable ignored) {
                                // failures while notifying are ignored; the value is passed on unchanged
                            }
                        }
                        return value;
                    });
            return (Deferred) invokeUnwrapped(ReflectionAccess.d(1743686104883322148L, packedKey), null, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void scheduleLicenseCheck(@NotNull long packedKey, @NotNull NodeContext nodeContext) {
        try {
            long actionCtxKey = packedKey ^ 0x66b1e44a7a21L;
            long skinKey = packedKey ^ 0x4c297b80df3dL;
            long frameKey = packedKey ^ 0x787f57c9f5cdL;
            long consentKey = packedKey ^ 0x62bdb52fe2f7L;
            long commitKey = packedKey ^ 0x3e51ab660a8bL;
            long nodeKey = packedKey ^ 0x561053a03c57L;
            long selectionKey = packedKey ^ 0x36d4d5a332deL;
            long bindKey = packedKey ^ 0x63f5aed8353bL;
            try {
                Object[] contextArgs = ReflectionAccess.a(actionCtxKey);
                invokeUnwrapped(ReflectionAccess.d(-2221434668064276014L, packedKey), nodeContext, contextArgs);
            } finally {
                Object[] registerArgs = ReflectionAccess.a(skinKey, (Iterable<Object>) () -> {
                    try {
                        long iteratorKey = 76955738674129L;
                        Object[] sourceArgs = ReflectionAccess.a(
                                ReflectionAccess.c(-7901318229488263812L, iteratorKey).get(this),
                                iteratorKey ^ 0x6d642d9bd45dL);
                        Object records = invokeUnwrapped(ReflectionAccess.d(-7901422599479746807L, iteratorKey),
                                null, sourceArgs);
                        Object[] mapArgs = ReflectionAccess.a(records,
                                (Function<ProjectRecord, NodeEntry>) projectRecord -> {
                                    try {
                                        long entryKey = 57832272234069L;
                                        return new NodeEntry(this, projectRecord, entryKey ^ 0x2bc17e3c5086L,
                                                new LicenseFileRecord(entryKey ^ 0x11f60ecaf250L, projectRecord,
                                                        (String) ReflectionAccess.c(567245528636838900L, entryKey)
                                                                .get(this),
                                                        (File) ReflectionAccess.c(567334426814859515L, entryKey)
                                                                .get(this)));
                                    } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                    }
                                });
                        return (Iterator) invokeUnwrapped(ReflectionAccess.d(-7900621542155457490L, iteratorKey),
                                null, mapArgs);
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                });
                invokeUnwrapped(ReflectionAccess.d(-2221514497591975671L, packedKey), this, registerArgs);
                Object[] collectArgs = ReflectionAccess.a(frameKey, true, null);
                Collection licensedProjects = (Collection) invokeUnwrapped(
                        ReflectionAccess.d(-2221876739453926866L, packedKey), this, collectArgs);
                ReflectionAccess.c(-2222377990080810774L, packedKey).setBoolean(this, true);
                boolean empty = (Boolean) invokeUnwrapped(ReflectionAccess.d(-2222270499418216236L, packedKey),
                        licensedProjects, ReflectionAccess.d());
                if (empty) {
                    Object[] emptyArgs = ReflectionAccess.a(
                            ReflectionAccess.c(-2221922428325366148L, packedKey).get(null), consentKey);
                    invokeUnwrapped(ReflectionAccess.d(-2221727926767500821L, packedKey), this, emptyArgs);
                } else {
                    Object scheduler = ReflectionAccess.c(-2221792727851894461L, packedKey).get(this);
                    Object[] delayArgs = ReflectionAccess.a(commitKey);
                    long delay = (Long) invokeUnwrapped(ReflectionAccess.d(-2221041227681988987L, packedKey), null,
                            delayArgs);
                    // the delay is kept between 5 seconds and 15 minutes
                    Object[] scheduleArgs = ReflectionAccess.a(Math.min(Math.max(5000L, delay), 900000L), nodeKey,
                            this);
                    invokeUnwrapped(ReflectionAccess.d(-2221063739328649846L, packedKey), scheduler, scheduleArgs);
                    Object iterator = invokeUnwrapped(ReflectionAccess.d(-2221580730851636865L, packedKey),
                            licensedProjects, ReflectionAccess.d());
                    Object first = invokeUnwrapped(ReflectionAccess.d(-2179107634966853654L, packedKey), iterator,
                            ReflectionAccess.d());
                    NodeEntry entry = (NodeEntry) first;
                    Object[] entryArgs = ReflectionAccess.a(selectionKey);
                    ActionDescriptor descriptor = (ActionDescriptor) invokeUnwrapped(
                            ReflectionAccess.d(-2220842691169177387L, packedKey), entry, entryArgs);
                    Object[] validationArgs = ReflectionAccess.a(
                            ReflectionAccess.c(-2222086472591184843L, packedKey).get(this),
                            (ApplicationAction) application -> {
                                try {
                                    long actionKey = 130868349354692L;
                                    Object[] actionArgs = ReflectionAccess.a(application, descriptor, null,
                                            actionKey ^ 0x6a44330571e9L);
                                    invokeUnwrapped(ReflectionAccess.d(-4373798731306772636L, actionKey), this,
                                            actionArgs);
                                } catch (Throwable t) {
                                    throw sneakyThrow(t);
                                }
                            }, bindKey);
                    invokeUnwrapped(ReflectionAccess.d(-2220960763236141349L, packedKey), null, validationArgs);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void notifyWhenReady(boolean status, long liveCheckProbe) {
        try {
            Object future = ReflectionAccess.c(-6387909612976919995L, liveCheckProbe).get(this);
            Object[] waitArgs = ReflectionAccess.a(10L, TimeUnit.MILLISECONDS);
            Project project = (Project) invokeUnwrapped(ReflectionAccess.d(-6388268427569673009L, liveCheckProbe),
                    future, waitArgs);
            if (project != null && !project.isDisposed()) {
                Application app = ApplicationManager.getApplication();
                if (app != null) {
                    Object[] laterArgs = ReflectionAccess.a((Runnable) () -> {
                        try {
                            long callbackKey = 5008641052998L;
                            if (!project.isDisposed()) {
                                Object callback = ReflectionAccess.c(5818931378703093076L, callbackKey).get(this);
                                Object[] callbackArgs = ReflectionAccess.a(project, Boolean.valueOf(status));
                                invokeUnwrapped(ReflectionAccess.d(5818778078885350052L, callbackKey), callback,
                                        callbackArgs);
                            }
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }, ModalityState.nonModal());
                    invokeUnwrapped(ReflectionAccess.d(-6363367922687958098L, liveCheckProbe), app, laterArgs);
                }
            }
        } catch (Throwable ignored) {
            // failures here, including a project that is not ready yet, are ignored
        }
    }

    @Override
    protected final void setActive(int liveCheckProfile, long liveCheckPacked) {
        try {
            long key = (long) liveCheckProfile << 32 | liveCheckPacked << 32 >>> 32;
            Object[] args = ReflectionAccess.a(true, key ^ 0x3ce64d53c1caL);
            invokeUnwrapped(ReflectionAccess.d(7393353248771257935L, key), this, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected final void setInactive(int liveCheckProfile, long liveCheckPacked) {
        try {
            long key = (long) liveCheckProfile << 32 | liveCheckPacked << 32 >>> 32;
            Object[] args = ReflectionAccess.a(false, key ^ 0x78ac2bcca8d0L);
            invokeUnwrapped(ReflectionAccess.d(1116949683774873429L, key), this, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public ClientContext getSessionState(int showFlags, long dispatchProfile) {
        try {
            long key = (long) showFlags << 32 | dispatchProfile << 32 >>> 32;
            return (ClientContext) ReflectionAccess.c(4483299802333353354L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @NotNull
    public ConsentLevel getProjectConfig(long liveCheckProbe) {
        try {
            return (ConsentLevel) ReflectionAccess.c(4396274020343224719L, liveCheckProbe).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    protected boolean isInitialized(long runEventId) {
        try {
            return ReflectionAccess.c(-3715246509466527012L, runEventId).getBoolean(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getLicenseName(long runEventId) {
        try {
            String prefix = decodeString(-1266660480 + -(char) -7204, 1266660480 + (char) -9668, (int) runEventId);
            String value = (String) ReflectionAccess.c(-6621687639531741602L, runEventId).get(this);
            String suffix = decodeString(-1266660480 + -(char) -7205, -1266791550 - -(char) -2493, (int) runEventId);
            Object[] args = ReflectionAccess.a(runEventId ^ 0x2494ac49b84L, prefix, new Object[]{value + suffix});
            return (String) invokeUnwrapped(ReflectionAccess.d(-6621598708419374968L, runEventId), null, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String decodeString(int startPos, int endPos, int seed) {
        int cacheIdx = (startPos ^ seed ^ 0xFFFFC23A) & 0xFFFF;

        if (decodedStrings[cacheIdx] != null)
            return decodedStrings[cacheIdx];

        char[] chars = encodedStrings[cacheIdx].toCharArray();

        int baseKey = switch (chars[0] & 0xFF) {
            case 0 -> 167;
            case 1 -> 48;
            case 2 -> 195;
            case 3 -> 37;
            case 4 -> 23;
            case 5 -> 140;
            case 6 -> 33;
            case 7 -> 248;
            case 8 -> 43;
            case 9 -> 27;
            case 10 -> 42;
            case 11 -> 30;
            case 12 -> 67;
            case 13 -> 104;
            case 14 -> 93;
            case 15 -> 101;
            case 16 -> 226;
            case 17 -> 3;
            case 18 -> 137;
            case 19 -> 158;
            case 20 -> 70;
            case 21 -> 71;
            case 22 -> 168;
            case 23 -> 254;
            case 24 -> 107;
            case 25 -> 32;
            case 26 -> 11;
            case 27 -> 118;
            case 28 -> 106;
            case 29 -> 82;
            case 30 -> 86;
            case 31 -> 117;
            case 32 -> 18;
            case 33 -> 81;
            case 34 -> 178;
            case 35 -> 24;
            case 36 -> 59;
            case 37 -> 204;
            case 38 -> 65;
            case 39 -> 235;
            case 40 -> 236;
            case 41 -> 213;
            case 42 -> 251;
            case 43 -> 136;
            case 44 -> 156;
            case 45 -> 134;
            case 46 -> 252;
            case 47 -> 207;
            case 48 -> 115;
            case 49 -> 131;
            case 50 -> 88;
            case 51 -> 199;
            case 52 -> 133;
            case 53 -> 102;
            case 54 -> 36;
            case 55 -> 79;
            case 56 -> 121;
            case 57 -> 246;
            case 58 -> 243;
            case 59 -> 194;
            case 60 -> 153;
            case 61 -> 219;
            case 62 -> 1;
            case 63 -> 110;
            case 64 -> 91;
            case 65 -> 222;
            case 66 -> 31;
            case 67 -> 128;
            case 68 -> 34;
            case 69 -> 90;
            case 70 -> 28;
            case 71 -> 129;
            case 72 -> 57;
            case 73 -> 245;
            case 74 -> 163;
            case 75 -> 142;
            case 76 -> 177;
            case 77 -> 39;
            case 78 -> 200;
            case 79 -> 182;
            case 80 -> 141;
            case 81 -> 193;
            case 82 -> 96;
            case 83 -> 125;
            case 84 -> 15;
            case 85 -> 189;
            case 86 -> 72;
            case 87 -> 145;
            case 88 -> 84;
            case 89 -> 187;
            case 90 -> 253;
            case 91 -> 249;
            case 92 -> 52;
            case 93 -> 17;
            case 94 -> 16;
            case 95 -> 205;
            case 96 -> 6;
            case 97 -> 38;
            case 98 -> 152;
            case 99 -> 184;
            case 100 -> 190;
            case 101 -> 231;
            case 102 -> 139;
            case 103 -> 92;
            case 104 -> 53;
            case 105 -> 108;
            case 106 -> 109;
            case 107 -> 166;
            case 108 -> 63;
            case 109 -> 240;
            case 110 -> 180;
            case 111 -> 148;
            case 112 -> 183;
            case 113 -> 80;
            case 114 -> 150;
            case 115 -> 73;
            case 116 -> 218;
            case 117 -> 58;
            case 118 -> 41;
            case 119 -> 232;
            case 120 -> 77;
            case 121 -> 233;
            case 122 -> 238;
            case 123 -> 56;
            case 124 -> 89;
            case 125 -> 12;
            case 126 -> 19;
            case 127 -> 170;
            case 128 -> 124;
            case 129 -> 208;
            case 130 -> 210;
            case 131 -> 214;
            case 132 -> 206;
            case 133 -> 224;
            case 134 -> 159;
            case 135 -> 202;
            case 136 -> 68;
            case 137 -> 123;
            case 138 -> 171;
            case 139 -> 169;
            case 140 -> 173;
            case 141 -> 165;
            case 142 -> 215;
            case 143 -> 13;
            case 144 -> 197;
            case 145 -> 242;
            case 146 -> 239;
            case 147 -> 25;
            case 148 -> 241;
            case 149 -> 22;
            case 150 -> 45;
            case 151 -> 69;
            case 152 -> 76;
            case 153 -> 162;
            case 154 -> 228;
            case 155 -> 83;
            case 156 -> 113;
            case 157 -> 186;
            case 158 -> 100;
            case 159 -> 127;
            case 160 -> 196;
            case 161 -> 216;
            case 162 -> 20;
            case 163 -> 0;
            case 164 -> 227;
            case 165 -> 122;
            case 166 -> 130;
            case 167 -> 26;
            case 168 -> 8;
            case 169 -> 61;
            case 170 -> 35;
            case 171 -> 64;
            case 172 -> 146;
            case 173 -> 176;
            case 174 -> 223;
            case 175 -> 66;
            case 176 -> 255;
            case 177 -> 198;
            case 178 -> 40;
            case 179 -> 51;
            case 180 -> 230;
            case 181 -> 50;
            case 182 -> 98;
            case 183 -> 75;
            case 184 -> 85;
            case 185 -> 49;
            case 186 -> 247;
            case 187 -> 44;
            case 188 -> 147;
            case 189 -> 87;
            case 190 -> 111;
            case 191 -> 132;
            case 192 -> 203;
            case 193 -> 155;
            case 194 -> 116;
            case 195 -> 74;
            case 196 -> 154;
            case 197 -> 114;
            case 198 -> 151;
            case 199 -> 29;
            case 200 -> 21;
            case 201 -> 7;
            case 202 -> 14;
            case 203 -> 62;
            case 204 -> 211;
            case 205 -> 237;
            case 206 -> 95;
            case 207 -> 161;
            case 208 -> 47;
            case 209 -> 99;
            case 210 -> 135;
            case 211 -> 172;
            case 212 -> 201;
            case 213 -> 10;
            case 214 -> 46;
            case 215 -> 149;
            case 216 -> 103;
            case 217 -> 179;
            case 218 -> 225;
            case 219 -> 78;
            case 220 -> 250;
            case 221 -> 4;
            case 222 -> 54;
            case 223 -> 229;
            case 224 -> 9;
            case 225 -> 160;
            case 226 -> 5;
            case 227 -> 112;
            case 228 -> 181;
            case 229 -> 119;
            case 230 -> 138;
            case 231 -> 209;
            case 232 -> 164;
            case 233 -> 157;
            case 234 -> 120;
            case 235 -> 143;
            case 236 -> 244;
            case 237 -> 126;
            case 238 -> 55;
            case 239 -> 212;
            case 240 -> 2;
            case 241 -> 220;
            case 242 -> 97;
            case 243 -> 191;
            case 244 -> 175;
            case 245 -> 174;
            case 246 -> 185;
            case 247 -> 94;
            case 248 -> 188;
            case 249 -> 192;
            case 250 -> 221;
            case 251 -> 234;
            case 252 -> 105;
            case 253 -> 60;
            case 254 -> 217;
            default -> 144;
        };

        int mixedSeed = endPos ^ seed;
        int lowByte = (mixedSeed & 0xFF) - baseKey;
        if (lowByte < 0) lowByte += 256;
        int highByte = ((mixedSeed & 0xFFFF) >>> 8) - baseKey;
        if (highByte < 0) highByte += 256;

        for (int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
                chars[i] = (char)(chars[i] ^ lowByte);
                lowByte = (lowByte >>> 3 | lowByte << 5) ^ chars[i];
            } else {
                chars[i] = (char)(chars[i] ^ highByte);
                highByte = (highByte >>> 3 | highByte << 5) ^ chars[i];
            }
            lowByte &= 0xFF;
            highByte &= 0xFF;
        }

        decodedStrings[cacheIdx] = new String(chars).intern();
        return decodedStrings[cacheIdx];
    }

    static {
        String[] strings = new String[13];
        int idx = 0;
        String blob = "";
        int length = "".length();
        char segmentLength = '\u0015';
        int offset = -1;
        int phase = 116;
        boolean secondBlob = false;

        // each blob holds length-prefixed segments; the first segment's length is given up front
        while (true) {
            offset++;
            char[] buffer = blob.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;
            do {
                int constant = switch (pos % 7) {
                    case 0 -> 66;
                    case 1 -> 125;
                    case 2 -> 102;
                    case 3 -> 104;
                    case 4 -> 115;
                    case 5 -> 106;
                    default -> 112;
                };
                buffer[pos] = (char)(buffer[pos] ^ (phase ^ constant));
                pos++;
            } while (pos < buffer.length);
            strings[idx++] = new String(buffer).intern();

            if ((offset += segmentLength) < length) {
                segmentLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob)
                break;
            secondBlob = true;
            blob = "";
            length = "".length();
            segmentLength = '\u0006';
            offset = -1;
            phase = 27;
        }

        encodedStrings = strings;
        decodedStrings = new String[13];
    }

    // calls the method and lets the exception thrown inside it propagate unwrapped
    private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
