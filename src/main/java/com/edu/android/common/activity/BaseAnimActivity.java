package com.edu.android.common.activity;

/**
 * Base of the screens that open with their own enter animation (SetNameActivity slides up from the
 * bottom): a BaseActivity2 whose subclasses pick the transition through mActivityAnimType before
 * super.onCreate and call superOverridePendingTransition for the enter animation, since
 * BaseActivity2 drops overridePendingTransition.
 */
public abstract class BaseAnimActivity extends BaseActivity2 {
}
