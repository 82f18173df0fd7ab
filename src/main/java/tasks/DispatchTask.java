/*
 * Wraps one object reference in a public field that can be reassigned.
 */
package tasks;

/** Carries the screen a SwitchClickListener of type 3 acts on. */
public final class DispatchTask {
    public Object target;

    public DispatchTask(Object target) {
        this.target = target;
    }
}
