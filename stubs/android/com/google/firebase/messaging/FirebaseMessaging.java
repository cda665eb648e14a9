// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging) and the Play services Task
// it answers with (com.google.android.gms.tasks): a Google service this host lacks, and no registry
// here serves them. Written from this app's callers; only the members the app calls.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The messaging service for this app install. The registration token is a local UUID made once
 * per install and kept in the app's shared preferences; topic subscriptions are recorded here
 * (there is no server to send to), and tests read them with getSubscribedTopics().
 */
public final class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    private String token; // used only off Android, where there are no preferences

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        Task<String> task = new Task<>();
        task.setResult(token());
        return task;
    }

    /** Fails with IllegalArgumentException for a name FCM would refuse (an optional "/topics/" prefix is dropped). */
    public Task<Void> subscribeToTopic(String topic) {
        Task<Void> task = new Task<>();
        String name = topic != null && topic.startsWith("/topics/") ? topic.substring("/topics/".length()) : topic;
        if (name == null || !TOPIC.matcher(name).matches()) {
            task.setException(new IllegalArgumentException("Invalid topic name: " + topic));
        } else {
            topics.add(name);
            task.setResult(null);
        }
        return task;
    }

    /** Stand-in only: the topics subscribed to so far, in order. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }

    private synchronized String token() {
        Context app = currentApplication();
        if (app == null) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return token;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_TOKEN, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, stored).commit();
        }
        return stored;
    }

    /**
     * The real library finds the app through its own start-up provider; this stand-in asks the
     * framework for the running Application (null off Android: the token then lives in memory).
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
