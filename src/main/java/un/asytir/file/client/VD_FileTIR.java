/*
 * Visual document that builds its forms from the started operation. The file form is always added,
 * with create mode set when the operation equals "Create". The message form is added only outside
 * create mode.
 */
package un.asytir.file.client;

import so.kernel.client.KVisualDocument;
import so.kernel.core.AbstractOperation;

import un.asytir.file.C_FileTIR;

public class VD_FileTIR extends KVisualDocument implements C_FileTIR {
    protected void initializeForms() {
        AbstractOperation start_op = getDocument().getStartedOperation();
        boolean create = start_op != null && start_op.equals("Create");

        addForm(new VF_FileTIR(create));
        if (! create) {
            addForm(new VF_Message());
        }
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }
}
