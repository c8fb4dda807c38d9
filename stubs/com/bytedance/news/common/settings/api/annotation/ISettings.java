/* Stand-in for ByteDance's news.common settings ISettings (not served): a settings interface takes new values through updateSettings. */
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.d;

public interface ISettings {
    void updateSettings(d settings);
}
