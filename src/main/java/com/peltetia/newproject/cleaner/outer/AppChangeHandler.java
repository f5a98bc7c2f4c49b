/*
 * Runs delayed launch requests on the handler's thread: a message with what 8193, the code
 * PackageChangeTask's scheduleIntent uses, has its Intent passed to the receiver's launchIntent,
 * unless the receiver has been collected.
 */
package com.peltetia.newproject.cleaner.outer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AppChangeHandler extends Handler{
    WeakReference<AppChangeReceiver> receiverRef;

    public AppChangeHandler(AppChangeReceiver receiver)
    {
        this.receiverRef = new WeakReference<AppChangeReceiver>(receiver);
    }

    public void handleMessage(Message msg)
    {
        AppChangeReceiver receiver = this.receiverRef.get();
        if ((receiver != null) &&
                (msg.what == 8193))
            receiver.launchIntent((Intent)msg.obj);
    }


}
