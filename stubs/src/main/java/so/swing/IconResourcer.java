// Host stand-in: finds images on the class path from its root.
package so.swing;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconResourcer {
    private IconResourcer() {
    }

    public static Icon getIcon(String path) {
        URL url = IconResourcer.class.getResource("/" + path);
        return url == null ? null : new ImageIcon(url);
    }

    public static Icon getIcon(String path, Class<?> owner) {
        return getIcon(path);
    }

    /** The image of a path that was already looked up in the message bundle. */
    public static Icon getLngIcon(String path) {
        return getIcon(path);
    }

    public static Icon getLngIcon(String path, Class<?> owner) {
        return getIcon(path);
    }
}
