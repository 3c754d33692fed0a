package un.asytir.file;

/**
 * Constants of the Safe TIR file document.
 */
public interface C_FileTIR {
}
