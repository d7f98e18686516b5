/*
 * STAND-IN for Firebase Cloud Messaging's entry point (com.google.firebase.messaging.FirebaseMessaging
 * of firebase-messaging 22.0.0, whose other classes stay in the build): the real one needs an
 * initialised FirebaseApp and asks Google's push hosts for the token and the topic subscriptions.
 * Only the members the app calls; the token is made on the device and the topics are kept in memory.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> topics = new TreeSet<>();
    private final ExecutorService host = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "push-host");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return answer(() -> token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return answer(() -> {
            topics.add(topic);
            Log.i(TAG, "subscribed to " + topic + ", topics " + topics);
            return null;
        });
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return answer(() -> {
            topics.remove(topic);
            Log.i(TAG, "unsubscribed from " + topic + ", topics " + topics);
            return null;
        });
    }

    /** Completes a moment later on its own thread, as the answer of the push host would. */
    private <T> Task<T> answer(Callable<T> work) {
        return Tasks.call(host, () -> {
            Thread.sleep(50);
            return work.call();
        });
    }
}
