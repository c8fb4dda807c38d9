/* Stand-in for ByteDance's news.common ServiceManager IService (not served): marker of a service interface. */
package com.bytedance.news.common.service.manager;

public interface IService {
}
