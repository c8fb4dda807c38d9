/* Stand-in for ByteDance ies ResourceInterceptor (not served): serves a web request from files under the cache directory when its url matches a pattern and the matcher; the file is cacheDir + the url's host and path. */
package com.bytedance.ies.cache;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.bytedance.ies.a.b_2;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.regex.Pattern;

public class ResourceInterceptor {
    private final String cacheDir;
    private final List<Pattern> patterns;
    private final b_2 matcher;
    private final boolean enabled;

    public ResourceInterceptor(String cacheDir, List<Pattern> patterns, b_2 matcher, boolean enabled) {
        this.cacheDir = cacheDir;
        this.patterns = patterns;
        this.matcher = matcher;
        this.enabled = enabled;
    }

    /** The cached file's response, or null to load from the network. */
    public WebResourceResponse interceptRequest(String url) {
        if (!enabled || url == null || cacheDir == null) return null;
        if (matcher != null && !matcher.a(url)) return null;
        boolean matched = patterns.isEmpty();
        for (Pattern p : patterns) {
            if (p.matcher(url).find()) {
                matched = true;
                break;
            }
        }
        if (!matched) return null;
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || uri.getPath() == null) return null;
        File file = new File(new File(cacheDir, uri.getHost()), uri.getPath());
        if (!file.isFile()) return null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try {
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "utf-8", new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }
}
