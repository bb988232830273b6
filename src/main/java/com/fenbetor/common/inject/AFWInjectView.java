/*
 * Annotation kept at runtime for fields only, with an int id that defaults to 0 and five string
 * elements (click, longClick, key, Touch, focuschange), each empty unless given.
 */
package com.fenbetor.common.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AFWInjectView {
	int id() default 0;
	String click() default "";
	String longClick() default "";
	String key() default "";
	String Touch() default "";
	String focuschange() default "";
}
