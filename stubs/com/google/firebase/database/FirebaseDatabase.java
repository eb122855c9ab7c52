// Stand-in for the Firebase Realtime Database client and its server, which are not served: the
// database is a JSON file in the database's export form, named by the system property
// firebase.database and read at each call.
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
