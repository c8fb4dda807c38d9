/* Stand-in for ByteDance's APM service IEnsure (not served): a service interface the app may register in ServiceManager. */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

public interface IEnsure extends IService {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable t, String message);
}
