package un.asytir.black;

/**
 * Constants of the black list documents.
 */
public interface C_Black {
}
