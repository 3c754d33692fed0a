// Host stand-in: the desktop stream the host saves open windows into (an object stream).
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DesktopOutputStream extends ObjectOutputStream {
    public DesktopOutputStream(OutputStream out) throws IOException {
        super(out);
    }
}
