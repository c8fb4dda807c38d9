/* Stand-in for ByteDance's JS bridge annotation BridgeParam (not served): names the JS parameter bound to a method parameter; "__all_params__" binds all of them. */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value() default "";

    boolean required() default false;

    /** Name (same as value). */
    String a() default "";
}
