/*
 * Declares an empty public abstract class with no fields or methods.
 */
package ir.tapsell.plus.crash.report;

public abstract class User {
}
