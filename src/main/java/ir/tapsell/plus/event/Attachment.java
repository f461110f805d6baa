/*
 * Empty abstract type with no members; being package-private, only classes in this package can
 * extend it.
 */
package ir.tapsell.plus.event;

abstract class Attachment {
}
