// Host stand-in: a data set of elements numbered from 1, made by a factory (the element class).
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class KNumberedSubDataSet extends DataSet {
    private final Class<? extends KNumberedSubDocument> elementClass;
    private final List<KNumberedSubDocument> elements = new ArrayList<>();

    public KNumberedSubDataSet(String name, DataSet parent, Class<? extends KNumberedSubDocument> elementClass) {
        super(name, parent);
        this.elementClass = elementClass;
    }

    public KNumberedSubDataSet(String name, DataSet parent) {
        this(name, parent, KNumberedSubDocument.class);
    }

    /** Makes a new element at the end and fires ModifySubDataSet with it. */
    public KNumberedSubDocument addElement() {
        KNumberedSubDocument e;
        try {
            java.lang.reflect.Constructor<? extends KNumberedSubDocument> c =
                    elementClass.getDeclaredConstructor(KNumberedSubDataSet.class);
            c.setAccessible(true);
            e = c.newInstance(this);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot make an element of " + getPath(), ex);
        }
        elements.add(e);
        if (!isEnabled()) {
            e.enabledChanged();
        }
        firePropertyChange("ModifySubDataSet", null, e);
        return e;
    }

    /** Removes an element; those after it move up one number. */
    public void removeElement(DataSet element) {
        if (elements.remove(element)) {
            firePropertyChange("ModifySubDataSet", null, element);
        }
    }

    public KNumberedSubDocument at(int number) {
        return number >= 1 && number <= elements.size() ? elements.get(number - 1) : null;
    }

    public int size() {
        return elements.size();
    }

    public int indexOf(DataSet element) {
        return elements.indexOf(element) + 1;
    }

    public Enumeration getAllElements() {
        return Collections.enumeration(new ArrayList<>(elements));
    }

    public List<Data> getChildren() {
        List<Data> out = super.getChildren();
        out.addAll(elements);
        return out;
    }
}
