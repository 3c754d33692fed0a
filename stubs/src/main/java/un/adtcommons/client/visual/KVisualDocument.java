// Host stand-in: the common components' window of a document.
package un.adtcommons.client.visual;

public abstract class KVisualDocument extends so.kernel.client.KVisualDocument {
}
