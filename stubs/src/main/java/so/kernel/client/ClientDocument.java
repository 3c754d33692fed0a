// Host stand-in: the base of a document's client rules (the DC_ classes); the host calls their
// initRules methods by reflection.
package so.kernel.client;

public class ClientDocument {
}
