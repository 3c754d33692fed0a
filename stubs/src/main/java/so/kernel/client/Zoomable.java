// Host stand-in: marks a window the desktop may zoom.
package so.kernel.client;

public interface Zoomable {
}
