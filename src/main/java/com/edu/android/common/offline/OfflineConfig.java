package com.edu.android.common.offline;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Settings for offline files: whether the feature runs, where files live, and which URLs may have
 * copies.
 */
public interface OfflineConfig {
    /**
     * Is offline enabled
     *
     * @return true if yes
     */
    boolean isEnabled();

    /**
     * Get the cache folder where to store offline files
     *
     * @return cache folder
     */
    String getCacheDir();

    /**
     * Get the list of patterns that match URLs which might have offline version
     *
     * @return list of patterns
     */
    List<Pattern> getPatterns();
}
