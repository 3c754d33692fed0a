package un.asytir.serial;

/**
 * Constants of the validation serial numbering documents.
 */
public interface C_Serial {
}
