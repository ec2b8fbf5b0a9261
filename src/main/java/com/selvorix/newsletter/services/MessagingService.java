package com.selvorix.newsletter.services;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvorix.newsletter.models.MyWorker;

/**
 * Receives the push messages sent to the token that ExploreActivity registers; a message that
 * carries data schedules MyWorker.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class).build());
        }
    }
}
