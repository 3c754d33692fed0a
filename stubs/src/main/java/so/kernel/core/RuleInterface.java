// Host stand-in: a rule of the document framework, run when its event is fired.
package so.kernel.core;

public interface RuleInterface {
    void execute(KernelEvent e);
}
