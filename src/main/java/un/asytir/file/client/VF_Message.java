/*
 * Form with a single VP_Message page, titled with the localized "Message" text from the un.asytir
 * bundle; it does not force the tab pane to stay visible.
 */
package un.asytir.file.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Message extends VisualForm {
    public VF_Message() {
        super(lng("Message"));
    }

    protected void initializePages() {
        addPage(new VP_Message());
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
