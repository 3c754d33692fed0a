// Host stand-in: the page base of the framework: absolute layout, captions, title stripes,
// background image, the document and the page's own data set, and the page's life cycle. Pages
// are Comparable: by default all are equal, so a sort keeps the order they were added in.
package so.kernel.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public abstract class KVisualPage extends JPanel implements Comparable {
    public static final Border underlineFieldBorderBlack = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black);

    private transient VisualForm form;
    private transient DataSet attachedDataSet;
    private transient Icon background;
    private transient Color labelColor = Color.black;
    private transient Color fieldForeground;
    private transient Color fieldBackground;
    private transient Border fieldBorder;

    protected KVisualPage() {
        setLayout(null);
    }

    public void initVisualPage() {
    }

    public void initVisualControls() {
    }

    /** Lays the captions and fields out in the current message locale. */
    public void initVisualControlsI18n() {
        initVisualControls();
    }

    public void initFacets() {
    }

    public void initRules() {
    }

    void setForm(VisualForm form) {
        this.form = form;
    }

    public KDocument getDocument() {
        return attachedDataSet != null ? attachedDataSet.getDocument() : form.getVisualDocument().getDocument();
    }

    public DataField de(String name) {
        return getDocument().de(name);
    }

    public DataSet ds(String name) {
        return getDocument().ds(name);
    }

    public void attachDataSet(DataSet dataSet) {
        attachedDataSet = dataSet;
    }

    public DataSet getAttachedDataSet() {
        return attachedDataSet;
    }

    public void setBackgroundImage(Icon image, boolean tiled) {
        background = image;
        repaint();
    }

    public void setBackgroundImage(Icon image, int position) {
        setBackgroundImage(image, false);
    }

    public void setDefaultJLabelColor(Color foreground, Color background, boolean opaque) {
        labelColor = foreground;
    }

    public void setDefaultJTextFieldColor(Color foreground, Color background, boolean opaque) {
        fieldForeground = foreground;
        fieldBackground = background;
    }

    public void setDefaultJTextFieldBorder(Border border) {
        fieldBorder = border;
    }

    public void add(int x, int y, int w, int h, String text) {
        JLabel label = new JLabel(text);
        label.setForeground(labelColor);
        label.setBounds(x, y, w, h);
        add(label);
    }

    public void add(int x, int y, int w, int h, JComponent component) {
        add(x, y, w, h, component, null);
    }

    public void add(int x, int y, int w, int h, JComponent component, String tip) {
        component.setBounds(x, y, w, h);
        component.setToolTipText(tip);
        if (fieldBorder != null && !(component instanceof JLabel)) {
            component.setBorder(fieldBorder);
        }
        if (component instanceof JLabel) {
            component.setForeground(labelColor);
        } else if (fieldForeground != null) {
            component.setForeground(fieldForeground);
        }
        add(component);
    }

    public void addTitleStripe(int x, int y, int w, int h, String text, Color color) {
        JLabel stripe = new JLabel(text);
        stripe.setOpaque(true);
        stripe.setBackground(color);
        stripe.setForeground(Color.white);
        stripe.setBounds(x, y, w, h);
        add(stripe);
    }

    /** The page's size, grown to hold every component laid out on it. */
    public Dimension getPreferredSize() {
        Dimension d = getWidth() > 0 ? getSize() : super.getPreferredSize();
        for (java.awt.Component c : getComponents()) {
            d.width = Math.max(d.width, c.getX() + c.getWidth());
            d.height = Math.max(d.height, c.getY() + c.getHeight());
        }
        return d;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (background != null) {
            background.paintIcon(this, g, 0, 0);
        }
    }

    public int compareTo(Object o) {
        return 0;
    }

    public void saveDesktop(DesktopOutputStream sos) throws IOException {
        sos.writeObject(attachedDataSet);
    }

    public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
        attachedDataSet = (DataSet) sis.readObject();
    }
}
