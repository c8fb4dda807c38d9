/*
 * Lazily created singleton holding offline-web settings. It is always enabled. Its cache folder is
 * named weboffline and sits under the external cache directory when external storage is available,
 * or under the internal files directory otherwise. It also holds a fixed list of three URL regexes
 * compiled once in the constructor.
 */
package com.edu.android.common.offline;

import android.content.Context;

import com.edu.android.animation.FileCopier;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DefaultOfflineConfig implements OfflineConfig {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DefaultOfflineConfig instance;

    public static DefaultOfflineConfig getInstance() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2009);
        if (patchProxy.isSupported) {
            return (DefaultOfflineConfig) patchProxy.result;
        }
        if (instance == null) {
            synchronized (DefaultOfflineConfig.class) {
                if (instance == null) {
                    instance = new DefaultOfflineConfig();
                }
            }
        }
        return instance;
    }

    /**
     * getPatterns hands out this same list object, not a copy.
     */
    private final List<Pattern> patterns = new ArrayList<>();

    private DefaultOfflineConfig() {
        // The patterns are compiled once here, and getPatterns returns them in the order they are
        // added.
        patterns.add(Pattern.compile("snssdk.com/feoffline/"));
        /*添加news端的离线链接*/
        patterns.add(Pattern.compile("pstatp.com/toutiao/feoffline/"));
        patterns.add(Pattern.compile("/falcon/"));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getCacheDir() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2010);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        Context context = EcConfig.getRequiredConfig().getContext();
        // Only the root differs between branches, and the external path is built by string
        // concatenation rather than getAbsolutePath.
        if (FileCopier.isExternalStorageAvailable()) {
            return context.getExternalCacheDir() + "/weboffline";
        } else {
            return new File(context.getFilesDir(), "weboffline").getAbsolutePath();
        }
    }

    @Override
    public List<Pattern> getPatterns() {
        return patterns;
    }
}
