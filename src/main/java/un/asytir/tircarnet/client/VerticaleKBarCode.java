package un.asytir.tircarnet.client;

import java.awt.Graphics;
import java.awt.Graphics2D;

import so.swing.KBarCode;

/**
 * Bar code drawn turned a quarter: the bars run along the height of the label and the value
 * reads from bottom to top.
 */
public class VerticaleKBarCode extends KBarCode {

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // Turned a quarter counterclockwise, the label's height becomes the bar code's width.
        g2.rotate(-Math.PI / 2);
        g2.translate(-getHeight(), 0);
        paintBarCode(g2, getHeight(), getWidth());
        g2.dispose();
    }
}
