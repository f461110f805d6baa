/*
 * Empty abstract type; inside this package, the simple name Runtime refers to this class, not
 * java.lang.Runtime.
 */
package ir.tapsell.plus.event.context;

public abstract class Runtime {
}
