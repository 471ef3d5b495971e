// Small stand-in for XPage (not available from any registry here).
package com.xuexiang.xpage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a page; name is shown in the default title bar (class simple name when empty). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Page {
    String name() default "";
}
