// Host stand-in: an editor of an elf field; its content is what it shows now.
package so.kernel.client.elf;

public interface ElfRenderable {
    Object getContent();
}
