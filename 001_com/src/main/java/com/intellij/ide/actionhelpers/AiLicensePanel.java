/*
 * Builds a settings component that sets up a web-service client at construction, fills rows of
 * external links from localized text and license-terms sources, and refreshes the stored AI-terms
 * acceptance state by sending a request whose completion callback writes results back into the
 * component. Nearly every field access and call is resolved at run time through ReflectionHelper,
 * which looks up a Field or Method from a constant together with the key l. Each invoke unwraps
 * InvocationTargetException to its cause, and each outer catch passes the throwable to
 * sneakyThrow, so checked exceptions escape undeclared. Callees receive keys made by XOR-ing l
 * with fixed constants; some keys are also split into a high int and a low 32-bit long. Display
 * strings come from decryptString, which decodes entries of a table built in the static
 * initializer and caches each result by index.
 */
package com.intellij.ide.actionhelpers;

import com.intellij.icons.AllIcons;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.debugger.render.LicenseTermsSource;
import com.intellij.ide.debugger.render.WebServiceClient;
import com.intellij.ide.gdpr.LicenseAiNonCommercialUtil;
import com.intellij.store.entry.EntryInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Holds two constructor-supplied fields. All other state is read and written through reflectively
 * resolved fields of this class, its base class, or static holders.
 */
public final class AiLicensePanel extends TipsComponentBase implements ServiceGroup
{
    /**
     * Assigned from the constructor argument before any reflective setup runs, so it is already
     * set when the init call further down executes.
     */
    private final @NotNull Executor executor;
    
    /**
     * Not final. The constructor stores a new WebServiceClient into a field it resolves
     * reflectively instead of assigning by name.
     */
    private @NotNull WebServiceClient delegate;
    
    /**
     * The steps run in a fixed order. The base class gets its key first, then the client field is
     * stored, and only then is the init method invoked, so that method runs with the client
     * already in place.
     */
    public AiLicensePanel(
        @NotNull CacheGuard cacheGuard,
        @NotNull ActionDescriptor actionDescriptor,
        @NotNull ConfirmationChecker confirmationChecker,
        @NotNull ComponentHost componentHost,
        @NotNull Executor executor,
        @NotNull long l,
        @NotNull ComponentContext context
    ) {
        // the key for the base class is passed as its high and low halves
        super((int) ((l ^ 0x6e735eadc456L) >>> 32), cacheGuard, actionDescriptor, confirmationChecker, componentHost,
            (l ^ 0x6e735eadc456L) << 32 >>> 32, context);
        // Each callee gets its own key, equal to l XOR a distinct constant, so a single incoming
        // key produces every per-call key.
        long clientKey = l ^ 0x5d7e33a9b1d4L;
        long initKey = l ^ 0x387d14c40eddL;
        
        this.executor = executor;
        
        try {
            // Resolves a field from the constant and l and writes the new client into it. The
            // client receives the same host, checker and descriptor that were passed to the base
            // class.
            ReflectionHelper.field(4052607047141343699L, l).set(this,
                new WebServiceClient(clientKey, componentHost, confirmationChecker, actionDescriptor));
            
            // Builds the argument array for the init call from initKey alone.
            Object args1 [] = ReflectionHelper.args(initKey);
            Method methodInvoker = ReflectionHelper.method(4051628656407817225L, l);
            try {
                methodInvoker.invoke(this, args1);
            } catch (InvocationTargetException ex) {
                // Rethrows the exception raised inside the invoked method instead of the
                // reflection wrapper, so callers see the real failure.
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and any
            // failure, including reflective access errors, leaves the constructor unchecked.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Fills up to three link rows and several flag rows through a single reflectively resolved
     * setter, the same constant on every call. The setter takes (setterHigh, slot, value,
     * setterLow). The first link pairs localized text with a decoded target. The second and third
     * take their targets from the terms sources through getPrimaryLinkText and
     * getSecondaryLinkText. Between these, two rows are reset, and one of them is set back to true
     * when handlers exist and the license check passes.
     */
    private void populateLinks(long l) {
        try {
            // textKey is shared by all three localized-text lookups, and linkKey by all three
            // LinkItem instances.
            long textKey = l ^ 0x53d519820cf9L;
            long linkKey = l ^ 0x4fbb32e3e0efL;
            long setterKey = l ^ 0x1ba5b0a2a3c7L;
            // Splits the setter key into halves. For example, 0x0000123487654321 gives setterHigh
            // 0x1234 from >>> 32, and setterLow 0x87654321 from << 32 >>> 32, which keeps the low
            // 32 bits as a positive long (2271560481) instead of a sign-extended value.
            int setterHigh = (int) (setterKey >>> 32);
            long setterLow = setterKey << 32 >>> 32;
            long sourcesKey = l ^ 0x6f882f952303L;
            
            // Static field holding the slot that the first link row is written into.
            Object firstSlot = ReflectionHelper.field(3954592388535971813L, l).get(null);
            // Static lookup with (textKey, decoded message key, empty parameter array). Its String
            // result becomes the first link's visible text.
            Object args1 [] = ReflectionHelper.args(textKey,
                decryptString(415622970 + 17159, 415622970 + 31370, (int) l), new Object[0]
            );
            Method methodInvoker = ReflectionHelper.method(3703659369502394357L, l);
            String firstText;
            try {
                firstText = (String) methodInvoker.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // Writes the first LinkItem. Its target is another decoded string, not a value read
            // from the terms sources.
            Object args2 [] = ReflectionHelper.args(setterHigh, firstSlot,
                new LinkItem(firstText, AllIcons.Ide.External_link_arrow, linkKey,
                    decryptString(415622970 + 17158, -415622970 - 6511, (int) l)),
                setterLow
            );
            Method methodInvoker2 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker2.invoke(this, args2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // Read once here and tested only near the end. Whether handlers is null decides
            // whether the third link may be skipped.
            CacheGuard handlers [] = StaticSlot.getHandlers();
            
            // Sets a static slot to false before the second link is built.
            Object args3 [] = ReflectionHelper.args(setterHigh,
                ReflectionHelper.field(3954665194272347595L, l).get(null), Boolean.valueOf(false), setterLow
            );
            Method methodInvoker3 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker3.invoke(this, args3);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // Reads the terms holder from a field of this. The next four calls chain through it
            // (sources, static conversion, map with getPrimaryLinkText, final call with an empty
            // string), and the last call's result is cast to String and used as the second link's
            // target.
            Object termsHolder = ReflectionHelper.field(3483158402915785490L, l).get(this);
            Object args4 [] = ReflectionHelper.args(sourcesKey);
            Method methodInvoker4 = ReflectionHelper.method(3955030068793920404L, l);
            Object termsSources;
            try {
                termsSources = methodInvoker4.invoke(termsHolder, args4);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args5 [] = ReflectionHelper.args(termsSources);
            Method methodInvoker5 = ReflectionHelper.method(3492573906918628150L, l);
            Object sourceValues;
            try {
                sourceValues = methodInvoker5.invoke(null, args5);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The cast picks the Function overload, so the reflective call receives a typed mapper
            // rather than an ambiguous method reference.
            Object args6 [] = ReflectionHelper.args(
                (Function<LicenseTermsSource, String>) LicenseTermsSource::getPrimaryLinkText);
            Method methodInvoker6 = ReflectionHelper.method(3492617315428922324L, l);
            Object mappedTexts;
            try {
                mappedTexts = methodInvoker6.invoke(sourceValues, args6);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Passes an empty string as the only argument of the last call in the chain. The
            // returned object must be a String, or the cast below throws ClassCastException, which
            // the outer catch rethrows.
            Object args7 [] = ReflectionHelper.args("");
            Method methodInvoker7 = ReflectionHelper.method(3474942058318182720L, l);
            Object secondLinkValue;
            try {
                secondLinkValue = methodInvoker7.invoke(mappedTexts, args7);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            String secondLink = (String) secondLinkValue;
            
            // Second link: same text lookup and setter pattern as the first, with a different
            // decoded message key and the primary link text as target.
            Object secondSlot = ReflectionHelper.field(3954176073570326753L, l).get(null);
            Object args8 [] = ReflectionHelper.args(textKey,
                decryptString(415622970 + 17161, -415622970 + -(char) -28201, (int) l), new Object[0]
            );
            Method methodInvoker8 = ReflectionHelper.method(3703659369502394357L, l);
            String secondText;
            try {
                secondText = (String) methodInvoker8.invoke(null, args8);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            Object args9 [] = ReflectionHelper.args(setterHigh, secondSlot,
                new LinkItem(secondText, AllIcons.Ide.External_link_arrow, linkKey, secondLink),
                setterLow
            );
            Method methodInvoker9 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker9.invoke(this, args9);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // Clears two rows before deciding about the third link. The row set to false here can
            // be set true again below. The row set to null here is the same static slot the third
            // link is written into later, so it starts empty.
            Object args10 [] = ReflectionHelper.args(setterHigh,
                ReflectionHelper.field(3954286960943728209L, l).get(null), Boolean.valueOf(false), setterLow
            );
            Method methodInvoker10 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker10.invoke(this, args10);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args11 [] = ReflectionHelper.args(setterHigh,
                ReflectionHelper.field(3954326380232217259L, l).get(null), null, setterLow
            );
            Method methodInvoker11 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker11.invoke(this, args11);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // With handlers present, an unavailable non-commercial license returns at once, so the
            // third slot keeps the null written above. An available license flips the row back to
            // true and continues. With handlers null, this block is skipped and the third link is
            // always written.
            if (handlers != null) {
                if (!LicenseAiNonCommercialUtil.isNonCommercialAiLicenseAvailable()) {
                    return;
                }
                Object args12 [] = ReflectionHelper.args(setterHigh,
                    ReflectionHelper.field(3954286960943728209L, l).get(null), Boolean.valueOf(true), setterLow
                );
                Method methodInvoker12 = ReflectionHelper.method(3519227477439380920L, l);
                try {
                    methodInvoker12.invoke(this, args12);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            
            // Third link: same chain as the second, except the mapper is getSecondaryLinkText, and
            // it is written into the slot cleared earlier.
            Object thirdSlot = ReflectionHelper.field(3954326380232217259L, l).get(null);
            Object args13 [] = ReflectionHelper.args(textKey,
                decryptString(415622970 + 17160, -415622970 - 20538, (int) l), new Object[0]
            );
            Method methodInvoker13 = ReflectionHelper.method(3703659369502394357L, l);
            String thirdText;
            try {
                thirdText = (String) methodInvoker13.invoke(null, args13);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            Object thirdTermsHolder = ReflectionHelper.field(3483158402915785490L, l).get(this);
            Object args14 [] = ReflectionHelper.args(sourcesKey);
            Method methodInvoker14 = ReflectionHelper.method(3955030068793920404L, l);
            Object thirdSources;
            try {
                thirdSources = methodInvoker14.invoke(thirdTermsHolder, args14);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args15 [] = ReflectionHelper.args(thirdSources);
            Method methodInvoker15 = ReflectionHelper.method(3492573906918628150L, l);
            Object thirdValues;
            try {
                thirdValues = methodInvoker15.invoke(null, args15);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args16 [] = ReflectionHelper.args(
                (Function<LicenseTermsSource, String>) LicenseTermsSource::getSecondaryLinkText);
            Method methodInvoker16 = ReflectionHelper.method(3492617315428922324L, l);
            Object thirdMapped;
            try {
                thirdMapped = methodInvoker16.invoke(thirdValues, args16);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args17 [] = ReflectionHelper.args("");
            Method methodInvoker17 = ReflectionHelper.method(3474942058318182720L, l);
            Object thirdLink;
            try {
                thirdLink = methodInvoker17.invoke(thirdMapped, args17);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // The chain's result is cast to String here. A non-String value throws
            // ClassCastException inside the outer try.
            Object args18 [] = ReflectionHelper.args(setterHigh, thirdSlot,
                new LinkItem(thirdText, AllIcons.Ide.External_link_arrow, linkKey, (String) thirdLink), setterLow
            );
            Method methodInvoker18 = ReflectionHelper.method(3519227477439380920L, l);
            try {
                methodInvoker18.invoke(this, args18);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public void updateAiLicenseState() {
        try {
            long l = 128167842756991L;
            long checkKey = l ^ 0x24a038740852L;
            long stateKey = l ^ 0x506aced9a85bL;
            // Same high/low split as in populateLinks: stateHigh is the upper 32 bits and stateLow
            // the lower 32 bits, zero-extended.
            int stateHigh = (int) (stateKey >>> 32);
            long stateLow = stateKey << 32 >>> 32;
            long requestKey = l ^ 0x1be2971cd6a1L;
            int requestHigh = (int) (requestKey >>> 32);
            long requestLow = requestKey << 32 >>> 32;
            
            List statefulItems;
            
            // Runs the check method on this with a static field and checkKey. The result is
            // unboxed as Boolean below, so a null result throws NullPointerException, which the
            // outer catch rethrows.
            Object args1 [] = ReflectionHelper.args(
                ReflectionHelper.field(4430839195762646615L, l).get(null), checkKey);
            Method methodInvoker1 = ReflectionHelper.method(4317826686080793769L, l);
            Object checked;
            try {
                checked = methodInvoker1.invoke(this, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if ((Boolean) checked) {
                // When the check is true, the list comes from a static method given one decoded
                // string. Otherwise a no-argument static method supplies it. Either way the result
                // must be a List for the cast to succeed.
                Object args2 [] = ReflectionHelper.args(decryptString(1723701570 - 30569, 1723701570 - 31398, (int) l));
                Method methodInvoker2 = ReflectionHelper.method(4320930067235703177L, l);
                try {
                    statefulItems = (List) methodInvoker2.invoke(null, args2);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } else {
                Object args2 [] = ReflectionHelper.noArgs();
                Method methodInvoker2 = ReflectionHelper.method(4097171473062279291L, l);
                try {
                    statefulItems = (List) methodInvoker2.invoke(null, args2);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            
            // Same check method as above but with a different static field. Its boolean is what
            // gets persisted as the accepted state.
            Object args3 [] = ReflectionHelper.args(ReflectionHelper.field(4430478553015487949L, l).get(null), checkKey);
            Method methodInvoker3 = ReflectionHelper.method(4317826686080793769L, l);
            Object accepted;
            try {
                accepted = methodInvoker3.invoke(this, args3);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Stores acceptance before the request is sent, so the stored value reflects the local
            // check, not the request's outcome.
            LicenseAiNonCommercialUtil.storeAiNonCommercialTermsAcceptedState((Boolean) accepted);
            
            // Writes the value returned by a no-argument static method into a state row through
            // the (high, slot, value, low) setter.
            Object stateSlot = ReflectionHelper.field(4308801684782528681L, l).get(null);
            Object args4 [] = ReflectionHelper.noArgs();
            Method methodInvoker4 = ReflectionHelper.method(4306048633461220982L, l);
            Object stateValue;
            try {
                stateValue = methodInvoker4.invoke(null, args4);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object args5 [] = ReflectionHelper.args(stateHigh, stateSlot, stateValue, stateLow);
            Method methodInvoker5 = ReflectionHelper.method(4272373920162280996L, l);
            try {
                methodInvoker5.invoke(this, args5);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            
            // The lock object is the ConfirmationChecker read from a field of this. It covers
            // building the request and registering the callback. Two concurrent calls cannot
            // interleave those steps while both lock the same checker instance.
            synchronized ((ConfirmationChecker) ReflectionHelper.field(4308504292442853518L, l).get(this)) {
                Object service = ReflectionHelper.field(4430613019720270994L, l).get(this);
                // The service field is read inside the lock and given the split request key plus
                // the list chosen above. The returned object is the request the callback is
                // registered on.
                Object args6 [] = ReflectionHelper.args(requestHigh, requestLow, statefulItems);
                Method methodInvoker6 = ReflectionHelper.method(4431247748214430988L, l);
                Object request;
                try {
                    request = methodInvoker6.invoke(service, args6);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                
                // Completion callback receiving (entryInfo, throwable). Its path depends on
                // whether handlers exist and whether throwable is null. With handlers and no
                // error, it resets, updates, writes the result, clears the error slot and returns.
                // With handlers and an error, it writes an empty result and then an error result.
                // Without handlers, it writes only the error result, built from whatever throwable
                // holds, possibly null.
                Object args7 [] = ReflectionHelper.args(
                    (BiConsumer <EntryInfo, Throwable>) (entryInfo, throwable) -> {
                        try {
                            // The callback derives its keys from its own constant, not from l, so
                            // it does not depend on values captured from the enclosing method.
                            long callbackKey = 83037310174726L;
                            long resetKey = callbackKey ^ 0x70ccf9aa5751L;
                            int resetHigh = (int) (resetKey >>> 32);
                            long resetLow = resetKey << 32 >>> 32;
                            long updateKey = callbackKey ^ 0x7173b92a6806L;
                            int updateHigh = (int) (updateKey >>> 32);
                            long updateLow = updateKey << 32 >>> 32;
                            long resultKey = callbackKey ^ 0x6f7e0904d722L;
                            int resultHigh = (int) (resultKey >>> 32);
                            long resultLow = resultKey << 32 >>> 32;
                            long clearKey = callbackKey ^ 0xa38a579c6bcL;
                            long errorKey = callbackKey ^ 0x7d189d463ffeL;
                            
                            CacheGuard hs [] = StaticSlot.getHandlers();
                            if (hs != null) {
                                if (throwable == null) {
                                    // Success path, step one: a static reset call that takes only
                                    // the split reset key.
                                    Object args8 [] = ReflectionHelper.args(resetHigh, resetLow);
                                    Method methodInvoker8 = ReflectionHelper.method(4757037716600111202L, callbackKey);
                                    try {
                                        methodInvoker8.invoke(null, args8);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    
                                    // Passes a static field's value to an update method on this,
                                    // before the result is written.
                                    Object args9 [] = ReflectionHelper.args(updateHigh, updateLow,
                                        ReflectionHelper.field(4956028798751245854L, callbackKey).get(null));
                                    Method methodInvoker9 = ReflectionHelper.method(4952001696919638202L, callbackKey);
                                    try {
                                        methodInvoker9.invoke(this, args9);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    
                                    // Converts entryInfo with a static method and writes the
                                    // converted value into the result slot.
                                    Object resultSlot = ReflectionHelper.field(4950246923250190288L, callbackKey).get(null);
                                    Object args10 [] = ReflectionHelper.args(entryInfo);
                                    Method methodInvoker10 = ReflectionHelper.method(4950488415946280341L, callbackKey);
                                    Object result;
                                    try {
                                        result = methodInvoker10.invoke(null, args10);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object args11 [] = ReflectionHelper.args(resultHigh, resultSlot, result, resultLow);
                                    Method methodInvoker11 = ReflectionHelper.method(4914476561433299293L, callbackKey);
                                    try {
                                        methodInvoker11.invoke(this, args11);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    
                                    // Writes null into the slot that the failure path fills with
                                    // the error result, so a success clears any earlier error.
                                    Object args12 [] = ReflectionHelper.args(clearKey,
                                        ReflectionHelper.field(4953266130518907047L, callbackKey).get(null), null);
                                    Method methodInvoker12 = ReflectionHelper.method(4952147148702816075L, callbackKey);
                                    try {
                                        methodInvoker12.invoke(this, args12);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    // hs was already checked non-null above, so this always
                                    // returns, and a successful completion never reaches the
                                    // error-writing code below.
                                    if (hs != null) {
                                        return;
                                    }
                                }
                                
                                // Reached only when handlers exist and throwable is non-null. The
                                // same converter is called with null to produce the empty value
                                // written into the result slot.
                                Object emptyResultSlot = ReflectionHelper.field(4950246923250190288L, callbackKey).get(null);
                                Object args13 [] = ReflectionHelper.args(null);
                                Method methodInvoker13 = ReflectionHelper.method(4950488415946280341L, callbackKey);
                                Object emptyResult;
                                try {
                                    emptyResult = methodInvoker13.invoke(null, args13);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object args14 [] = ReflectionHelper.args(resultHigh, emptyResultSlot, emptyResult, resultLow);
                                Method methodInvoker14 = ReflectionHelper.method(4914476561433299293L, callbackKey);
                                try {
                                    methodInvoker14.invoke(this, args14);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            
                            // Runs after the failure branch, or directly when handlers are null.
                            // It builds the error value from errorKey and throwable and writes it
                            // into the error slot with the result key halves.
                            Object errorSlot = ReflectionHelper.field(4953266130518907047L, callbackKey).get(null);
                            Object args15 [] = ReflectionHelper.args(errorKey, throwable);
                            Method methodInvoker15 = ReflectionHelper.method(4952255928832880219L, callbackKey);
                            Object errorResult;
                            try {
                                errorResult = methodInvoker15.invoke(null, args15);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            Object args16 [] = ReflectionHelper.args(resultHigh, errorSlot, errorResult, resultLow);
                            Method methodInvoker16 = ReflectionHelper.method(4914476561433299293L, callbackKey);
                            try {
                                methodInvoker16.invoke(this, args16);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    },
                    ReflectionHelper.field(4430207060437263436L, l).get(this)
                );
                // Registers the callback on the request. The second argument is read from a field
                // of this and is passed alongside the callback.
                Method methodInvoker7 = ReflectionHelper.method(4306152640206323169L, l);
                try {
                    methodInvoker7.invoke(request, args7);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original throwable, checked or not, propagates unchanged. The RuntimeException return
        // type lets callers write throw sneakyThrow(x) so the compiler sees the path end.
        throw (T) thrown;
    }

// Decodes the table entry selected by the arguments once and caches the result.
private static String decryptString(int val, int mask, int key) {
    // Only val ^ key matters, so callers pass (int) l as key and pick val to land on the wanted
    // entry. For example, val 5 with key 0x18A2 gives 5. The result ranges over 0 to 65535, but
    // the table holds 14 entries, so any index of 14 or more throws
    // ArrayIndexOutOfBoundsException.
    int cacheIndex = (val ^ key ^ 0x18A2) & 0xFFFF;
    // Decodes lazily on first use. Two threads may both decode the same entry, and each stores an
    // equal interned string, so repeated calls return the same reference.
    if (decodedCache[cacheIndex] == null) {
        char[] decoded = decodedStrings[cacheIndex].toCharArray();

        int seed, k1, k2;
        // The low 8 bits of the first char select a seed from a 256-way table. Because of & 0xFF,
        // every value from 0 to 254 has its own case and only 255 reaches default.
        switch (decoded[0] & 0xFF) {
            case 0 -> seed = 170;
            case 1 -> seed = 251;
            case 2 -> seed = 47;
            case 3 -> seed = 157;
            case 4 -> seed = 86;
            case 5 -> seed = 132;
            case 6 -> seed = 154;
            case 7 -> seed = 39;
            case 8 -> seed = 179;
            case 9 -> seed = 34;
            case 10 -> seed = 97;
            case 11 -> seed = 151;
            case 12 -> seed = 16;
            case 13 -> seed = 160;
            case 14 -> seed = 191;
            case 15 -> seed = 62;
            case 16 -> seed = 24;
            case 17 -> seed = 146;
            case 18 -> seed = 5;
            case 19 -> seed = 162;
            case 20 -> seed = 126;
            case 21 -> seed = 145;
            case 22 -> seed = 131;
            case 23 -> seed = 228;
            case 24 -> seed = 125;
            case 25 -> seed = 208;
            case 26 -> seed = 22;
            case 27 -> seed = 211;
            case 28 -> seed = 106;
            case 29 -> seed = 213;
            case 30 -> seed = 186;
            case 31 -> seed = 214;
            case 32 -> seed = 231;
            case 33 -> seed = 245;
            case 34 -> seed = 84;
            case 35 -> seed = 168;
            case 36 -> seed = 128;
            case 37 -> seed = 241;
            case 38 -> seed = 32;
            case 39 -> seed = 66;
            case 40 -> seed = 138;
            case 41 -> seed = 255;
            case 42 -> seed = 194;
            case 43 -> seed = 92;
            case 44 -> seed = 133;
            case 45 -> seed = 40;
            case 46 -> seed = 3;
            case 47 -> seed = 148;
            case 48 -> seed = 230;
            case 49 -> seed = 31;
            case 50 -> seed = 184;
            case 51 -> seed = 221;
            case 52 -> seed = 73;
            case 53 -> seed = 67;
            case 54 -> seed = 109;
            case 55 -> seed = 244;
            case 56 -> seed = 33;
            case 57 -> seed = 169;
            case 58 -> seed = 14;
            case 59 -> seed = 45;
            case 60 -> seed = 185;
            case 61 -> seed = 163;
            case 62 -> seed = 65;
            case 63 -> seed = 212;
            case 64 -> seed = 115;
            case 65 -> seed = 56;
            case 66 -> seed = 204;
            case 67 -> seed = 74;
            case 68 -> seed = 242;
            case 69 -> seed = 77;
            case 70 -> seed = 143;
            case 71 -> seed = 63;
            case 72 -> seed = 178;
            case 73 -> seed = 105;
            case 74 -> seed = 17;
            case 75 -> seed = 176;
            case 76 -> seed = 225;
            case 77 -> seed = 58;
            case 78 -> seed = 164;
            case 79 -> seed = 90;
            case 80 -> seed = 119;
            case 81 -> seed = 19;
            case 82 -> seed = 238;
            case 83 -> seed = 99;
            case 84 -> seed = 197;
            case 85 -> seed = 239;
            case 86 -> seed = 129;
            case 87 -> seed = 198;
            case 88 -> seed = 150;
            case 89 -> seed = 137;
            case 90 -> seed = 113;
            case 91 -> seed = 15;
            case 92 -> seed = 253;
            case 93 -> seed = 121;
            case 94 -> seed = 195;
            case 95 -> seed = 75;
            case 96 -> seed = 153;
            case 97 -> seed = 52;
            case 98 -> seed = 110;
            case 99 -> seed = 237;
            case 100 -> seed = 4;
            case 101 -> seed = 23;
            case 102 -> seed = 82;
            case 103 -> seed = 2;
            case 104 -> seed = 42;
            case 105 -> seed = 188;
            case 106 -> seed = 166;
            case 107 -> seed = 217;
            case 108 -> seed = 124;
            case 109 -> seed = 156;
            case 110 -> seed = 96;
            case 111 -> seed = 181;
            case 112 -> seed = 218;
            case 113 -> seed = 158;
            case 114 -> seed = 233;
            case 115 -> seed = 165;
            case 116 -> seed = 142;
            case 117 -> seed = 13;
            case 118 -> seed = 248;
            case 119 -> seed = 226;
            case 120 -> seed = 54;
            case 121 -> seed = 234;
            case 122 -> seed = 200;
            case 123 -> seed = 71;
            case 124 -> seed = 177;
            case 125 -> seed = 171;
            case 126 -> seed = 236;
            case 127 -> seed = 7;
            case 128 -> seed = 100;
            case 129 -> seed = 43;
            case 130 -> seed = 29;
            case 131 -> seed = 201;
            case 132 -> seed = 187;
            case 133 -> seed = 103;
            case 134 -> seed = 235;
            case 135 -> seed = 222;
            case 136 -> seed = 254;
            case 137 -> seed = 8;
            case 138 -> seed = 95;
            case 139 -> seed = 93;
            case 140 -> seed = 220;
            case 141 -> seed = 79;
            case 142 -> seed = 175;
            case 143 -> seed = 68;
            case 144 -> seed = 250;
            case 145 -> seed = 202;
            case 146 -> seed = 49;
            case 147 -> seed = 76;
            case 148 -> seed = 215;
            case 149 -> seed = 136;
            case 150 -> seed = 207;
            case 151 -> seed = 60;
            case 152 -> seed = 224;
            case 153 -> seed = 28;
            case 154 -> seed = 26;
            case 155 -> seed = 104;
            case 156 -> seed = 190;
            case 157 -> seed = 38;
            case 158 -> seed = 120;
            case 159 -> seed = 147;
            case 160 -> seed = 232;
            case 161 -> seed = 114;
            case 162 -> seed = 199;
            case 163 -> seed = 78;
            case 164 -> seed = 85;
            case 165 -> seed = 12;
            case 166 -> seed = 134;
            case 167 -> seed = 210;
            case 168 -> seed = 1;
            case 169 -> seed = 216;
            case 170 -> seed = 83;
            case 171 -> seed = 64;
            case 172 -> seed = 59;
            case 173 -> seed = 94;
            case 174 -> seed = 172;
            case 175 -> seed = 243;
            case 176 -> seed = 70;
            case 177 -> seed = 182;
            case 178 -> seed = 6;
            case 179 -> seed = 108;
            case 180 -> seed = 53;
            case 181 -> seed = 203;
            case 182 -> seed = 174;
            case 183 -> seed = 135;
            case 184 -> seed = 51;
            case 185 -> seed = 144;
            case 186 -> seed = 183;
            case 187 -> seed = 205;
            case 188 -> seed = 227;
            case 189 -> seed = 88;
            case 190 -> seed = 20;
            case 191 -> seed = 57;
            case 192 -> seed = 69;
            case 193 -> seed = 107;
            case 194 -> seed = 167;
            case 195 -> seed = 9;
            case 196 -> seed = 46;
            case 197 -> seed = 193;
            case 198 -> seed = 118;
            case 199 -> seed = 249;
            case 200 -> seed = 152;
            case 201 -> seed = 44;
            case 202 -> seed = 72;
            case 203 -> seed = 87;
            case 204 -> seed = 155;
            case 205 -> seed = 48;
            case 206 -> seed = 61;
            case 207 -> seed = 111;
            case 208 -> seed = 25;
            case 209 -> seed = 127;
            case 210 -> seed = 11;
            case 211 -> seed = 102;
            case 212 -> seed = 122;
            case 213 -> seed = 117;
            case 214 -> seed = 116;
            case 215 -> seed = 36;
            case 216 -> seed = 35;
            case 217 -> seed = 18;
            case 218 -> seed = 247;
            case 219 -> seed = 189;
            case 220 -> seed = 173;
            case 221 -> seed = 27;
            case 222 -> seed = 91;
            case 223 -> seed = 80;
            case 224 -> seed = 89;
            case 225 -> seed = 140;
            case 226 -> seed = 55;
            case 227 -> seed = 98;
            case 228 -> seed = 209;
            case 229 -> seed = 196;
            case 230 -> seed = 149;
            case 231 -> seed = 37;
            case 232 -> seed = 161;
            case 233 -> seed = 223;
            case 234 -> seed = 206;
            case 235 -> seed = 130;
            case 236 -> seed = 246;
            case 237 -> seed = 30;
            case 238 -> seed = 41;
            case 239 -> seed = 101;
            case 240 -> seed = 123;
            case 241 -> seed = 229;
            case 242 -> seed = 139;
            case 243 -> seed = 219;
            case 244 -> seed = 159;
            case 245 -> seed = 81;
            case 246 -> seed = 0;
            case 247 -> seed = 112;
            case 248 -> seed = 252;
            case 249 -> seed = 192;
            case 250 -> seed = 21;
            case 251 -> seed = 240;
            case 252 -> seed = 180;
            case 253 -> seed = 10;
            case 254 -> seed = 50;
            default -> seed = 141;
        }

        // k1 is the low byte of key ^ mask minus seed, wrapped into 0 to 255. For example, a low
        // byte of 16 with seed 170 gives -154, which becomes 102.
        k1 = ((key ^ mask) & 0xFF) - seed;
        if (k1 < 0) {
            k1 += 256;
        }
        // k2 uses bits 8 to 15 of key ^ mask. For example, 0x3410 shifted right by 8 gives 0x34
        // (52), and the seed is then subtracted with the same wraparound.
        k2 = (((key ^ mask) & 0xFFFF) >>> 8) - seed;
        if (k2 < 0) {
            k2 += 256;
        }
        // Even positions use k1 and odd positions use k2, starting with the first char that chose
        // the seed. After each char, its key is rotated right 3 bits within a byte and XOR-ed with
        // the decoded char. For example, k1 102 (0b01100110) rotates to 204, and 204 ^ 'A' (65)
        // gives 141. Each key therefore depends on earlier output, so decoding must run left to
        // right. XOR with a value below 256 leaves a char's upper byte unchanged.
        for (int i = 0; i < decoded.length; i++) {
            if (i % 2 == 0) {
                decoded[i] = (char) (decoded[i] ^ k1);
                k1 = ((k1 >>> 3) | (k1 << 5)) ^ decoded[i];
                k1 = k1 & 0xFF;
            } else {
                decoded[i] = (char) (decoded[i] ^ k2);
                k2 = ((k2 >>> 3) | (k2 << 5)) ^ decoded[i];
                k2 = k2 & 0xFF;
            }
        }
        // Interned so that equal decoded strings share one instance across the class.
        decodedCache[cacheIndex] = new String(decoded).intern();
    }
    return decodedCache[cacheIndex];
}

/**
 * Encoded entries, filled once by the static initializer and indexed by decryptString.
 */
private static final String[] decodedStrings;
/**
 * Same length as decodedStrings. An entry stays null until decryptString first decodes that index.
 */
private static final String[] decodedCache;
// Builds the encoded string table from two length-prefixed data blocks.
static {
    // Exactly 14 entries must come out of the two blocks. More would overflow this array, and
    // fewer leave nulls that make decryptString fail on toCharArray.
    var strings = new String[14];
    int idx = 0;
    String dataSplit0 = "";
    int dataLen0 = dataSplit0.length();
    // Length of the first entry in the first block. Later lengths are stored inline as one char
    // before each entry.
    char step = 0x25;
    // Starts at -1 so the pos += 1 at the loop top lands on index 0 the first time, and on the
    // entry just after a length char afterwards. For example, with step 37 the first entry spans 0
    // to 36, its successor's length is at 37, and that entry starts at 38.
    int pos = -1;
    int key = 122;
    boolean secondBlock = false;
    while (true) {
        pos += 1;
        var decoded = dataSplit0.substring(pos, pos + step).toCharArray();
        int i = 0;
        // A do-while always touches decoded[0], so a zero-length entry throws
        // ArrayIndexOutOfBoundsException. Every entry must have at least one char.
        do {
            int mask;
            // The mask cycles through seven values by position and is combined with the block's
            // key. For example, key 122 (0x7A) gives 0x7A ^ 0x78 = 0x02 at position 0 and 0x7A ^
            // 0x7F = 0x05 at position 1.
            switch (i % 7) {
                case 0 -> mask = 0x78;
                case 1 -> mask = 0x7f;
                case 2 -> mask = 0x7e;
                case 3 -> mask = 0x4c;
                case 4 -> mask = 0x67;
                case 5 -> mask = 0x35;
                default -> mask = 0x28;
            }
            decoded[i] = (char) (decoded[i] ^ (key ^ mask));
            i++;
        } while (i < decoded.length);
        strings[idx++] = new String(decoded).intern();
        pos += step;
        // While data remains, the char at pos is the next entry's length and the loop continues in
        // the same block.
        if (pos < dataLen0) {
            step = dataSplit0.charAt(pos);
            continue;
        }
        // The second block's end ends the loop. The first block's end switches to the second
        // block, with its own first length of 24, key 94, and pos reset to -1.
        if (secondBlock) {
            break;
        }
        secondBlock = true;
        dataSplit0 = "";
        dataLen0 = dataSplit0.length();
        step = '\u0018';
        pos = -1;
        key = 94;
    }

    // Assigned only after all entries are built, so both final fields are set once when the
    // initializer completes.
    decodedStrings = strings;
    decodedCache = new String[14];
}
}
