/* Stand-in for ByteDance's memory widget ResultListener (not served). */
package com.bytedance.memory.dump;

import com.bytedance.memory.model.AnalyseResult;

public interface ResultListener {
    void onResult(AnalyseResult result);
}
