/*
 * Service contract that supplies a Fragment class and opens common-question and agreement screens
 * from a given Activity.
 */
package com.edu.android.common.module.depend;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.IService;

public interface IMineDepend extends IService {
    Class<? extends Fragment> getFragmentClass();

    void gotoCommonQuestion(Activity activity);

    void gotoArgeementActivity(Activity activity);
}
