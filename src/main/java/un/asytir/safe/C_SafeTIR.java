package un.asytir.safe;

/**
 * Constants of the SAFE TIR message document.
 */
public interface C_SafeTIR {
}
