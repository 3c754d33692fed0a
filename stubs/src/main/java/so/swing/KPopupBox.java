// Host stand-in: the framework's pop-up box, a text field a calendar chooser edits.
package so.swing;

import javax.swing.JTextField;

public class KPopupBox extends JTextField {
}
