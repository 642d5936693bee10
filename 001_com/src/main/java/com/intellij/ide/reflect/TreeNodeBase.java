package com.intellij.ide.reflect;

import com.intellij.ide.core.ActionDescriptor;
import com.intellij.ide.debugger.render.ActionContext;
import com.intellij.ide.core.api.ContextSource;
import java.util.Collection;
import com.intellij.ide.core.ConsentLevel;
import com.intellij.ide.core.Item;

/**
 * Every abstract member takes a long key beside its real arguments. The name and outer fields are
 * fixed at construction.
 */
public abstract class TreeNodeBase {
    private final AbstractFeedbackSupport outer;
    private final String name;

    public TreeNodeBase(AbstractFeedbackSupport outer, String name) {
        this.outer = outer;
        this.name = name;
    }

    public abstract ActionDescriptor findOwner(long key);

    public abstract ActionContext getDescriptor(long key);

    public abstract ContextSource getSettings(long key);

    public abstract ActionDescriptor getResult(long key);

    public abstract Collection getItems(long key);

    public abstract ConsentLevel createDescriptor(ActionDescriptor action, long key);

    public abstract boolean isRegistered(long key, ActionDescriptor action);

    public abstract Collection getMatchingItems(ActionDescriptor action, long key);

    public abstract ConsentLevel updateEntry(ActionDescriptor action, long key, Item item);

    public abstract String getNameOf(ActionDescriptor action);

    /**
     * The key is split into an int part and a long part, which are passed in that order.
     */
    public abstract void notifyListeners(int keyPart, ActionDescriptor action, long key);

    /**
     * As in notifyListeners, the int part of the key comes before the long part.
     */
    public abstract void startAsync(int keyPart, long key, boolean enabled);
}
