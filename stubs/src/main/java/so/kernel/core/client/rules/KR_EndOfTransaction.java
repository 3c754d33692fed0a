// Host stand-in: the framework's end of transaction rule: it closes the document's window.
package so.kernel.core.client.rules;

import so.kernel.client.VisualDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class KR_EndOfTransaction implements RuleInterface {
    private final int mode;

    public KR_EndOfTransaction(int mode) {
        this.mode = mode;
    }

    public void execute(KernelEvent e) {
        VisualDocument vd = (VisualDocument) e.getData().getDocument().getVisualDocument();
        if (vd != null) {
            vd.close();
        }
    }
}
