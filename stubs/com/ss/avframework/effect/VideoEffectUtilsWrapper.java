/* Stand-in for ByteDance avframework's VideoEffectUtilsWrapper (not served): finds effect resources in the assets; there are no algorithm models to flush here. */
package com.ss.avframework.effect;

import android.content.Context;
import android.content.res.AssetManager;

public class VideoEffectUtilsWrapper {

    /** Finds an effect resource by name, under root in the app's assets. */
    public interface ResourceFinder {
        String findResource(String name);
    }

    public static ResourceFinder createResourceFinder(AssetManager assets, String root) {
        return name -> {
            String path = root == null || root.isEmpty() ? name : root + "/" + name;
            try {
                assets.open(path).close();
                return "asset://" + path;
            } catch (java.io.IOException e) {
                return null;
            }
        };
    }

    /** The effect SDK would write its algorithm models into dir; the stand-in has none. */
    public static void flushAlgorithmModelFiles(Context context, String dir) {
        new java.io.File(dir).mkdirs();
    }
}
