// Host stand-in: the framework's table.
package so.swing;

import javax.swing.JTable;

public class KTable extends JTable {
}
