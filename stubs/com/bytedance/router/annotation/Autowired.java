/* Stand-in for ByteDance's SmartRouter annotation Autowired (not served): marks a field that Router.inject fills from the intent extras. */
package com.bytedance.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Autowired {
    /** Extra name; the field name when empty. */
    String name() default "";
}
