package com.edu.android.common.activity;

/**
 * The common base of the app's screens that use BaseActivity2: a slideable activity with the
 * fixed onCreate hook order of BaseActivity.
 */
public abstract class BaseCompatActivity extends SlideActivity {
}
