/*
 * Abstract unit of work whose subclasses carry out one action in execute.
 */
package app.lifecycle;

public abstract class ActionStep {
    public abstract void execute();
}
