// Host stand-in: a node of a document's data tree (content, original content, enabled flag,
// error message, property listeners and rules per event id).
package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Data implements Serializable {
    protected String name;
    protected DataSet parent;
    private Object content;
    private Object originalContent;
    private boolean enabled = true;
    private String errorMessage;
    private transient PropertyChangeSupport listeners;
    private transient Map<Integer, List<RuleInterface>> rules;

    public Data() {
    }

    public Data(String name, DataSet parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.addChild(this);
        }
    }

    public String getName() {
        return name;
    }

    public DataSet getParent() {
        return parent;
    }

    /** The dotted path of this node from its document, for example ITM.1.DIS.DAT. */
    public String getPath() {
        if (parent == null || parent.getParent() == null && parent instanceof KDocument) {
            return getName();
        }
        return parent.getPath() + "." + getName();
    }

    public KDocument getDocument() {
        Data d = this;
        while (d.parent != null) {
            d = d.parent;
        }
        return d instanceof KDocument ? (KDocument) d : null;
    }

    public Object getContent() {
        return content;
    }

    /** Sets the content; a change clears the error message and fires DATA_CHANGED. */
    public boolean tryToSetContent(Object newContent) {
        Object old = content;
        if (Objects.equals(old, newContent)) {
            return true;
        }
        content = newContent;
        errorMessage = null;
        firePropertyChange("content", old, newContent);
        fire(new KernelEvent(this, KernelEventConstants.DATA_CHANGED));
        return true;
    }

    public void changeOriginalContent() {
        originalContent = content;
    }

    public boolean hasChanged() {
        return !Objects.equals(content, originalContent);
    }

    public int getInt() {
        Object c = getContent();
        if (c instanceof Number) {
            return ((Number) c).intValue();
        }
        return c == null || c.toString().trim().isEmpty() ? 0 : Integer.parseInt(c.toString().trim());
    }

    public boolean getBoolean(boolean byDefault) {
        Object c = getContent();
        return c instanceof Boolean ? ((Boolean) c).booleanValue() : byDefault;
    }

    /** False when this node or a set holding it is disabled. */
    public boolean isEnabled() {
        return enabled && (parent == null || parent.isEnabled());
    }

    public void setEnabled(boolean b) {
        enabled = b;
        enabledChanged();
    }

    protected void enabledChanged() {
        firePropertyChange("enabled", null, Boolean.valueOf(isEnabled()));
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        String old = errorMessage;
        errorMessage = message;
        firePropertyChange("error", old, message);
    }

    public void addRule(RuleInterface rule, int eventId) {
        if (rules == null) {
            rules = new HashMap<>();
        }
        rules.computeIfAbsent(eventId, k -> new ArrayList<>()).add(rule);
    }

    /** Runs the rules registered on this node for the event's id, in registration order. */
    public void fire(KernelEvent e) {
        if (rules == null || !rules.containsKey(e.getId())) {
            return;
        }
        for (RuleInterface r : new ArrayList<>(rules.get(e.getId()))) {
            r.execute(e);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (listeners == null) {
            listeners = new PropertyChangeSupport(this);
        }
        listeners.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String property, Object old, Object value) {
        if (listeners != null) {
            listeners.firePropertyChange(property, old, value);
        }
    }

    public String toString() {
        return String.valueOf(getContent());
    }
}
