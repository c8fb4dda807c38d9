/* Stand-in for ByteDance push's ComponentConfig (not served): how a manifest component is expected to be declared,
 * for ManifestChecker. */
package com.ss.android.message.manifest;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ComponentConfig {
    public static class IntentFilterConfig {
        public List<String> actions;
        public List<String> categories;
        public Uri data;

        public IntentFilterConfig(List<String> actions, List<String> categories, Uri data) {
            this.actions = actions;
            this.categories = categories;
            this.data = data;
        }

        @Override
        public String toString() {
            return "IntentFilter{actions=" + actions + ", categories=" + categories + ", data=" + data + "}";
        }
    }

    public String name;
    public String processName;
    public String permission;
    public String authority;
    public List<IntentFilterConfig> intentFilters = new ArrayList<>();

    public ComponentConfig(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
