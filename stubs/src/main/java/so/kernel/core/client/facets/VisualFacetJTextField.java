// Host stand-in: a text facet, used by the table grid to show one column's values.
package so.kernel.core.client.facets;

import javax.swing.JTextField;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

public class VisualFacetJTextField extends VisualFacet {
    public VisualFacetJTextField(Data data, JTextField component) {
        super(data, component);
    }

    public void refresh() {
        if (!(data instanceof so.kernel.core.DataSet)) {
            ((JTextField) component).setText(format(data.getContent()));
        }
    }
}
