// Stand-in for FirebaseMessagingService of Firebase Cloud Messaging
// (com.google.firebase.messaging). No push service delivers here; a subclass's callbacks run
// only when called directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
