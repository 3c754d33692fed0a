/*
 * Client-side wiring for the TIR file document. initRules(doc) registers the end-of-transaction,
 * re-send and locale rules. initRules(doc, vd) registers the rules that need the visual document,
 * including handlers for custom event codes 1124 and 1125, and the rules on the search carnet
 * number. Discharge-date formatting is attached to every ITM item present at setup, and later to
 * each item reported through a ModifySubDataSet property change on ITM.
 */
package un.asytir.file.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import so.kernel.client.ClientDocument;
import so.kernel.client.VisualDocument;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.RuleInterface;
import so.kernel.core.client.rules.KR_EndOfTransaction;

import un.asytir.file.C_FileTIR;
import un.asytir.file.D_FileTIR;
import un.asytir.file.client.rules.R_ChkLanguage;
import un.asytir.file.client.rules.R_DateFormat;
import un.asytir.file.client.rules.R_Itm_Del;
import un.asytir.file.client.rules.R_Itm_New;
import un.asytir.file.client.rules.R_LoadPhysicalFile;
import un.asytir.file.client.rules.R_Multiple_Itm_New;
import un.asytir.file.client.rules.R_Re_Send;
import un.asytir.file.client.rules.R_RetrieveSafeInfo;
import un.asytir.rules.R_SetLocale;
import un.asytir.rules.R_SetIfEqual;
import un.asytir.rules.R_SetIfError;

public class DC_FileTIR extends ClientDocument implements C_FileTIR {

    void initRules(D_FileTIR doc) {
        doc.addRule(new KR_EndOfTransaction (1), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new R_Re_Send(), KernelEventConstants.FINAL_ACTION_REQUESTED);
        doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
    }

    void initRules(D_FileTIR doc, VD_FileTIR vd) {

		//Search Safe
		DataSet tmp_tir = doc.ds("TMP").ds("TIR");
		// TMP.TIR.NBR holds the carnet number typed in the search area; the save rule and all
		// field rules below share this one field.
		DataField nbr = tmp_tir.de("NBR");
        // Three rules, item creation, multiple item creation and the number save, are all
        // registered for the same event code 1124.
        doc.addRule(new R_Itm_New(), 1124);
        doc.addRule(new R_Multiple_Itm_New(), 1124);
        doc.addRule(new R_Save_Nbr(vd, nbr), 1124);
        // 1125 is the code fired by the Remove entry of the table popup menu in VP_FileTIR.
        doc.addRule(new R_Itm_Del(vd), 1125);
        doc.addRule(new R_LoadPhysicalFile(), KernelEventConstants.GUI_FORM_GAIN_FOCUS);
        doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);


		// The same lookup rule is registered for a data change and, separately, for event 1126, so
		// the lookup can run without the number being edited.
		nbr.addRule(new R_RetrieveSafeInfo(), KernelEventConstants.DATA_CHANGED);

		nbr.addRule(new R_RetrieveSafeInfo(), 1126);

		nbr.addRule(new R_SetIfEqual(nbr, null, tmp_tir, null, false, true), KernelEventConstants.DATA_CHANGED); //Set Null if nbr is empty
		nbr.addRule(new R_SetIfError(nbr, new Object[]{tmp_tir.de("SAFE_INSTANCE_ID"),
				tmp_tir.de("PGE"),
				tmp_tir.de("STS"),
				tmp_tir.de("MSG"),
				tmp_tir.ds("DIS")
		}, null)
				, KernelEventConstants.DATA_CHANGED); //Set null if an error appear. Put default values

        /**
         * Show Data in End User format
         */
        KNumberedSubDataSet itm = (KNumberedSubDataSet) doc.ds("ITM");
        // Each element of the raw Enumeration is cast to DataSet, so ITM must contain only data
        // sets.
        for (Enumeration enume = itm.getAllElements(); enume.hasMoreElements(); ) {
            DataSet d = (DataSet) enume.nextElement();
            addDataFormat(d);

        }

        //Format the dates of modified items
        doc.ds("ITM").addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {

                // Only ModifySubDataSet events are handled; any other property change on ITM is
                // ignored.
                if (evt.getPropertyName().equals("ModifySubDataSet")) {
                    DataSet d = (DataSet) evt.getNewValue();
                    addDataFormat(d);
                }
            }
        });
    }

    /**
     * Builds one R_DateFormat whose target is DIS.TMP.DAT and attaches it to DIS.DAT twice: as a
     * property change listener and as a rule for event code 21. DIS.TMP.DAT is the column
     * VP_FileTIR shows under Date of discharge.
     */
    protected static void addDataFormat(DataSet d) {
        //Set format for discharge dates
        R_DateFormat r = new R_DateFormat(d.ds("DIS").ds("TMP").de("DAT"), "Date");
        d.ds("DIS").de("DAT").addPropertyChangeListener(r);
        d.ds("DIS").de("DAT").addRule(r, 21);
    }

    /**
     * Rule that commits the text currently typed in the carnet-number field into its data element.
     * It reaches that field through page 0 of form 0, which is the VP_FileTIR page that VF_FileTIR
     * adds first; the cast to ElfVisualPage relies on this.
     */
    private static class R_Save_Nbr implements RuleInterface {
        private DataField nbr;
        private VisualDocument vd;

        private R_Save_Nbr(VisualDocument vd, DataField nbr) {
            this.nbr = nbr;
            this.vd = vd;
        }

        public void execute(KernelEvent event) {
            ElfVisualPage vp = (ElfVisualPage) (vd.getVisualFormAt(0).getPageAtTabbedPane(0));
            vp.getFacetIndex().getElfField(nbr).saveFocusedFieldInData();
        }
    }
}
