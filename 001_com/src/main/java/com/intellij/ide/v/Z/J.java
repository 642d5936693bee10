package com.intellij.ide.v.Z;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.ide.reflect.Z1;
import com.intellij.ide.reflect.Zg;
import com.intellij.ide.reflect.w2;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.intellij.store.entry.v;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class J {
    private static com.intellij.ide.v.Q[] v;
    // encrypted string table
    private static final String[] a;
    // decrypted strings, filled on first use
    private static final String[] b;

    // Unpacks the encrypted string table once at class load.
    static {
        String[] table = new String[21];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u000b';
        v(null);
        int pos = -1;
        outer: while (true) {
            int seed = 109;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int previousMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = key;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(pos);
                                        break;
                                    }
                                    a = table;
                                    b = new String[21];
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((pos += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(pos);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    pos = -1;
                                    break;
                            }
                            seed = 88;
                            pos++;
                            chunk = encoded.substring(pos, pos + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyValue = key;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char[] targetRef = target;
                        int position = offset;
                        int keyRef = keyValue;
                        char original = target[offset];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 78;
                                break;
                            case 1:
                                mask = 124;
                                break;
                            case 2:
                                mask = 9;
                                break;
                            case 3:
                                mask = 52;
                                break;
                            case 4:
                                mask = 58;
                                break;
                            case 5:
                                mask = 30;
                                break;
                            default:
                                mask = 15;
                                break;
                        }
                        targetRef[position] = (char) (original ^ (keyRef ^ mask));
                        index++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        keyValue = key;
                        target = buffer;
                        offset = key;
                    }
                }
            }
        }
    }

    public static void v(long msgIndex, JTextArea textArea) {
        try {
            Object[] forwardArgs = w2.a(KeyStroke.getKeyStroke(a(133822470 - (char) -30558, -133822470 - -(char) -23799, (int) msgIndex)));
            Method forwardSetMethod = w2.d(8929912678985432333L, msgIndex);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardSetMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            textArea.setFocusTraversalKeys(0, forwardKeys);
            Object[] backwardArgs = w2.a(KeyStroke.getKeyStroke(a(133822470 - (char) -30559, 133822470 - (char) -17755, (int) msgIndex)));
            Method backwardSetMethod = w2.d(8929912678985432333L, msgIndex);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardSetMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            textArea.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(@NlsContexts.NotificationTitle String sessionTitle, @NlsContexts.NotificationContent long gpuCount,
            @NlsContexts.NotificationContent String jsonPayload, NotificationType gpuType) {
        try {
            long parseKey = gpuCount ^ 0x3283a70952d6L;
            long notifyKey = gpuCount ^ 0x66c20b76a9d2L;
            long themeKey = gpuCount ^ 0x5ff7ca3fd2deL;
            int themeKeyHigh = (int) (themeKey >>> 32);
            long themeKeyLow = themeKey << 32 >>> 32;
            long titleKey = gpuCount ^ 0xb211853474aL;
            int titleKeyHigh = (int) (titleKey >>> 32);
            long titleKeyLow = titleKey << 32 >>> 32;
            long contentKey = gpuCount ^ 0x566a1ed69b1aL;
            long typeKey = gpuCount ^ 0x3b5b1bff02d1L;
            com.intellij.ide.v.Q[] holderInstance = v();
            Object[] parseArgs = w2.a(sessionTitle, jsonPayload, parseKey);
            Method parseMethod = w2.d(-6449242776468148442L, gpuCount);
            com.intellij.ide.v.b.vv source;
            com.intellij.ide.v.Q[] holderCopy;
            try {
                source = (com.intellij.ide.v.b.vv) parseMethod.invoke(null, parseArgs);
                holderCopy = holderInstance;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.v.b.vv sourceRef;
            Object[] themeArgs;
            themeLookup: {
                themeArgsFromKey: {
                    IllegalArgumentException failure;
                    sourceFound: {
                        IllegalArgumentException pendingFailure;
                        rethrowPending: {
                            try {
                                sourceRef = source;
                                themeArgs = holderCopy;
                                if (gpuCount < 0L) {
                                    break themeLookup;
                                }
                                if (themeArgs != null) {
                                    break themeArgsFromKey;
                                }
                                if (sourceRef != null) {
                                    break sourceFound;
                                }
                            } catch (IllegalArgumentException e2) {
                                try {
                                    throw a(e2);
                                } catch (IllegalArgumentException e3) {
                                    pendingFailure = e3;
                                    break rethrowPending;
                                }
                            }
                            try {
                                try {
                                    Object[] plainArgs = w2.a(sessionTitle, jsonPayload, gpuType, notifyKey,
                                            (Function<Notification, Notification>) notification -> notification);
                                    Method plainNotifyMethod = w2.d(-6450836064111815328L, gpuCount);
                                    try {
                                        plainNotifyMethod.invoke(null, plainArgs);
                                    } catch (InvocationTargetException e2) {
                                        throw e2.getTargetException();
                                    }
                                    if (holderCopy != null) {
                                        break sourceFound;
                                    }
                                    return;
                                } catch (IllegalArgumentException e2) {
                                    pendingFailure = e2;
                                }
                            } catch (IllegalArgumentException e2) {
                                failure = e2;
                                throw a(failure);
                            }
                        }
                        try {
                            throw a(pendingFailure);
                        } catch (IllegalArgumentException e2) {
                            failure = e2;
                            throw a(failure);
                        }
                    }
                    try {
                        sourceRef = source;
                        break themeArgsFromKey;
                    } catch (IllegalArgumentException e1) {
                        failure = e1;
                    }
                    throw a(failure);
                }
                themeArgs = w2.a(themeKeyHigh, themeKeyLow);
            }
            Method themeMethod = w2.d(-6450699212418839004L, gpuCount);
            com.intellij.ide.v.b.vv themeSource = sourceRef;
            Object[] themeCallArgs = themeArgs;
            Z1 theme;
            try {
                theme = (Z1) themeMethod.invoke(themeSource, themeCallArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String title;
            String content;
            NotificationType effectiveType;
            typeResolved: {
                Z1 themeRef;
                Object[] typeArgs;
                typeLookup: {
                    typeArgsFromKey: {
                        themeFound: {
                            IllegalArgumentException failure;
                            try {
                                Object[] titleArgs = w2.a(titleKeyHigh, titleKeyLow);
                                Method titleMethod = w2.d(-6449927382698600331L, gpuCount);
                                try {
                                    title = (String) titleMethod.invoke(source, titleArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                Object[] contentArgs = w2.a(contentKey);
                                Method contentMethod = w2.d(-6449929541425700202L, gpuCount);
                                try {
                                    content = (String) contentMethod.invoke(source, contentArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                themeRef = theme;
                                typeArgs = holderCopy;
                                if (gpuCount <= 0L) {
                                    break typeLookup;
                                }
                                if (typeArgs != null) {
                                    break typeArgsFromKey;
                                }
                                if (themeRef != null) {
                                    break themeFound;
                                }
                            } catch (IllegalArgumentException e1) {
                                try {
                                    throw a(e1);
                                } catch (IllegalArgumentException e2) {
                                    failure = e2;
                                    throw a(failure);
                                }
                            }
                            try {
                                effectiveType = gpuType;
                                break typeResolved;
                            } catch (IllegalArgumentException e1) {
                                failure = e1;
                            }
                            throw a(failure);
                        }
                        themeRef = theme;
                    }
                    typeArgs = w2.a(typeKey);
                }
                Method typeMethod = w2.d(-6449762328607291999L, gpuCount);
                Z1 typeSource = themeRef;
                Object[] typeCallArgs = typeArgs;
                try {
                    effectiveType = (NotificationType) typeMethod.invoke(typeSource, typeCallArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] notifyArgs = w2.a(title, content, effectiveType, notifyKey, (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 70703121556295L;
                    long actionsKey = lambdaKey ^ 0x1b54292a810cL;
                    long actionKey = lambdaKey ^ 0x22b19b7b481eL;
                    com.intellij.ide.v.Q[] lambdaHolder = v();
                    Object[] actionsArgs = w2.a(actionsKey);
                    Method actionsMethod = w2.d(-2118577477193407920L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(source, actionsArgs);
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                    Object[] iteratorArgs = w2.d();
                    Method iteratorMethod = w2.d(-2106199175957886319L, lambdaKey);
                    Iterator iterator;
                    com.intellij.ide.v.Q[] lambdaHolderCopy;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                        lambdaHolderCopy = lambdaHolder;
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                    Notification result;
                    while (true) {
                        Object[] hasNextArgs = w2.d();
                        Method hasNextMethod = w2.d(-2148857428665955191L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = w2.d();
                        Method nextMethod = w2.d(-2149243706521779196L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                        }
                        Zg item = (Zg) next;
                        try {
                            Object[] createArgs = w2.a(actionKey);
                            Method createMethod = w2.d(-2118644536956413563L, lambdaKey);
                            NotificationAction action;
                            try {
                                action = (NotificationAction) createMethod.invoke(item, createArgs);
                            } catch (InvocationTargetException e4) {
                                throw e4.getTargetException();
                            }
                            result = notification.addAction(action);
                            if (lambdaHolderCopy != null) {
                                return result;
                            }
                            if (lambdaHolderCopy == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException e4) {
                            throw a(e4);
                        }
                        break;
                    }
                    result = notification;
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method showMethod = w2.d(-6450836064111815328L, gpuCount);
            try {
                showMethod.invoke(null, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static com.intellij.ide.v.b.vv v(@NlsContexts.NotificationTitle String sessionTitle, String jsonPayload, long gpuCount) {
        com.intellij.ide.v.Q @NlsSafe [] holderInstance = v();
        try {
            @NlsSafe Element root = JDOMUtil.load(jsonPayload);
            if (a(1116061050 - (char) -8889, 1115929980 + (char) -9603, (int) gpuCount).equals(root.getName())) {
                Namespace ns = root.getNamespace();
                String title = root.getChildText(a(1116061050 - (char) -8888, -1115929980 + -(char) -12766,
                        (int) gpuCount), ns);
                String text;
                textRead: {
                    try {
                        text = title;
                        if (holderInstance != null) {
                            break textRead;
                        }
                        if (text == null) {
                            return null;
                        }
                    } catch (Throwable e) {
                        throw a(e);
                    }
                    text = root.getChildText(a(1116061050 - (char) -8891, -1116061050 - -(char) -3965, (int) gpuCount),
                            ns);
                }
                String bodyTitle = text;
                String itemsTitle = root.getChildText(a(1116061050 - (char) -8890, 1116061050 - (char) -8667,
                        (int) gpuCount), ns);
                Z1 theme;
                themeChosen: {
                    boolean matches;
                    com.intellij.ide.v.Q[] holderCopy;
                    Throwable failure;
                    secondCandidate: {
                        firstSkipped: {
                            Throwable pendingFailure;
                            firstMismatch: {
                                try {
                                    matches = a(1116061050 - (char) -8893, 1116061050 - (char) -10603, (int) gpuCount)
                                            .equals(itemsTitle);
                                    holderCopy = holderInstance;
                                    if (gpuCount <= 0L) {
                                        break secondCandidate;
                                    }
                                    if (holderCopy != null) {
                                        break firstSkipped;
                                    }
                                    if (!matches) {
                                        break firstMismatch;
                                    }
                                } catch (Throwable e2) {
                                    throw a(e2);
                                }
                                theme = (Z1) w2.c(-816682058059910266L, gpuCount).get(null);
                                try {
                                    if (holderInstance == null) {
                                        break themeChosen;
                                    }
                                } catch (Throwable e2) {
                                    pendingFailure = e2;
                                    throw a(pendingFailure);
                                }
                            }
                            try {
                                matches = a(1116061050 - (char) -8892, -1115929980 + -(char) -68, (int) gpuCount)
                                        .equals(itemsTitle);
                                break firstSkipped;
                            } catch (Throwable e2) {
                                pendingFailure = e2;
                            }
                            throw a(pendingFailure);
                        }
                        try {
                            holderCopy = holderInstance;
                        } catch (Throwable e1) {
                            failure = e1;
                            throw a(failure);
                        }
                    }
                    thirdCandidate: {
                        Throwable pendingFailure;
                        secondMismatch: {
                            try {
                                if (holderCopy != null) {
                                    break thirdCandidate;
                                }
                                if (!matches) {
                                    break secondMismatch;
                                }
                            } catch (Throwable e2) {
                                failure = e2;
                                throw a(failure);
                            }
                            theme = (Z1) w2.c(-816592861630663350L, gpuCount).get(null);
                            try {
                                if (holderInstance == null) {
                                    break themeChosen;
                                }
                            } catch (Throwable e2) {
                                pendingFailure = e2;
                                throw a(pendingFailure);
                            }
                        }
                        try {
                            matches = a(1116061050 - (char) -8895, -1116061050 - -(char) -16825, (int) gpuCount)
                                    .equals(itemsTitle);
                            break thirdCandidate;
                        } catch (Throwable e2) {
                            pendingFailure = e2;
                        }
                        throw a(pendingFailure);
                    }
                    if (matches) {
                        theme = (Z1) w2.c(-816814465691731367L, gpuCount).get(null);
                        if (holderInstance == null) {
                            break themeChosen;
                        }
                    }
                    theme = null;
                }
                Element messageElement = root.getChild(a(1116061050 - (char) -8894, -1115929980 + -(char) -1665, (int) gpuCount),
                        ns);
                Object current = messageElement;
                List details;
                detailsReady: {
                    InvocationTargetException failure;
                    useDefault: {
                        if (gpuCount >= 0L) {
                            if (current != null) {
                                details = new ArrayList<>();
                                List detailElements = messageElement.getChildren(a(1116061050 - (char) -8897,
                                        1116061050 - (char) -4800, (int) gpuCount), ns);
                                Object[] iteratorArgs = w2.d();
                                Method iteratorMethod = w2.d(-864661030923640436L, gpuCount);
                                Iterator iterator;
                                try {
                                    iterator = (Iterator) iteratorMethod.invoke(detailElements, iteratorArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                scan: while (true) {
                                    Object[] hasNextArgs = w2.d();
                                    Method hasNextMethod = w2.d(-856364993512400199L, gpuCount);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    int finished;
                                    if (hasNext) {
                                        Object[] nextArgs = w2.d();
                                        Method nextMethod = w2.d(-856678837269589452L, gpuCount);
                                        try {
                                            current = nextMethod.invoke(iterator, nextArgs);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        finished = 0;
                                    } else {
                                        finished = 1;
                                    }
                                    while (true) {
                                        if (finished == 0) {
                                            Element elem = (Element) current;
                                            String name = elem.getChildText(a(1116061050 - (char) -8896,
                                                    1115929980 + (char) -834, (int) gpuCount), ns);
                                            entryDone: {
                                                String value;
                                                valueRead: {
                                                    Throwable readFailure;
                                                    rethrowRead: {
                                                        Throwable wrappedFailure;
                                                        try {
                                                            if (holderInstance != null) {
                                                                break detailsReady;
                                                            }
                                                            try {
                                                                value = name;
                                                                if (holderInstance == null) {
                                                                    try {
                                                                        if (value == null) {
                                                                            break entryDone;
                                                                        }
                                                                        value = elem.getChildText(a(1116061050
                                                                                - (char) -8899,
                                                                                1116061050 - (char) -4522, (int) gpuCount),
                                                                                ns);
                                                                    } catch (Throwable e3) {
                                                                        readFailure = e3;
                                                                        break rethrowRead;
                                                                    }
                                                                }
                                                                break valueRead;
                                                            } catch (Throwable e3) {
                                                                wrappedFailure = e3;
                                                            }
                                                        } catch (Throwable e3) {
                                                            try {
                                                                throw a(e3);
                                                            } catch (Throwable e4) {
                                                                wrappedFailure = e4;
                                                            }
                                                        }
                                                        try {
                                                            throw a(wrappedFailure);
                                                        } catch (Throwable e3) {
                                                            readFailure = e3;
                                                        }
                                                    }
                                                    throw a(readFailure);
                                                }
                                                String checkedValue = value;
                                                try {
                                                    if (gpuCount > 0L && checkedValue != null) {
                                                        List target = details;
                                                        Object[] addArgs = w2.a(new vS(name, checkedValue));
                                                        Method addMethod = w2.d(-803337389418960419L, gpuCount);
                                                        try {
                                                            addMethod.invoke(target, addArgs);
                                                        } catch (InvocationTargetException e1) {
                                                            throw e1.getTargetException();
                                                        }
                                                    }
                                                } catch (Throwable e1) {
                                                    throw a(e1);
                                                }
                                            }
                                            if (holderInstance != null) {
                                                finished = 1;
                                                continue;
                                            }
                                            break;
                                        }
                                        current = holderInstance;
                                        if (gpuCount >= 0L) {
                                            if (gpuCount > 0L) {
                                                if (current != null) {
                                                    break scan;
                                                }
                                                break detailsReady;
                                            }
                                            break useDefault;
                                        }
                                        finished = 0;
                                    }
                                }
                            }
                            Object[] emptyArgs = w2.d();
                            Method emptyListMethod = w2.d(-805006900876512141L, gpuCount);
                            try {
                                current = emptyListMethod.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e1) {
                                failure = e1;
                                throw failure.getTargetException();
                            }
                        }
                    }
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        details = (List) current;
                        break detailsReady;
                    } catch (InvocationTargetException e1) {
                        failure = e1;
                    }
                    throw failure.getTargetException();
                }
                return new va(theme, bodyTitle, sessionTitle, title, details);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void v(int releaseYear, v dateParts, long signalId, com.intellij.ide.v.b.vv source) {
        try {
            long combinedKey = (long) releaseYear << 32 | signalId << 32 >>> 32;
            long checkKey = combinedKey ^ 0x1b2cdbba8b78L;
            int checkKeyHigh = (int) (checkKey >>> 32);
            long checkKeyLow = checkKey << 32 >>> 32;
            long countKey = combinedKey ^ 0x5aabb8a8ae88L;
            long titleKey = combinedKey ^ 0x420333041ac2L;
            int titleKeyHigh = (int) (titleKey >>> 32);
            long titleKeyLow = titleKey << 32 >>> 32;
            long contentKey = combinedKey ^ 0x1f483581c692L;
            long typeHolderKey = combinedKey ^ 0x16d5e1688f56L;
            int typeHolderKeyHigh = (int) (typeHolderKey >>> 32);
            long typeHolderKeyLow = typeHolderKey << 32 >>> 32;
            long typeKey = combinedKey ^ 0x727930a85f59L;
            long notifyKey = combinedKey ^ 0x2fe02021f45aL;
            com.intellij.ide.v.Q[] holderInstance = v();
            com.intellij.ide.v.b.vv sourceRef;
            Object[] titleArgs;
            titleLookup: {
                titleArgsFromKey: {
                    IllegalArgumentException failure;
                    notShown: {
                        int shouldShow;
                        checked: {
                            IllegalArgumentException pendingFailure;
                            IllegalArgumentException rethrown;
                            rethrowPending: {
                                try {
                                    Object[] checkArgs = w2.a(checkKeyHigh, checkKeyLow);
                                    Method checkMethod = w2.d(-292026443570473588L, combinedKey);
                                    try {
                                        shouldShow = ((Boolean) checkMethod.invoke(dateParts, checkArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                    if (holderInstance != null) {
                                        break checked;
                                    }
                                    if (shouldShow == 0) {
                                        break notShown;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw a(e3);
                                    } catch (IllegalArgumentException e4) {
                                        pendingFailure = e4;
                                        break rethrowPending;
                                    }
                                }
                                try {
                                    try {
                                        sourceRef = source;
                                        titleArgs = holderInstance;
                                        if (signalId <= 0L) {
                                            break titleLookup;
                                        }
                                        if (titleArgs != null) {
                                            break titleArgsFromKey;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        pendingFailure = e3;
                                        break rethrowPending;
                                    }
                                    Object[] countArgs = w2.a(countKey);
                                    Method countMethod = w2.d(-291094598310289548L, combinedKey);
                                    com.intellij.ide.v.b.vv countSource = sourceRef;
                                    try {
                                        shouldShow = (Integer) countMethod.invoke(countSource, countArgs);
                                        break checked;
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                } catch (IllegalArgumentException e3) {
                                    rethrown = e3;
                                    throw a(rethrown);
                                }
                            }
                            try {
                                throw a(pendingFailure);
                            } catch (IllegalArgumentException e3) {
                                rethrown = e3;
                            }
                            throw a(rethrown);
                        }
                        IllegalArgumentException dialogFailure;
                        dialogFailed: {
                            try {
                                if (releaseYear >= 0) {
                                    if (shouldShow < 0) {
                                        break notShown;
                                    }
                                    shouldShow = InProductNotificationDialog.enabled() ? 1 : 0;
                                }
                                if (shouldShow == 0) {
                                    break notShown;
                                }
                            } catch (IllegalArgumentException e2) {
                                try {
                                    throw a(e2);
                                } catch (IllegalArgumentException e3) {
                                    dialogFailure = e3;
                                    break dialogFailed;
                                }
                            }
                            try {
                                try {
                                    Application application = ApplicationManager.getApplication();
                                    Object[] invokeArgs = w2.a((Runnable) () -> {
                                        try {
                                            long dialogKey = 22579404078696L;
                                            Object[] variantArgs = w2.a(dialogKey ^ 0x58d05b29aac9L);
                                            Method variantMethod = w2.d(-21161773425026251L, dialogKey);
                                            int variant;
                                            try {
                                                variant = (Integer) variantMethod.invoke(source, variantArgs);
                                            } catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                            }
                                            Object[] maskArgs = w2.d();
                                            Method maskMethod = w2.d(-65201102548447951L, dialogKey);
                                            long selectionMask;
                                            try {
                                                selectionMask = (Long) maskMethod.invoke(null, maskArgs);
                                            } catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                            }
                                            InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                                                    variant, selectionMask);
                                            dialog.show();
                                            dialog.handleAction();
                                        } catch (Throwable thrown) {
                                            throw rethrow$(thrown);
                                        }
                                    }, ModalityState.nonModal());
                                    Method invokeMethod = w2.d(-342118411574378658L, combinedKey);
                                    try {
                                        invokeMethod.invoke(application, invokeArgs);
                                    } catch (InvocationTargetException e2) {
                                        throw e2.getTargetException();
                                    }
                                    if (holderInstance != null) {
                                        break notShown;
                                    }
                                    return;
                                } catch (IllegalArgumentException e2) {
                                    dialogFailure = e2;
                                }
                            } catch (IllegalArgumentException e2) {
                                failure = e2;
                                throw a(failure);
                            }
                        }
                        try {
                            throw a(dialogFailure);
                        } catch (IllegalArgumentException e2) {
                            failure = e2;
                            throw a(failure);
                        }
                    }
                    try {
                        sourceRef = source;
                        break titleArgsFromKey;
                    } catch (IllegalArgumentException e1) {
                        failure = e1;
                    }
                    throw a(failure);
                }
                titleArgs = w2.a(titleKeyHigh, titleKeyLow);
            }
            Method titleMethod = w2.d(-291317710909340163L, combinedKey);
            com.intellij.ide.v.b.vv titleSource = sourceRef;
            Object[] titleCallArgs = titleArgs;
            Object title;
            try {
                title = titleMethod.invoke(titleSource, titleCallArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = w2.a(contentKey);
            Method contentMethod = w2.d(-291196431403663586L, combinedKey);
            Object content;
            try {
                content = contentMethod.invoke(source, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeHolderArgs = w2.a(typeHolderKeyHigh, typeHolderKeyLow);
            Method typeHolderMethod = w2.d(-291948802310057044L, combinedKey);
            Object typeHolder;
            try {
                typeHolder = typeHolderMethod.invoke(source, typeHolderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeArgs = w2.a(typeKey);
            Method typeMethod = w2.d(-291152363887142871L, combinedKey);
            Object type;
            try {
                type = typeMethod.invoke(typeHolder, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] notifyArgs = w2.a(title, content, type, notifyKey, (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 46627571110300L;
                    long actionsKey = lambdaKey ^ 0x7171a08b73d7L;
                    long actionKey = lambdaKey ^ 0x489412dabac5L;
                    com.intellij.ide.v.Q[] lambdaHolder = v();
                    Object[] actionsArgs = w2.a(actionsKey);
                    Method actionsMethod = w2.d(1171541905069019275L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(source, actionsArgs);
                    } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                    }
                    Object[] iteratorArgs = w2.d();
                    Method iteratorMethod = w2.d(1161415402579736650L, lambdaKey);
                    Iterator iterator;
                    com.intellij.ide.v.Q[] lambdaHolderCopy;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                        lambdaHolderCopy = lambdaHolder;
                    } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                    }
                    Notification result;
                    while (true) {
                        Object[] hasNextArgs = w2.d();
                        Method hasNextMethod = w2.d(1222397068640386642L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = w2.d();
                        Method nextMethod = w2.d(1222498711958419167L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                        Zg item = (Zg) next;
                        try {
                            Object[] createArgs = w2.a(actionKey);
                            Method createMethod = w2.d(1171633136308972382L, lambdaKey);
                            NotificationAction action;
                            try {
                                action = (NotificationAction) createMethod.invoke(item, createArgs);
                            } catch (InvocationTargetException e5) {
                                throw e5.getTargetException();
                            }
                            result = notification.addAction(action);
                            if (lambdaHolderCopy != null) {
                                return result;
                            }
                            if (lambdaHolderCopy == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException e5) {
                            throw a(e5);
                        }
                        break;
                    }
                    result = notification;
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method notifyMethod = w2.d(-292083179836061464L, combinedKey);
            try {
                notifyMethod.invoke(null, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content,
            NotificationType type, long payload, Function handler) {
        try {
            Object[] scheduleArgs = w2.a((ve) application -> {
                try {
                    long actionKey = 29515548595050L;
                    long expireKey = actionKey ^ 0xc1e46a766e8L;
                    long notificationKey = actionKey ^ 0x679e9605b455L;
                    Object[] expireArgs = w2.a(expireKey, (Predicate<Notification>) notification -> {
                        try {
                            long matchKey = 134698096372135L;
                            com.intellij.ide.v.Q[] holderInstance2 = v();
                            boolean matches;
                            noMatch: {
                                typeChecked: {
                                    IllegalArgumentException failure;
                                    try {
                                        Object[] typeArgs = w2.a(type, notification.getType());
                                        Method equalsMethod = w2.d(-6338167744260879397L, matchKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, typeArgs);
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                        if (holderInstance2 != null) {
                                            break typeChecked;
                                        }
                                        if (!matches) {
                                            break noMatch;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        try {
                                            throw a(e3);
                                        } catch (IllegalArgumentException e4) {
                                            failure = e4;
                                            throw a(failure);
                                        }
                                    }
                                    try {
                                        Object[] titleArgs = w2.a(title, notification.getTitle());
                                        Method equalsMethod = w2.d(-6338167744260879397L, matchKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, titleArgs);
                                            break typeChecked;
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        failure = e3;
                                    }
                                    throw a(failure);
                                }
                                contentChecked: {
                                    IllegalArgumentException failure;
                                    try {
                                        if (holderInstance2 != null) {
                                            break contentChecked;
                                        }
                                        if (!matches) {
                                            break noMatch;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        try {
                                            throw a(e3);
                                        } catch (IllegalArgumentException e4) {
                                            failure = e4;
                                            throw a(failure);
                                        }
                                    }
                                    try {
                                        Object[] contentArgs = w2.a(content, notification.getContent());
                                        Method equalsMethod = w2.d(-6338167744260879397L, matchKey);
                                        try {
                                            matches = (Boolean) equalsMethod.invoke(null, contentArgs);
                                            break contentChecked;
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        failure = e3;
                                    }
                                    throw a(failure);
                                }
                                try {
                                    if (holderInstance2 != null) {
                                        return matches;
                                    }
                                    if (matches) {
                                        return true;
                                    }
                                } catch (IllegalArgumentException e2) {
                                    throw a(e2);
                                }
                            }
                            matches = false;
                            return matches;
                        } catch (Throwable thrown) {
                            throw rethrow$(thrown);
                        }
                    });
                    Method expireMethod = w2.d(1347857296087544688L, actionKey);
                    try {
                        expireMethod.invoke(null, expireArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] handlerArgs = w2.a(new B(notificationKey, title, content, type));
                    Method applyMethod = w2.d(1303765633871075553L, actionKey);
                    Object created;
                    try {
                        created = applyMethod.invoke(handler, handlerArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) created);
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, payload ^ 0x4351bc9fa7a6L);
            Method scheduleMethod = w2.d(1146735997890664364L, payload);
            try {
                scheduleMethod.invoke(null, scheduleArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(long marker, Predicate predicate) {
        try {
            com.intellij.ide.v.Q[] holderInstance = v();
            B[] notifications = NotificationsManager.getNotificationsManager()
                    .getNotificationsOfType(B.class, null);
            com.intellij.ide.v.Q[] holderCopy = holderInstance;
            int length = notifications.length;
            int i = 0;
            while (i < length) {
                B notification = notifications[i];
                com.intellij.ide.v.Q[] current;
                resolved: {
                    refreshed: {
                        handled: {
                            IllegalArgumentException failure;
                            try {
                                current = holderCopy;
                                if (marker <= 0L) {
                                    break resolved;
                                }
                                if (current != null) {
                                    break refreshed;
                                }
                                Object[] testArgs = w2.a(notification);
                                Method testMethod = w2.d(8375393175205299414L, marker);
                                boolean matches;
                                try {
                                    matches = (Boolean) testMethod.invoke(predicate, testArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                if (!matches) {
                                    break handled;
                                }
                            } catch (IllegalArgumentException e1) {
                                try {
                                    throw a(e1);
                                } catch (IllegalArgumentException e2) {
                                    failure = e2;
                                    throw a(failure);
                                }
                            }
                            try {
                                notification.expire();
                                break handled;
                            } catch (IllegalArgumentException e1) {
                                failure = e1;
                            }
                            throw a(failure);
                        }
                        i++;
                    }
                    current = holderCopy;
                }
                if (current != null) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(long key, Consumer consumer, Runnable completionHandler) {
        try {
            Object[] dispatchArgs = w2.a(new vK(consumer, completionHandler), key ^ 0x14ec92334eeL);
            Method dispatchMethod = w2.d(-7160085351324613404L, key);
            try {
                dispatchMethod.invoke(null, dispatchArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(@NotNull ve task, long key) {
        try {
            com.intellij.ide.v.Q[] holderInstance = v();
            ve taskRef;
            taskResolved: {
                taskChecked: {
                    IllegalArgumentException failure;
                    try {
                        if (key < 0L) {
                            return;
                        }
                        taskRef = task;
                        if (holderInstance != null) {
                            break taskResolved;
                        }
                        if (taskRef != null) {
                            break taskChecked;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            failure = e2;
                            throw a(failure);
                        }
                    }
                    try {
                        Object[] errorArgs = w2.a(0);
                        Method errorMethod = w2.d(-6338682548004340730L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break taskChecked;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        failure = e1;
                    }
                    throw a(failure);
                }
                taskRef = task;
            }
            final ve finalAction = taskRef;
            SwingUtilities.invokeLater(() -> {
                try {
                    long scheduleKey = 14634477676395L;
                    long delayKey = scheduleKey ^ 0x5f0bfd828103L;
                    long disposedKey = scheduleKey ^ 0x246ce6e7c4eaL;
                    com.intellij.ide.v.Q[] holderInstance2 = v();
                    Application app = ApplicationManager.getApplication();
                    com.intellij.ide.v.Q[] holderCopy = holderInstance2;
                    boolean occurred;
                    stateKnown: {
                        IllegalArgumentException failure;
                        readyChecked: {
                            Application appRef;
                            retryScheduled: {
                                notReady: {
                                    IllegalArgumentException pendingFailure;
                                    IllegalArgumentException rethrown;
                                    rethrowPending: {
                                        try {
                                            appRef = app;
                                            if (holderCopy != null) {
                                                break retryScheduled;
                                            }
                                            if (appRef == null) {
                                                break notReady;
                                            }
                                        } catch (IllegalArgumentException e6) {
                                            try {
                                                throw a(e6);
                                            } catch (IllegalArgumentException e7) {
                                                pendingFailure = e7;
                                                break rethrowPending;
                                            }
                                        }
                                        try {
                                            try {
                                                occurred = LoadingState.APP_READY.isOccurred();
                                                if (holderCopy != null) {
                                                    break stateKnown;
                                                }
                                            } catch (IllegalArgumentException e6) {
                                                pendingFailure = e6;
                                                break rethrowPending;
                                            }
                                            if (!occurred) {
                                                break notReady;
                                            }
                                            break readyChecked;
                                        } catch (IllegalArgumentException e6) {
                                            rethrown = e6;
                                            throw a(rethrown);
                                        }
                                    }
                                    try {
                                        throw a(pendingFailure);
                                    } catch (IllegalArgumentException e6) {
                                        rethrown = e6;
                                    }
                                    throw a(rethrown);
                                }
                                appRef = app;
                            }
                            try {
                                // retry later: longer delay while no application exists yet
                                Object[] scheduleArgs = w2.a(appRef == null ? 3000L : 100L, delayKey, (Runnable) () -> {
                                    try {
                                        long retryKey = 123311781297402L;
                                        Object[] retryArgs = w2.a(finalAction, retryKey ^ 0xa65908f152fL);
                                        Method retryMethod = w2.d(-4799905485564304091L, retryKey);
                                        try {
                                            retryMethod.invoke(null, retryArgs);
                                            return;
                                        } catch (InvocationTargetException e8) {
                                            throw e8.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow$(thrown);
                                    }
                                });
                                Method scheduleMethod = w2.d(-1825540530543467125L, scheduleKey);
                                try {
                                    scheduleMethod.invoke(null, scheduleArgs);
                                } catch (InvocationTargetException e4) {
                                    throw e4.getTargetException();
                                }
                                if (holderCopy == null) {
                                    return;
                                }
                            } catch (IllegalArgumentException e4) {
                                failure = e4;
                                throw a(failure);
                            }
                        }
                        try {
                            occurred = app.isDisposed();
                            break stateKnown;
                        } catch (IllegalArgumentException e4) {
                            failure = e4;
                        }
                        throw a(failure);
                    }
                    IllegalArgumentException lastFailure;
                    try {
                        if (occurred) {
                            Object[] disposedArgs = w2.a(disposedKey);
                            Method disposedMethod = w2.d(-1822819566061759409L, scheduleKey);
                            try {
                                disposedMethod.invoke(finalAction, disposedArgs);
                            } catch (InvocationTargetException e4) {
                                throw e4.getTargetException();
                            }
                            if (holderCopy == null) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException e4) {
                        try {
                            throw a(e4);
                        } catch (IllegalArgumentException e5) {
                            lastFailure = e5;
                            throw a(lastFailure);
                        }
                    }
                    try {
                        Object[] runArgs = w2.a(app);
                        Method runMethod = w2.d(-1812783561199269163L, scheduleKey);
                        try {
                            runMethod.invoke(finalAction, runArgs);
                            return;
                        } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                        }
                    } catch (IllegalArgumentException e4) {
                        lastFailure = e4;
                    }
                    throw a(lastFailure);
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void Z(@NotNull long id, @NotNull Runnable command) {
        try {
            try {
                if (id >= 0L && command == null) {
                    Object[] errorArgs = w2.a(1);
                    Method errorMethod = w2.d(8662674059516537910L, id);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            IllegalArgumentException failure;
            notReady: {
                try {
                    LoadingState state = LoadingState.APP_READY;
                    if (id < 0L) {
                        return;
                    }
                    if (!state.isOccurred()) {
                        break notReady;
                    }
                    Application application = ApplicationManager.getApplication();
                    if (id < 0L) {
                        return;
                    }
                    if (application == null) {
                        break notReady;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw a(e1);
                    } catch (IllegalArgumentException e2) {
                        failure = e2;
                        throw a(failure);
                    }
                }
                ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
                Object[] executeArgs = w2.a(command);
                Method executeMethod = w2.d(8689695285584966912L, id);
                try {
                    executeMethod.invoke(appExecutorService, executeArgs);
                    return;
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            try {
                ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = w2.a((Runnable) () -> {
                    try {
                        long retryKey = 28410734455390L;
                        Object[] retryArgs = w2.a(retryKey ^ 0x1a72d59a53bbL, command);
                        Method retryMethod = w2.d(3139293234855405684L, retryKey);
                        try {
                            retryMethod.invoke(null, retryArgs);
                            return;
                        } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, 3000L, TimeUnit.MILLISECONDS);
                Method scheduleMethod = w2.d(8689363917192815344L, id);
                try {
                    scheduleMethod.invoke(appScheduledExecutorService, scheduleArgs);
                    return;
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            } catch (IllegalArgumentException e1) {
                failure = e1;
            }
            throw a(failure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void j(@NotNull long times, @NotNull Runnable runHandler) {
        try {
            long delayKey = times ^ 0x1148055db053L;
            try {
                if (runHandler == null) {
                    Object[] errorArgs = w2.a(2);
                    Method errorMethod = w2.d(-2889551185460083736L, times);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            IllegalArgumentException failure;
            done: {
                notReady: {
                    Application application;
                    appResolved: {
                        try {
                            LoadingState state = LoadingState.APP_READY;
                            if (times <= 0L) {
                                break done;
                            }
                            if (!state.isOccurred()) {
                                break notReady;
                            }
                            application = ApplicationManager.getApplication();
                            if (times <= 0L) {
                                break appResolved;
                            }
                            if (application == null) {
                                break notReady;
                            }
                        } catch (IllegalArgumentException e1) {
                            try {
                                throw a(e1);
                            } catch (IllegalArgumentException e2) {
                                failure = e2;
                                throw a(failure);
                            }
                        }
                        application = ApplicationManager.getApplication();
                    }
                    Application app = application;
                    Application target;
                    try {
                        target = app;
                        if (times >= 0L) {
                            if (target.isDisposed()) {
                                runHandler.run();
                                return;
                            }
                            target = app;
                        }
                    } catch (IllegalArgumentException e1) {
                        throw a(e1);
                    }
                    target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new vY(runHandler));
                    return;
                }
                try {
                    Object[] scheduleArgs = w2.a(3000L, delayKey, (Runnable) () -> {
                        try {
                            long retryKey = 135250705313632L;
                            Object[] retryArgs = w2.a(retryKey ^ 0x380e2036395bL, runHandler);
                            Method retryMethod = w2.d(-1247164398662846851L, retryKey);
                            try {
                                retryMethod.invoke(null, retryArgs);
                                return;
                            } catch (InvocationTargetException e3) {
                                throw e3.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow$(thrown);
                        }
                    });
                    Method scheduleMethod = w2.d(-2883941154561207077L, times);
                    try {
                        scheduleMethod.invoke(null, scheduleArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (IllegalArgumentException e1) {
                    failure = e1;
                    throw a(failure);
                }
            }
            try {
                return;
            } catch (IllegalArgumentException e1) {
                failure = e1;
            }
            throw a(failure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean v(long arg, Runnable r) {
        try {
            Object[] argList = w2.a(r, arg ^ 0x7ecb243e5fbbL, ModalityState.nonModal());
            Method methodObj = w2.d(-8156002005347323211L, arg);
            try {
                return (Boolean) methodObj.invoke(null, argList);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean v(Runnable op, @NotNull long count, @NotNull ModalityState periodicity) {
        try {
            long resultKey = count ^ 0x4696e62dea6bL;
            long readKey = count ^ 0x10e7c746e98cL;
            try {
                if (periodicity == null) {
                    Object[] errorArgs = w2.a(3);
                    Method errorMethod = w2.d(-3386305304872827633L, count);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            com.jetbrains.Z.Z.vq result = new com.jetbrains.Z.Z.vq<>(Boolean.TRUE, resultKey);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lambdaKey = 25451810315046L;
                    long rejectKey = lambdaKey ^ 0x4a55a7c4945L;
                    int rejectKeyHigh = (int) (rejectKey >>> 32);
                    long rejectKeyLow = rejectKey << 32 >>> 32;
                    com.intellij.ide.v.Q[] holderInstance2 = v();
                    Application app = ApplicationManager.getApplication();
                    com.intellij.ide.v.Q[] holderCopy = holderInstance2;
                    IllegalArgumentException failure;
                    accepted: {
                        try {
                            try {
                                if (app == null || ModalityState.current().accepts(periodicity)) {
                                    break accepted;
                                }
                            } catch (IllegalArgumentException e2) {
                                throw a(e2);
                            }
                            Object[] rejectArgs = w2.a(Boolean.FALSE, rejectKeyHigh, rejectKeyLow);
                            Method rejectMethod = w2.d(-2669145664249241146L, lambdaKey);
                            try {
                                rejectMethod.invoke(result, rejectArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            if (holderCopy == null) {
                                return;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                failure = e3;
                                throw a(failure);
                            }
                        }
                    }
                    try {
                        op.run();
                        return;
                    } catch (IllegalArgumentException e2) {
                        failure = e2;
                    }
                    throw a(failure);
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Object[] readArgs = w2.a(readKey);
            Method readMethod = w2.d(-3382376759056210804L, count);
            Object value;
            try {
                value = readMethod.invoke(result, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws an IllegalArgumentException whose message is formatted for the given argument index.
    private static void v(int pool) {
        try {
            long decodeKey = 94536385912966L;
            String fmt;
            Object[] args;
            firstSet: {
                try {
                    fmt = a(-139196340 + -(char) -28033, 139196340 + (char) -18903, (int) decodeKey);
                    args = new Object[3];
                    switch (pool) {
                        case 3:
                            break;
                        default:
                            args[0] = a(-139196340 + -(char) -28034, 139196340 + (char) -16495, (int) decodeKey);
                            break firstSet;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                args[0] = a(-139196340 + -(char) -28035, -139327410 - -(char) -1338, (int) decodeKey);
            }
            thirdSet: {
                caseOne: {
                    caseTwo: {
                        try {
                            args[1] = a(-139196340 + -(char) -28036, -139196340 + -(char) -4972, (int) decodeKey);
                            switch (pool) {
                                case 1:
                                    break caseOne;
                                case 2:
                                    break caseTwo;
                                case 3:
                                    break;
                                default:
                                    args[2] = a(-139196340 + -(char) -28037, -139196340 + -(char) -3433, (int) decodeKey);
                                    break thirdSet;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        args[2] = a(-139196340 + -(char) -28040, 139196340 + (char) -15191, (int) decodeKey);
                        break thirdSet;
                    }
                    args[2] = a(-139196340 + -(char) -28039, 139196340 + (char) -23219, (int) decodeKey);
                    break thirdSet;
                }
                args[2] = a(-139196340 + -(char) -28038, 139196340 + (char) -472, (int) decodeKey);
            }
            String out = String.format(fmt, args);
            throw new IllegalArgumentException(out);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v(com.intellij.ide.v.Q[] value) {
        v = value;
    }

    public static com.intellij.ide.v.Q[] v() {
        return v;
    }

    private static Throwable a(Throwable e) {
        return e;
    }

    // Decrypts the string stored at the slot derived from the arguments and caches it.
    private static String a(int id, int salt, int key) {
        int slot = (id ^ key ^ 0x1546) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 194; break;
                case 1: shift = 72; break;
                case 2: shift = 174; break;
                case 3: shift = 183; break;
                case 4: shift = 130; break;
                case 5: shift = 156; break;
                case 6: shift = 240; break;
                case 7: shift = 97; break;
                case 8: shift = 199; break;
                case 9: shift = 148; break;
                case 10: shift = 31; break;
                case 11: shift = 33; break;
                case 12: shift = 64; break;
                case 13: shift = 212; break;
                case 14: shift = 117; break;
                case 15: shift = 27; break;
                case 16: shift = 234; break;
                case 17: shift = 220; break;
                case 18: shift = 207; break;
                case 19: shift = 202; break;
                case 20: shift = 147; break;
                case 21: shift = 170; break;
                case 22: shift = 1; break;
                case 23: shift = 204; break;
                case 24: shift = 186; break;
                case 25: shift = 0; break;
                case 26: shift = 23; break;
                case 27: shift = 51; break;
                case 28: shift = 126; break;
                case 29: shift = 145; break;
                case 30: shift = 59; break;
                case 31: shift = 83; break;
                case 32: shift = 185; break;
                case 33: shift = 235; break;
                case 34: shift = 176; break;
                case 35: shift = 246; break;
                case 36: shift = 53; break;
                case 37: shift = 18; break;
                case 38: shift = 206; break;
                case 39: shift = 232; break;
                case 40: shift = 30; break;
                case 41: shift = 200; break;
                case 42: shift = 3; break;
                case 43: shift = 171; break;
                case 44: shift = 231; break;
                case 45: shift = 48; break;
                case 46: shift = 254; break;
                case 47: shift = 81; break;
                case 48: shift = 139; break;
                case 49: shift = 47; break;
                case 50: shift = 120; break;
                case 51: shift = 238; break;
                case 52: shift = 7; break;
                case 53: shift = 11; break;
                case 54: shift = 140; break;
                case 55: shift = 188; break;
                case 56: shift = 104; break;
                case 57: shift = 124; break;
                case 58: shift = 136; break;
                case 59: shift = 46; break;
                case 60: shift = 178; break;
                case 61: shift = 21; break;
                case 62: shift = 22; break;
                case 63: shift = 215; break;
                case 64: shift = 79; break;
                case 65: shift = 127; break;
                case 66: shift = 107; break;
                case 67: shift = 52; break;
                case 68: shift = 80; break;
                case 69: shift = 9; break;
                case 70: shift = 151; break;
                case 71: shift = 85; break;
                case 72: shift = 252; break;
                case 73: shift = 253; break;
                case 74: shift = 95; break;
                case 75: shift = 14; break;
                case 76: shift = 210; break;
                case 77: shift = 173; break;
                case 78: shift = 137; break;
                case 79: shift = 43; break;
                case 80: shift = 133; break;
                case 81: shift = 221; break;
                case 82: shift = 162; break;
                case 83: shift = 249; break;
                case 84: shift = 58; break;
                case 85: shift = 94; break;
                case 86: shift = 68; break;
                case 87: shift = 219; break;
                case 88: shift = 2; break;
                case 89: shift = 198; break;
                case 90: shift = 109; break;
                case 91: shift = 168; break;
                case 92: shift = 184; break;
                case 93: shift = 34; break;
                case 94: shift = 99; break;
                case 95: shift = 187; break;
                case 96: shift = 76; break;
                case 97: shift = 32; break;
                case 98: shift = 169; break;
                case 99: shift = 224; break;
                case 100: shift = 131; break;
                case 101: shift = 177; break;
                case 102: shift = 26; break;
                case 103: shift = 113; break;
                case 104: shift = 135; break;
                case 105: shift = 163; break;
                case 106: shift = 102; break;
                case 107: shift = 243; break;
                case 108: shift = 15; break;
                case 109: shift = 152; break;
                case 110: shift = 192; break;
                case 111: shift = 144; break;
                case 112: shift = 149; break;
                case 113: shift = 211; break;
                case 114: shift = 155; break;
                case 115: shift = 181; break;
                case 116: shift = 86; break;
                case 117: shift = 92; break;
                case 118: shift = 225; break;
                case 119: shift = 229; break;
                case 120: shift = 70; break;
                case 121: shift = 114; break;
                case 122: shift = 175; break;
                case 123: shift = 20; break;
                case 124: shift = 38; break;
                case 125: shift = 158; break;
                case 126: shift = 8; break;
                case 127: shift = 182; break;
                case 128: shift = 60; break;
                case 129: shift = 227; break;
                case 130: shift = 214; break;
                case 131: shift = 165; break;
                case 132: shift = 159; break;
                case 133: shift = 218; break;
                case 134: shift = 166; break;
                case 135: shift = 5; break;
                case 136: shift = 16; break;
                case 137: shift = 255; break;
                case 138: shift = 29; break;
                case 139: shift = 239; break;
                case 140: shift = 205; break;
                case 141: shift = 121; break;
                case 142: shift = 203; break;
                case 143: shift = 4; break;
                case 144: shift = 245; break;
                case 145: shift = 190; break;
                case 146: shift = 63; break;
                case 147: shift = 19; break;
                case 148: shift = 250; break;
                case 149: shift = 119; break;
                case 150: shift = 247; break;
                case 151: shift = 116; break;
                case 152: shift = 233; break;
                case 153: shift = 154; break;
                case 154: shift = 123; break;
                case 155: shift = 153; break;
                case 156: shift = 244; break;
                case 157: shift = 100; break;
                case 158: shift = 157; break;
                case 159: shift = 42; break;
                case 160: shift = 150; break;
                case 161: shift = 228; break;
                case 162: shift = 179; break;
                case 163: shift = 105; break;
                case 164: shift = 197; break;
                case 165: shift = 17; break;
                case 166: shift = 74; break;
                case 167: shift = 56; break;
                case 168: shift = 161; break;
                case 169: shift = 195; break;
                case 170: shift = 106; break;
                case 171: shift = 216; break;
                case 172: shift = 223; break;
                case 173: shift = 160; break;
                case 174: shift = 24; break;
                case 175: shift = 87; break;
                case 176: shift = 96; break;
                case 177: shift = 125; break;
                case 178: shift = 112; break;
                case 179: shift = 101; break;
                case 180: shift = 180; break;
                case 181: shift = 208; break;
                case 182: shift = 73; break;
                case 183: shift = 75; break;
                case 184: shift = 213; break;
                case 185: shift = 78; break;
                case 186: shift = 226; break;
                case 187: shift = 122; break;
                case 188: shift = 115; break;
                case 189: shift = 193; break;
                case 190: shift = 110; break;
                case 191: shift = 35; break;
                case 192: shift = 143; break;
                case 193: shift = 41; break;
                case 194: shift = 201; break;
                case 195: shift = 40; break;
                case 196: shift = 66; break;
                case 197: shift = 82; break;
                case 198: shift = 242; break;
                case 199: shift = 103; break;
                case 200: shift = 77; break;
                case 201: shift = 61; break;
                case 202: shift = 129; break;
                case 203: shift = 248; break;
                case 204: shift = 37; break;
                case 205: shift = 138; break;
                case 206: shift = 36; break;
                case 207: shift = 25; break;
                case 208: shift = 89; break;
                case 209: shift = 217; break;
                case 210: shift = 28; break;
                case 211: shift = 164; break;
                case 212: shift = 65; break;
                case 213: shift = 62; break;
                case 214: shift = 108; break;
                case 215: shift = 13; break;
                case 216: shift = 236; break;
                case 217: shift = 67; break;
                case 218: shift = 69; break;
                case 219: shift = 222; break;
                case 220: shift = 167; break;
                case 221: shift = 146; break;
                case 222: shift = 237; break;
                case 223: shift = 98; break;
                case 224: shift = 209; break;
                case 225: shift = 44; break;
                case 226: shift = 128; break;
                case 227: shift = 54; break;
                case 228: shift = 241; break;
                case 229: shift = 50; break;
                case 230: shift = 134; break;
                case 231: shift = 191; break;
                case 232: shift = 12; break;
                case 233: shift = 251; break;
                case 234: shift = 189; break;
                case 235: shift = 91; break;
                case 236: shift = 132; break;
                case 237: shift = 230; break;
                case 238: shift = 141; break;
                case 239: shift = 39; break;
                case 240: shift = 10; break;
                case 241: shift = 55; break;
                case 242: shift = 49; break;
                case 243: shift = 88; break;
                case 244: shift = 6; break;
                case 245: shift = 84; break;
                case 246: shift = 142; break;
                case 247: shift = 45; break;
                case 248: shift = 71; break;
                case 249: shift = 172; break;
                case 250: shift = 111; break;
                case 251: shift = 57; break;
                case 252: shift = 93; break;
                case 253: shift = 90; break;
                case 254: shift = 118; break;
                default: shift = 196; break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
