/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package ir.tapsell.plus.device;

abstract class ConfigBase {

}
