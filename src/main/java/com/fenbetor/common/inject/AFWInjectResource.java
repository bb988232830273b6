/*
 * Annotation kept at runtime for fields, parameters or methods, with an integer id that is -1
 * unless given.
 */
package com.fenbetor.common.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AFWInjectResource {
	int id() default -1;
}
