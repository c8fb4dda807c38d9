/*
 * Supplies two hooks of MessageShowHandlerService: loadImage, which starts warming Fresco's bitmap
 * cache and reports done without waiting, and createContentIntent, which turns the message's
 * openUrl into an Intent for SchemeActivity that also carries the message id and postBack.
 */
package com.edu.android.common.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.edu.android.common.activity.SchemeActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The service the push channel starts with each message: shows it as a notification whose click
 * opens the message's route through SchemeActivity.
 */
public class PushMessageHandlerService extends MessageShowHandlerService {

    /** Starts the picture download, then shows the notification whether or not it arrived. */
    @Override
    public void loadImage(String url, final ImageLoadCallback imageLoadCallback) {
        try {
            // The prefetch is skipped when Fresco isn't set up, since the pipeline can't be used
            // then.
            if (Fresco.hasBeenInitialized()) {
                // The prefetch runs asynchronously; this method does not wait for it.
                Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), null);
            }
        } catch (Exception ignored) {
            // the notification goes out without its picture
        }
        // Reached on every path, including a failed prefetch, so the notification never waits for
        // the picture.
        imageLoadCallback.onImageLoaded();
    }

    /** Null (no notification) for a message without a route. */
    @Override
    public Intent createContentIntent(Context context, PushMessage message) {
        if (TextUtils.isEmpty(message.openUrl)) {
            return null;
        }
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(message.openUrl));
        // These extras let SchemeActivity tell a notification click apart and learn the message's
        // id and postBack.
        intent.putExtra("from_notification", true);
        intent.putExtra("msg_id", message.id);
        intent.putExtra("msg_post_back", message.postBack);
        // NEW_TASK is needed to start an activity from a context that isn't an activity, such as
        // this service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
