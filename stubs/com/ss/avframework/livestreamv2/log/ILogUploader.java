/* Stand-in for ByteDance avframework's ILogUploader (not served): receives the stream's log records. */
package com.ss.avframework.livestreamv2.log;

import org.json.JSONObject;

public interface ILogUploader {
    void uploadLog(JSONObject logJson);
}
