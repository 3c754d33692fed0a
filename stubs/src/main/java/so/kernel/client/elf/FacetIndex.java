// Host stand-in: a page's fields in the order they were added, and its facets.
package so.kernel.client.elf;

import java.util.ArrayList;
import java.util.List;

public class FacetIndex {
    private final List<ElfField> fields = new ArrayList<>();
    private final List<ElfFacet> facets = new ArrayList<>();

    void addField(ElfField f) {
        fields.add(f);
    }

    void addFacet(ElfFacet f) {
        facets.add(f);
    }

    public List<ElfFacet> getFacetList() {
        return facets;
    }

    public ElfField getElfField(so.kernel.core.Data data) {
        for (ElfFacet f : facets) {
            if (f.getData() == data && f.getElfField() != null) {
                return f.getElfField();
            }
        }
        return null;
    }

    public ElfField getNextFocusableField(ElfField field) {
        return step(field, 1);
    }

    public ElfField getPreviousFocusableField(ElfField field) {
        return step(field, -1);
    }

    private ElfField step(ElfField field, int direction) {
        int n = fields.size();
        int i = fields.indexOf(field);
        for (int k = 1; k <= n; k++) {
            ElfField f = fields.get(((i + direction * k) % n + n) % n);
            if (f.isFocusable()) {
                return f;
            }
        }
        return null;
    }
}
