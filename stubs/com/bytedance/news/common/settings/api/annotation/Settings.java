/* Stand-in for ByteDance's news.common settings annotation Settings (not served): names a settings interface (a) and its storage key (b). */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Settings {
    String a() default "";

    String b() default "";
}
