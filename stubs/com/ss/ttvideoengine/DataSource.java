/* Stand-in for TTVideoEngine's DataSource (not served): turns a video id into the URL its play info comes from. */
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map<String, String> params, int apiVersion);
}
