// Stand-in for Firebase's realtime database (not served here): one in-memory tree for the process.
package com.google.firebase.database;

import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
