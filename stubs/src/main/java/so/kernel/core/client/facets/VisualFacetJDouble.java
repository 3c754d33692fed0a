// Host stand-in: a number facet, used by the table grid to show one column's values.
package so.kernel.core.client.facets;

import java.text.DecimalFormat;

import javax.swing.JTextField;

import so.kernel.core.Data;

public class VisualFacetJDouble extends VisualFacetJTextField {
    public VisualFacetJDouble(Data data, JTextField component) {
        super(data, component);
        setParam(new Object[] {new DecimalFormat("0.###")});
    }
}
