/* Stand-in for ByteDance's JS bridge annotation BridgeMethod (not served): names a bridge method; callers spell its members value/privilege/sync or a/b/c. */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value() default "";

    String privilege() default "protected";

    String sync() default "ASYNC";

    /** Name (same as value). */
    String a() default "";

    /** Privilege (same as privilege). */
    String b() default "protected";

    /** "SYNC" or "ASYNC" (same as sync). */
    String c() default "ASYNC";
}
