/* Stand-in for ByteDance's red badge manager (not served): launcher badges are vendor features; this keeps the last
 * applied config and shows nothing. */
package com.ss.android.newmedia.redbadge;

public class BadgeManager {
    private static final BadgeManager INSTANCE = new BadgeManager();

    private volatile Object badgeConfig;

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void applyBadge(Object config) {
        this.badgeConfig = config;
    }
}
