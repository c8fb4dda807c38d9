/* Stand-in for ByteDance's SmartRouter annotation RouteUri (not served): marks an Activity that a route opens; the app adds the route itself with Router.addRoute. */
package com.bytedance.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteUri {
    /** Routes in the "//host/path" form. */
    String[] value() default {};
}
