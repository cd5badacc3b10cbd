// Stand-in for the Firebase Realtime Database SDK (FirebaseDatabase), written for this app.
// It is not the library's code. The "server" is a local JSON file, see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
