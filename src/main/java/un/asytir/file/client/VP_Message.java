/*
 * Page that shows FIL.CNT in one wrapping text area of 540 by 400 pixels. The constructor builds
 * it with the same default label and field colours and borders as the file page.
 */
package un.asytir.file.client;

import java.awt.Color;

import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfVisualPage;
import so.swing.KTextArea;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.file.C_FileTIR;

public class VP_Message extends ElfVisualPage implements C_FileTIR {

    private transient KTextArea fld_msg = new KTextArea();

    public VP_Message() {
        initVisualPage();
        initVisualControlsI18n();
    }

    public void initVisualPage() {
        setSize(600, 500);
        setDefaultJLabelColor(new Color(0, 0, 0, 255), new Color(0, 0, 0, 255), false);
        setDefaultJTextFieldColor(new Color(32, 36, 99, 255), new Color(32, 36, 99, 0), false);
        setDefaultJTextFieldBorder((Border) AWVisualTemplate.borders.get(1));
        setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);
    }

    public void initVisualControls() {
        add(30, 30, 540, 400, fld_msg, lng("Message"));
        // Line wrap keeps long messages within the 540-pixel width instead of running past the
        // right edge.
        fld_msg.setLineWrap(true);
    }

    public void initFacets() {
        // Binds the text area directly to FIL.CNT with no format name, unlike the text facets on
        // the file page.
        addFacet(fld_msg, ds("FIL").de("CNT"));
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
