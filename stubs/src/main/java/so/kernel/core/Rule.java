// Host stand-in: the framework's rule base class; execute runs apply.
package so.kernel.core;

public abstract class Rule implements RuleInterface {
    public void execute(KernelEvent e) {
        apply(e);
    }

    public abstract void apply(KernelEvent e);
}
