/*
 * Service contract that hands back the Activity used for launching.
 */
package com.edu.android.common.module.depend;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;

public interface IMainActivityDepend extends IService {
    Activity getLaunchActivity();
}
