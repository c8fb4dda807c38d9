/*
 * Service contract exposing one initialization method that needs a non-null Context.
 */
package com.edu.android.common.module.depend;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.news.common.service.manager.IService;

public interface IFlutterDepend extends IService {
    void init(@NonNull Context context);
}
