// Host stand-in: the framework's label.
package so.swing;

import javax.swing.JLabel;

public class KLabel extends JLabel {
}
