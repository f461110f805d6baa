/*
 * Empty public abstract type with no members; it cannot be instantiated.
 */
package ir.tapsell.plus.event.breadcrumb;

@SuppressWarnings("unused")
public abstract class Breadcrumbs {
}
