// Stand-in for Firebase Cloud Messaging, which no registry here serves and whose push server is
// not rebuilt: subscribing to a topic only writes the topic to the Android log.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a push topic. */
    public void subscribeToTopic(String topic) {
        // This only logs, and nothing is subscribed.
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
