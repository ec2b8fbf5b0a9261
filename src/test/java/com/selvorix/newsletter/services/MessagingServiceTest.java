/*
 * Checks that MessagingService schedules MyWorker work, tagged with its class name, only for a
 * message that carries data. It then checks that this work runs to success. The empty-message
 * check comes first, so the tag's list must be empty before the data message is sent.
 */
package com.selvorix.newsletter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.selvorix.newsletter.models.MyWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void dataMessageRunsMyWorker() throws Exception {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        WorkManager workManager = WorkManager.getInstance(service);
        // A message without data schedules nothing.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap()));
        assertTrue(workManager.getWorkInfosByTag(MyWorker.class.getName()).get().isEmpty());

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("bulletin_id", "7")));
        List<WorkInfo> infos = Collections.emptyList();
        // Polls for up to 500 rounds, sleeping 10 ms in each, until the first WorkInfo reaches a
        // finished state; each round idles the main looper so posted work can go on, then reads
        // the list again. Stopping on any finished state lets the assert tell failure from
        // success; on timeout with an empty list, get(0) throws.
        for (int i = 0; i < 500 && (infos.isEmpty() || !infos.get(0).getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
            Thread.sleep(10);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
    }
}
