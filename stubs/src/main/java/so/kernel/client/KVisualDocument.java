// Host stand-in: the framework's window of a document.
package so.kernel.client;

public abstract class KVisualDocument extends VisualDocument {
}
