// Stand-in for Firebase's realtime database reference (not served here): a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Removes the value at this path and every value below it. */
    public void removeValue() {
        database.values.keySet().removeIf(key -> key.equals(path) || key.startsWith(path + "/"));
    }
}
