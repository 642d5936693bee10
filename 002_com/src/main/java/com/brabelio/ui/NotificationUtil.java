package com.brabelio.ui;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.crypto.F;
import com.brabelio.plugin.core.DelayedRunner;
import com.valmetix.internal.NotificationInfo;
import com.valmetix.internal.NotificationLink;
import com.valmetix.internal.NotificationSeverity;
import com.valmetix.internal.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Utility for showing balloon notifications from any thread.
 */
public final class NotificationUtil {

    private static String tag;

    private static final String[] encrypted;

    private static final String[] decrypted;

    static {
        // Builds the encrypted string table from two blocks of length-prefixed chunks
        String[] strings = new String[21];
        int count = 0;
        setTag("");
        String blob = "";
        int length = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        int key = 108;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            // the second block is decoded with another key
            blob = "";
            length = "".length();
            chunkLength = '\'';
            position = -1;
            key = 112;
            lastBlob = true;
        }
        encrypted = strings;
        decrypted = new String[21];
    }

    public static void applyFocusTraversalKeys(long l, JTextArea jTextArea) {
        try {
            Object[] args = Reflect.args(KeyStroke.getKeyStroke(decrypt(-1336520790 + -(char) -12636,
                    1336520790 + (char) -25292, (int) l)));
            Set set = (Set) invoke(Reflect.method(821874837509146282L, l), null, args);

            jTextArea.setFocusTraversalKeys(
                    0,
                    set
            );
            args = Reflect.args(KeyStroke.getKeyStroke(decrypt(-1336520790 + -(char) -12637,
                    -1336520790 + -(char) -21697, (int) l)));
            set = (Set) invoke(Reflect.method(821874837509146282L, l), null, args);

            jTextArea.setFocusTraversalKeys(
                    1,
                    set
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void showNotification(
            @NlsContexts.NotificationTitle String notificationTitle,
            @NlsContexts.NotificationContent String notificationContent,
            NotificationType type,
            long l) {
        long key = l ^ 0x1e630b37845L;
        String tag = getTag();
        NotificationInfo notificationInfo = parseNotification(
                key,
                notificationTitle,
                notificationContent
        );

        if (tag != null && notificationInfo == null) {
            // not a structured message: show the text as it is
            postNotification(
                    notificationTitle,
                    notificationContent,
                    type,
                    notification -> notification
            );
            return;
        }

        NotificationSeverity severity = notificationInfo.getSeverity();
        String title = notificationInfo.getTitle();
        String content = notificationInfo.getContent();
        NotificationType notificationType;
        if (tag != null && severity == null) {
            notificationType = type;
        } else {
            notificationType = severity.toNotificationType();
        }
        postNotification(
                title,
                content,
                notificationType,
                notification -> {
                    try {
                        long linkKey = 10361927757730L;
                        String linkTag = getTag();
                        Collection links = notificationInfo.getLinks();
                        Object[] args = Reflect.noArgs();
                        Iterator iterator = (Iterator) invoke(Reflect.method(-1183602884812349231L, linkKey), links,
                                args);
                        while (true) {
                            args = Reflect.noArgs();
                            boolean hasNext = (Boolean) invoke(Reflect.method(-1185232294875281910L, linkKey),
                                    iterator, args);
                            if (!hasNext) {
                                break;
                            }
                            args = Reflect.noArgs();
                            NotificationLink link = (NotificationLink) invoke(
                                    Reflect.method(-1185167296736034916L, linkKey), iterator, args);
                            Notification withAction = notification.addAction(NotificationAction.createSimple(
                                    () -> link.getText(), () -> BrowserUtil.browse(link.getUrl())));
                            if (linkTag == null) {
                                return withAction;
                            }
                        }

                        return notification;
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }
        );
    }

    private static NotificationInfo parseNotification(@NlsContexts.NotificationTitle long l,
            @NlsContexts.NotificationTitle String notificationTitle, String notificationContent) {
        @NlsSafe String tag = getTag();

        try {
            @NlsSafe Element rootElement = JDOMUtil.load(notificationContent);
            if (!decrypt(-21233340 - -32453, -21233340 - -(char) -16686, (int) l).equals(rootElement.getName())) {
                return null;
            }

            Namespace namespace = rootElement.getNamespace();
            String title = rootElement.getChildText(
                    decrypt(-21233340 - -32452, 21233340 - (char) -10702, (int) l),
                    namespace
            );
            String content = title;
            if (tag != null) {
                if (title == null) {
                    return null;
                }
                content = rootElement.getChildText(
                        decrypt(-21233340 - -32459, 21233340 - (char) -18700, (int) l),
                        namespace
                );
            }

            String severityString = rootElement.getChildText(
                    decrypt(-21233340 - -32458, 21233340 - (char) -21086, (int) l),
                    namespace
            );

            NotificationSeverity severity;
            boolean isError = decrypt(-21233340 - -32457, -21233340 - -(char) -20790, (int) l).equals(severityString);
            if (tag == null) {
                severity = null;
            } else if (isError) {
                severity = NotificationSeverity.ERR;
            } else if (decrypt(-21233340 - -32456, 21233340 - (char) -592, (int) l).equals(severityString)) {
                severity = NotificationSeverity.WARN;
            } else if (decrypt(-21233340 - -32447, -21233340 - -(char) -8770, (int) l).equals(severityString)) {
                severity = NotificationSeverity.INFO;
            } else {
                severity = null;
            }

            Element linksElement = rootElement.getChild(
                    decrypt(-21233340 - -32446, -21233340 - -(char) -20460, (int) l),
                    namespace
            );
            List links;
            collect:
            {
                if (linksElement != null) {
                    links = new ArrayList<>();
                    List children = linksElement.getChildren(
                            decrypt(-21233340 - -32445, 21233340 - (char) -14055, (int) l),
                            namespace
                    );
                    Object[] args = Reflect.noArgs();
                    Iterator iterator = (Iterator) invoke(Reflect.method(727572700816347909L, l), children, args);

                    while (true) {
                        args = Reflect.noArgs();
                        boolean hasNext = (Boolean) invoke(Reflect.method(721503539329082244L, l), iterator, args);
                        if (!hasNext) {
                            break;
                        }
                        args = Reflect.noArgs();
                        Element element = (Element) invoke(Reflect.method(721436565471336978L, l), iterator, args);
                        String url = element.getChildText(
                                decrypt(-21233340 - -32444, 21233340 - (char) -28159, (int) l),
                                namespace
                        );

                        if (tag == null) {
                            break collect;
                        }
                        if (url == null) {
                            continue;
                        }
                        String label = element.getChildText(
                                decrypt(-21233340 - -32451, -21233340 - -(char) -18954, (int) l),
                                namespace
                        );
                        if (label != null) {
                            args = Reflect.args(new LinkItem(url, label));
                            invoke(Reflect.method(751454365904011428L, l), links, args);
                        }
                    }
                    if (tag != null) {
                        break collect;
                    }
                }

                Object[] args = Reflect.noArgs();
                links = (List) invoke(Reflect.method(751536238953901511L, l), null, args);
            }
            return new NotificationInfoImpl(severity, content, notificationTitle, title, links);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void postNotification(
            @NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content,
            NotificationType type,
            Function<? super Notification, ? extends Notification> decorator) {
        runWhenAppReady(application -> {
            try {
                long key = 91535974192127L;
                String displayId = decrypt(-1631166150 - 1893, 1631166150 + 16200, (int) key);
                NotificationsConfiguration.getNotificationsConfiguration()
                        .register(decrypt(-1631166150 - 1892, 1631166150 + 24094, (int) key),
                                NotificationDisplayType.STICKY_BALLOON);
                Object[] args = Reflect.args(new NotificationRequest(
                        decrypt(-1631166150 - 1892, 1631166150 + 24094, (int) key),
                        title,
                        content,
                        type,
                        displayId
                ));
                Notification notification = (Notification) invoke(Reflect.method(-3185600191986522467L, key),
                        decorator, args);
                Notifications.Bus.notify(notification);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
    }

    public static void dispatchNotification(Consumer<? super AccountSnapshot> consumer, Runnable runnable) {
        NotificationTask notificationTask = new NotificationTask(
                consumer,
                runnable
        );

        runWhenAppReady(notificationTask);
    }

    public static void runWhenAppReady(@NotNull ApplicationTask applicationTask) {
        SwingUtilities.invokeLater(() -> {
            long key = 0x6facb6c80388L ^ 0x2d429cad4c7dL;
            String tag = getTag();
            Application application = ApplicationManager.getApplication();

            if (tag != null && (application == null || !LoadingState.APP_READY.isOccurred())) {
                // the application is not ready yet, retry later
                DelayedRunner.schedule(
                        3000L,
                        key,
                        () -> runWhenAppReady(applicationTask)
                );
                return;
            }

            if (application.isDisposed()) {
                applicationTask.onDisposed();
                if (tag != null) {
                    return;
                }
            }
            applicationTask.onReady(application);
        });
    }

    public static void runAsync(@NotNull long l, @NotNull Runnable runnable) {
        try {
            String tag = getTag();

            if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
                ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] args = Reflect.args(
                        (Runnable) () -> runAsync(
                                0x77052a087e54L ^ 0x3c26e3155347L,
                                runnable
                        ),
                        3000L,
                        TimeUnit.MILLISECONDS
                );
                invoke(Reflect.method(3252179488013214800L, l), scheduler, args);
                if (tag != null) {
                    return;
                }
            }

            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] args = Reflect.args(runnable);
            invoke(Reflect.method(3253341467396598366L, l), executor, args);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runAfterAppReady(
            @NotNull int i,
            long l,
            @NotNull
                    Runnable runnable) {
        long key = ((long) i << 32 | l << 32 >>> 32) ^ 0x4d7717b11f2L;
        String tag = getTag();

        if (LoadingState.APP_READY.isOccurred()) {
            Application application = ApplicationManager.getApplication();
            if (tag == null || application != null) {
                if (tag != null) {
                    application = ApplicationManager.getApplication();
                    if (application.isDisposed()) {
                        runnable.run();
                        return;
                    }
                }
                application.getMessageBus().simpleConnect().subscribe(
                        AppLifecycleListener.TOPIC,
                        new AppReadyListener(runnable)
                );
                return;
            }
        }

        DelayedRunner.schedule(
                3000L,
                key,
                () -> {
                    long retryKey = 0x1c786ecb0e64L ^ 0x5a4135d55063L;

                    runAfterAppReady(
                            (int) (retryKey >>> 32),
                            retryKey << 32 >>> 32,
                            runnable
                    );
                }
        );
    }

    public static boolean runOnEdtAndCheck(
            int i,
            long l,
            Runnable runnable) {
        try {
            long key = (long) i << 32 | l << 32 >>> 32;
            F handle = new F<>(Boolean.TRUE);
            EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
                try {
                    long edtKey = 49062684919785L;
                    String tag = getTag();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && ModalityState.current().dominates(ModalityState.nonModal())) {
                        // a modal dialog is showing: report it instead of running
                        Object[] args = Reflect.args(Boolean.FALSE);
                        invoke(Reflect.method(553450984633953794L, edtKey), handle, args);
                        if (tag != null) {
                            return;
                        }
                    }
                    runnable.run();
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });

            Object[] args = Reflect.noArgs();
            return (Boolean) invoke(Reflect.method(7936285284986911123L, key), handle, args);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void setTag(String tag) {
        NotificationUtil.tag = tag;
    }

    public static String getTag() {
        return tag;
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decrypt(int code, int mix, int key) {
        int index = (code ^ key ^ 0xffff8a27) & 0xffff;
        if (decrypted[index] == null) {
            char[] charArray = encrypted[index].toCharArray();
            int seed;
            switch (charArray[0] & 0xff) {
                case 0:
                    seed = 90;
                    break;
                case 1:
                    seed = 245;
                    break;
                case 2:
                    seed = 203;
                    break;
                case 3:
                    seed = 173;
                    break;
                case 4:
                    seed = 193;
                    break;
                case 5:
                    seed = 51;
                    break;
                case 6:
                    seed = 133;
                    break;
                case 7:
                    seed = 4;
                    break;
                case 8:
                    seed = 184;
                    break;
                case 9:
                    seed = 3;
                    break;
                case 10:
                    seed = 171;
                    break;
                case 11:
                    seed = 168;
                    break;
                case 12:
                    seed = 247;
                    break;
                case 13:
                    seed = 115;
                    break;
                case 14:
                    seed = 37;
                    break;
                case 15:
                    seed = 92;
                    break;
                case 16:
                    seed = 117;
                    break;
                case 17:
                    seed = 228;
                    break;
                case 18:
                    seed = 149;
                    break;
                case 19:
                    seed = 207;
                    break;
                case 20:
                    seed = 240;
                    break;
                case 21:
                    seed = 202;
                    break;
                case 22:
                    seed = 248;
                    break;
                case 23:
                    seed = 89;
                    break;
                case 24:
                    seed = 201;
                    break;
                case 25:
                    seed = 36;
                    break;
                case 26:
                    seed = 104;
                    break;
                case 27:
                    seed = 181;
                    break;
                case 28:
                    seed = 91;
                    break;
                case 29:
                    seed = 220;
                    break;
                case 30:
                    seed = 183;
                    break;
                case 31:
                    seed = 214;
                    break;
                case 32:
                    seed = 42;
                    break;
                case 33:
                    seed = 255;
                    break;
                case 34:
                    seed = 229;
                    break;
                case 35:
                    seed = 67;
                    break;
                case 36:
                    seed = 7;
                    break;
                case 37:
                    seed = 12;
                    break;
                case 38:
                    seed = 130;
                    break;
                case 39:
                    seed = 155;
                    break;
                case 40:
                    seed = 32;
                    break;
                case 41:
                    seed = 10;
                    break;
                case 42:
                    seed = 99;
                    break;
                case 43:
                    seed = 209;
                    break;
                case 44:
                    seed = 101;
                    break;
                case 45:
                    seed = 160;
                    break;
                case 46:
                    seed = 122;
                    break;
                case 47:
                    seed = 66;
                    break;
                case 48:
                    seed = 110;
                    break;
                case 49:
                    seed = 166;
                    break;
                case 50:
                    seed = 31;
                    break;
                case 51:
                    seed = 232;
                    break;
                case 52:
                    seed = 46;
                    break;
                case 53:
                    seed = 194;
                    break;
                case 54:
                    seed = 125;
                    break;
                case 55:
                    seed = 158;
                    break;
                case 56:
                    seed = 98;
                    break;
                case 57:
                    seed = 74;
                    break;
                case 58:
                    seed = 242;
                    break;
                case 59:
                    seed = 226;
                    break;
                case 60:
                    seed = 189;
                    break;
                case 61:
                    seed = 211;
                    break;
                case 62:
                    seed = 142;
                    break;
                case 63:
                    seed = 196;
                    break;
                case 64:
                    seed = 216;
                    break;
                case 65:
                    seed = 174;
                    break;
                case 66:
                    seed = 69;
                    break;
                case 67:
                    seed = 146;
                    break;
                case 68:
                    seed = 236;
                    break;
                case 69:
                    seed = 121;
                    break;
                case 70:
                    seed = 26;
                    break;
                case 71:
                    seed = 55;
                    break;
                case 72:
                    seed = 191;
                    break;
                case 73:
                    seed = 22;
                    break;
                case 74:
                    seed = 78;
                    break;
                case 75:
                    seed = 96;
                    break;
                case 76:
                    seed = 120;
                    break;
                case 77:
                    seed = 198;
                    break;
                case 78:
                    seed = 93;
                    break;
                case 79:
                    seed = 49;
                    break;
                case 80:
                    seed = 180;
                    break;
                case 81:
                    seed = 163;
                    break;
                case 82:
                    seed = 187;
                    break;
                case 83:
                    seed = 58;
                    break;
                case 84:
                    seed = 17;
                    break;
                case 85:
                    seed = 150;
                    break;
                case 86:
                    seed = 132;
                    break;
                case 87:
                    seed = 24;
                    break;
                case 88:
                    seed = 57;
                    break;
                case 89:
                    seed = 151;
                    break;
                case 90:
                    seed = 241;
                    break;
                case 91:
                    seed = 167;
                    break;
                case 92:
                    seed = 164;
                    break;
                case 93:
                    seed = 134;
                    break;
                case 94:
                    seed = 227;
                    break;
                case 95:
                    seed = 108;
                    break;
                case 96:
                    seed = 159;
                    break;
                case 97:
                    seed = 29;
                    break;
                case 98:
                    seed = 97;
                    break;
                case 99:
                    seed = 14;
                    break;
                case 100:
                    seed = 63;
                    break;
                case 101:
                    seed = 111;
                    break;
                case 102:
                    seed = 41;
                    break;
                case 103:
                    seed = 156;
                    break;
                case 104:
                    seed = 182;
                    break;
                case 105:
                    seed = 11;
                    break;
                case 106:
                    seed = 85;
                    break;
                case 107:
                    seed = 87;
                    break;
                case 108:
                    seed = 0;
                    break;
                case 109:
                    seed = 235;
                    break;
                case 110:
                    seed = 128;
                    break;
                case 111:
                    seed = 35;
                    break;
                case 112:
                    seed = 23;
                    break;
                case 113:
                    seed = 145;
                    break;
                case 114:
                    seed = 162;
                    break;
                case 115:
                    seed = 83;
                    break;
                case 116:
                    seed = 135;
                    break;
                case 117:
                    seed = 8;
                    break;
                case 118:
                    seed = 165;
                    break;
                case 119:
                    seed = 147;
                    break;
                case 120:
                    seed = 107;
                    break;
                case 121:
                    seed = 243;
                    break;
                case 122:
                    seed = 30;
                    break;
                case 123:
                    seed = 94;
                    break;
                case 124:
                    seed = 161;
                    break;
                case 125:
                    seed = 88;
                    break;
                case 126:
                    seed = 212;
                    break;
                case 127:
                    seed = 50;
                    break;
                case 128:
                    seed = 124;
                    break;
                case 129:
                    seed = 206;
                    break;
                case 130:
                    seed = 62;
                    break;
                case 131:
                    seed = 56;
                    break;
                case 132:
                    seed = 79;
                    break;
                case 133:
                    seed = 75;
                    break;
                case 134:
                    seed = 137;
                    break;
                case 135:
                    seed = 54;
                    break;
                case 136:
                    seed = 249;
                    break;
                case 137:
                    seed = 217;
                    break;
                case 138:
                    seed = 53;
                    break;
                case 139:
                    seed = 76;
                    break;
                case 140:
                    seed = 126;
                    break;
                case 141:
                    seed = 157;
                    break;
                case 142:
                    seed = 234;
                    break;
                case 143:
                    seed = 221;
                    break;
                case 144:
                    seed = 200;
                    break;
                case 145:
                    seed = 73;
                    break;
                case 146:
                    seed = 61;
                    break;
                case 147:
                    seed = 172;
                    break;
                case 148:
                    seed = 38;
                    break;
                case 149:
                    seed = 219;
                    break;
                case 150:
                    seed = 204;
                    break;
                case 151:
                    seed = 205;
                    break;
                case 152:
                    seed = 21;
                    break;
                case 153:
                    seed = 27;
                    break;
                case 154:
                    seed = 39;
                    break;
                case 155:
                    seed = 218;
                    break;
                case 156:
                    seed = 116;
                    break;
                case 157:
                    seed = 44;
                    break;
                case 158:
                    seed = 20;
                    break;
                case 159:
                    seed = 230;
                    break;
                case 160:
                    seed = 175;
                    break;
                case 161:
                    seed = 154;
                    break;
                case 162:
                    seed = 47;
                    break;
                case 163:
                    seed = 80;
                    break;
                case 164:
                    seed = 215;
                    break;
                case 165:
                    seed = 86;
                    break;
                case 166:
                    seed = 250;
                    break;
                case 167:
                    seed = 48;
                    break;
                case 168:
                    seed = 52;
                    break;
                case 169:
                    seed = 178;
                    break;
                case 170:
                    seed = 225;
                    break;
                case 171:
                    seed = 153;
                    break;
                case 172:
                    seed = 129;
                    break;
                case 173:
                    seed = 2;
                    break;
                case 174:
                    seed = 185;
                    break;
                case 175:
                    seed = 105;
                    break;
                case 176:
                    seed = 224;
                    break;
                case 177:
                    seed = 188;
                    break;
                case 178:
                    seed = 100;
                    break;
                case 179:
                    seed = 222;
                    break;
                case 180:
                    seed = 213;
                    break;
                case 181:
                    seed = 210;
                    break;
                case 182:
                    seed = 208;
                    break;
                case 183:
                    seed = 119;
                    break;
                case 184:
                    seed = 65;
                    break;
                case 185:
                    seed = 18;
                    break;
                case 186:
                    seed = 144;
                    break;
                case 187:
                    seed = 231;
                    break;
                case 188:
                    seed = 169;
                    break;
                case 189:
                    seed = 199;
                    break;
                case 190:
                    seed = 113;
                    break;
                case 191:
                    seed = 141;
                    break;
                case 192:
                    seed = 64;
                    break;
                case 193:
                    seed = 143;
                    break;
                case 194:
                    seed = 251;
                    break;
                case 195:
                    seed = 82;
                    break;
                case 196:
                    seed = 139;
                    break;
                case 197:
                    seed = 177;
                    break;
                case 198:
                    seed = 109;
                    break;
                case 199:
                    seed = 170;
                    break;
                case 200:
                    seed = 6;
                    break;
                case 201:
                    seed = 1;
                    break;
                case 202:
                    seed = 77;
                    break;
                case 203:
                    seed = 84;
                    break;
                case 204:
                    seed = 148;
                    break;
                case 205:
                    seed = 106;
                    break;
                case 206:
                    seed = 102;
                    break;
                case 207:
                    seed = 70;
                    break;
                case 208:
                    seed = 33;
                    break;
                case 209:
                    seed = 95;
                    break;
                case 210:
                    seed = 68;
                    break;
                case 211:
                    seed = 81;
                    break;
                case 212:
                    seed = 34;
                    break;
                case 213:
                    seed = 179;
                    break;
                case 214:
                    seed = 252;
                    break;
                case 215:
                    seed = 244;
                    break;
                case 216:
                    seed = 140;
                    break;
                case 217:
                    seed = 123;
                    break;
                case 218:
                    seed = 192;
                    break;
                case 219:
                    seed = 16;
                    break;
                case 220:
                    seed = 5;
                    break;
                case 221:
                    seed = 71;
                    break;
                case 222:
                    seed = 15;
                    break;
                case 223:
                    seed = 152;
                    break;
                case 224:
                    seed = 45;
                    break;
                case 225:
                    seed = 223;
                    break;
                case 226:
                    seed = 40;
                    break;
                case 227:
                    seed = 43;
                    break;
                case 228:
                    seed = 176;
                    break;
                case 229:
                    seed = 131;
                    break;
                case 230:
                    seed = 19;
                    break;
                case 231:
                    seed = 136;
                    break;
                case 232:
                    seed = 197;
                    break;
                case 233:
                    seed = 237;
                    break;
                case 234:
                    seed = 60;
                    break;
                case 235:
                    seed = 59;
                    break;
                case 236:
                    seed = 72;
                    break;
                case 237:
                    seed = 13;
                    break;
                case 238:
                    seed = 186;
                    break;
                case 239:
                    seed = 9;
                    break;
                case 240:
                    seed = 103;
                    break;
                case 241:
                    seed = 118;
                    break;
                case 242:
                    seed = 195;
                    break;
                case 243:
                    seed = 238;
                    break;
                case 244:
                    seed = 246;
                    break;
                case 245:
                    seed = 112;
                    break;
                case 246:
                    seed = 25;
                    break;
                case 247:
                    seed = 28;
                    break;
                case 248:
                    seed = 254;
                    break;
                case 249:
                    seed = 114;
                    break;
                case 250:
                    seed = 190;
                    break;
                case 251:
                    seed = 138;
                    break;
                case 252:
                    seed = 233;
                    break;
                case 253:
                    seed = 127;
                    break;
                case 254:
                    seed = 239;
                    break;
                default:
                    seed = 253;
                    break;
            }

            int mixed;
            int evenKey = ((mixed = mix ^ key) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded characters
            for (int position = 0; position < charArray.length; position++) {
                if (position % 2 == 0) {
                    charArray[position] = (char) (charArray[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[position]) & 0xff;
                } else {
                    charArray[position] = (char) (charArray[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[position]) & 0xff;
                }
            }

            decrypted[index] = new String(charArray).intern();
        }
        return decrypted[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
