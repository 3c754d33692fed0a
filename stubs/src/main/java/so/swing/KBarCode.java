// Host stand-in: the framework's bar code label; it draws its value as a Code 128 bar code
// through zxing.
package so.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.google.zxing.oned.Code128Writer;

public class KBarCode extends JComponent {
    private static final double PIXELS_PER_CM = 96 / 2.54;

    private String value = "";
    private String title = "";
    private boolean valueDisplay;
    private double barHeightCM = 1;
    private double leftMarginCM;
    private double topMarginCM;
    private Color foreground = Color.black;
    private Color background = new Color(0, 0, 0, 0);

    public void setValue(String value) {
        this.value = value == null ? "" : value;
        repaint();
    }

    public String getValue() {
        return value;
    }

    /** The modules of the bar code, true for a bar; empty when there is no value. */
    public boolean[] getBars() {
        return value.isEmpty() ? new boolean[0] : new Code128Writer().encode(value);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCheckCharacter(boolean b) {
    }

    public void setCode128Set(char set) {
    }

    public void setUPCESytem(char system) {
    }

    public void setBarHeightCM(double cm) {
        barHeightCM = cm;
    }

    public void setLeftMarginCM(double cm) {
        leftMarginCM = cm;
    }

    public void setTopMarginCM(double cm) {
        topMarginCM = cm;
    }

    public void setBarCodeForeground(Color c) {
        foreground = c;
    }

    public void setBarCodeBackground(Color c) {
        background = c;
    }

    public void setValueDisplay(boolean b) {
        valueDisplay = b;
    }

    public void setVerticalTextPosition(int position) {
    }

    protected void paintComponent(Graphics g) {
        paintBarCode((Graphics2D) g, getWidth(), getHeight());
    }

    /** Draws the bars left to right in a box of the given size. */
    protected void paintBarCode(Graphics2D g, int width, int height) {
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        boolean[] bars = getBars();
        int left = (int) (leftMarginCM * PIXELS_PER_CM);
        int top = (int) (topMarginCM * PIXELS_PER_CM);
        int barHeight = (int) (barHeightCM * PIXELS_PER_CM);
        int module = Math.max(1, (width - 2 * left) / Math.max(1, bars.length));
        g.setColor(foreground);
        for (int i = 0; i < bars.length; i++) {
            if (bars[i]) {
                g.fillRect(left + i * module, top, module, barHeight);
            }
        }
        if (valueDisplay) {
            g.drawString(title + value, left, top + barHeight + g.getFontMetrics().getAscent());
        }
    }
}
