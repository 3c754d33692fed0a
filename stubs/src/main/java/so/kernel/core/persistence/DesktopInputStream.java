// Host stand-in: the desktop stream the host restores open windows from (an object stream).
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class DesktopInputStream extends ObjectInputStream {
    public DesktopInputStream(InputStream in) throws IOException {
        super(in);
    }
}
