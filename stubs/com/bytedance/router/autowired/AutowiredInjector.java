/* Stand-in for ByteDance's SmartRouter AutowiredInjector (not served): the `<Target>$$SmartRouter$$Autowired` classes fill a target's fields. */
package com.bytedance.router.autowired;

public interface AutowiredInjector {
    void inject(Object target);
}
