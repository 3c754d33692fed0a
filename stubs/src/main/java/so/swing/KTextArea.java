// Host stand-in: the framework's text area.
package so.swing;

import javax.swing.JTextArea;

public class KTextArea extends JTextArea {
}
