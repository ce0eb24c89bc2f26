// Stand-in for the Firebase Realtime Database in this project: a read-only database whose tree is
// the JSON file named by the system property "firebase.database.file" (read anew on each query).
// A missing property, file or node reads as a node that does not exist; an unreadable file or
// malformed JSON is reported to ValueEventListener.onCancelled. Array elements are children named
// by their index ("0", "1", ...).
package com.google.firebase.database;

public class FirebaseDatabase {
    /** The system property that names the JSON file holding the database tree. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
