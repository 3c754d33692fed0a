// Host stand-in: the common components' page template: a sized page with a title stripe and a
// flag, and the shared field borders.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

import so.kernel.client.elf.ElfVisualPage;

public abstract class AWVisualTemplate extends ElfVisualPage {
    public static final List<Border> borders = Arrays.asList(
            BorderFactory.createEmptyBorder(),
            BorderFactory.createLineBorder(Color.gray),
            BorderFactory.createEtchedBorder());

    protected AWVisualTemplate(String pageKey, int width, int height) {
        setSize(width, height);
    }

    /** A title stripe with the flag, a blue white red mark, at its right end. */
    public void addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
        Color[] flag = {new Color(0, 85, 164), Color.white, new Color(239, 65, 53)};
        for (int i = 0; i < flag.length; i++) {
            JLabel band = new JLabel();
            band.setOpaque(true);
            band.setBackground(flag[i]);
            band.setBounds(x + w + i * h / 2, y, h / 2, h);
            add(band);
        }
        addTitleStripe(x, y, w, h, title, new Color(31, 44, 100));
    }
}
