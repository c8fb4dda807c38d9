package com.edu.android.common.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.edu.android.common.activity.SchemeActivity;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The service the push channel starts with each message: shows it as a notification whose click
 * opens the message's route through SchemeActivity.
 */
public class PushMessageHandlerService extends MessageShowHandlerService {

    /** Fetches the picture, then shows the notification with it, or without it when it does not arrive. */
    @Override
    public void loadImage(String url, final ImageLoadCallback imageLoadCallback) {
        try {
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null).subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // the bitmap is kept only for this call, in which the notification is posted
                        imageLoadCallback.onImageLoaded(bitmap);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        imageLoadCallback.onImageLoaded(null);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
                return;
            }
        } catch (Exception ignored) {
            // the notification goes out without its picture
        }
        imageLoadCallback.onImageLoaded(null);
    }

    /** Null (no notification) for a message without a route. */
    @Override
    public Intent createContentIntent(Context context, PushMessage message) {
        if (TextUtils.isEmpty(message.openUrl)) {
            return null;
        }
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(message.openUrl));
        intent.putExtra("from_notification", true);
        intent.putExtra("msg_id", message.id);
        intent.putExtra("msg_post_back", message.postBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
