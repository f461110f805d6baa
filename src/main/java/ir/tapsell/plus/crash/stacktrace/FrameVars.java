/*
 * Declares an empty public abstract class with no fields or methods.
 */
package ir.tapsell.plus.crash.stacktrace;

public abstract class FrameVars {
}
