/*
 * One shared instance holds one Config, whose decision any caller may overwrite at any time.
 * startVerify passes the activity, type and callback unchanged to the SDK call and reads nothing
 * from the config itself.
 */
package com.edu.android.common.thirdsdk.helper.verify;

import android.app.Activity;

/**
 * Runs the verification SDK's check (captcha) that the server asks for: the server's decision is
 * set on the config, then startVerify shows the check and reports to the callback.
 */
public class VerifyHelper {

    /** What the next verification shows, as the server decided. */
    public static class Config {
        private String decision;

        public void setDecision(String decision) {
            this.decision = decision;
        }

        public String getDecision() {
            return decision;
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this object and every
     * caller sees the same Config.
     */
    private static final VerifyHelper INSTANCE = new VerifyHelper();

    private final Config config = new Config();

    public static VerifyHelper getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** type is the SDK's verification type (2: the change-phone check). */
    public void startVerify(Activity activity, int type, com.bytedance.a.b_2 callback) {
        com.bytedance.a.a_2.a().a(activity, type, callback);
    }
}
