/*
 * Declares an empty final holder class in gcm.lib, with no fields or methods.
 */
package gcm.lib;

public final class GcmAttr {
}
