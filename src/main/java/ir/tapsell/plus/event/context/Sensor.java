/*
 * Empty abstract type with no members, visible only inside this package.
 */
package ir.tapsell.plus.event.context;

abstract class Sensor {
}
