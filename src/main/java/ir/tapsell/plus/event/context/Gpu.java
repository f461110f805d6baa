/*
 * Empty public abstract type with no members; it cannot be instantiated.
 */
package ir.tapsell.plus.event.context;

public abstract class Gpu {
}
