/* Stand-in for ByteDance's APM service IApmAgent (not served): a service interface the app may register in ServiceManager. */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IApmAgent extends IService {
    void monitorExceptionLog(String logType, JSONObject data);

    void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);
}
