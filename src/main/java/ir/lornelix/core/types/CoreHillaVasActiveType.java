/*
 * Source-retained int codes for three states: 0 Subscribe, 1 Unsubscribe, 2 Expire.
 */
package ir.lornelix.core.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoreHillaVasActiveType {
    int Subscribe = 0;
    int Unsubscribe = 1;
    int Expire = 2;
}
