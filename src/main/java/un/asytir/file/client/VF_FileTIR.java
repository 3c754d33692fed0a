/*
 * Form holding a single VP_FileTIR page, titled with the localized "Safe TIR File" message. The
 * create flag is handed to the page and is also written to and read from the desktop streams.
 */
package un.asytir.file.client;

import java.io.IOException;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public class VF_FileTIR extends VisualForm {
    /**
     * Transient, so the flag is kept only through saveDesktop and loadDesktop. Both write and read
     * it before the superclass state, and that order must stay the same in the two methods.
     */
    private transient boolean create;

    public VF_FileTIR() {
        super(lng("Safe TIR File"));
    }


    public VF_FileTIR(boolean create) {
        this();
        this.create = create;
    }

    protected void initializePages() {
        addPage(new VP_FileTIR(create));
    }

    public void saveDesktop(DesktopOutputStream sos)throws IOException{
        sos.writeBoolean(create);
        super.saveDesktop(sos);
    }

    public void loadDesktop(DesktopInputStream sis)throws IOException, ClassNotFoundException {
        create = sis.readBoolean();
        super.loadDesktop(sis);
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
