/*
 * Meta-annotation kept only in source, applied to annotation types that group int constants. Its
 * value, flag and open elements default to empty, false and false.
 */
package ir.lornelix.core.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface CoreHillaIntDef {
    int[] value() default {};
    boolean flag() default false;
    boolean open() default false;
}
