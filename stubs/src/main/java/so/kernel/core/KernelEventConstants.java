// Host stand-in: the document framework's standard event ids.
package so.kernel.core;

public interface KernelEventConstants {
    int DOCUMENT_INIT = 1;
    int GUI_DOCUMENT_INIT = 2;
    int DATA_VERIFY = 3;
    int DOCUMENT_VERIFY = 4;
    int FINAL_ACTION_REQUESTED = 5;
    int OPERATION_DONE = 6;
    int GUI_FORM_GAIN_FOCUS = 7;
    int DATA_CHANGED = 17;
    /** Fired once on every field when the window has shown the document's content. */
    int GUI_DATA_SHOWN = 21;
}
