/* Stand-in for ByteDance push's MessageReceiverService (not served): a Service that hands received push messages to
 * onHandMessage; no push channel delivers any here. */
package com.ss.android.newmedia.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class MessageReceiverService extends Service {
    public static final String EXTRA_TYPE = "message_type";
    public static final String EXTRA_OBJ = "message_obj";
    public static final String EXTRA_FROM = "message_from";
    public static final String EXTRA_EXTRA = "message_extra";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_OBJ)) {
            onHandMessage(this, intent.getIntExtra(EXTRA_TYPE, 0), intent.getStringExtra(EXTRA_OBJ),
                    intent.getIntExtra(EXTRA_FROM, -1), intent.getStringExtra(EXTRA_EXTRA));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onHandMessage(Context context, int type, String obj, int from, String extra) {
    }
}
