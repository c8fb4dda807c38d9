/*
 * Service contract with one call, openLarkSSO, taking the current Activity.
 */
package com.edu.android.common.module.depend;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

public interface IProjectDepend extends IService {
    void openLarkSSO(Activity activity);
}
