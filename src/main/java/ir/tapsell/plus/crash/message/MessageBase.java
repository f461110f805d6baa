/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package ir.tapsell.plus.crash.message;

abstract class MessageBase {
}
