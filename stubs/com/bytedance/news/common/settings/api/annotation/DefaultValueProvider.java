/* Stand-in for ByteDance's news.common settings annotation DefaultValueProvider (not served): marks a getter of a settings interface. */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DefaultValueProvider {
}
