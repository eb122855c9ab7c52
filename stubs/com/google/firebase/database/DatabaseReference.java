// Stand-in for the Firebase Realtime Database client: a path in the JSON file that
// FirebaseDatabase names, read when a listener is added.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** Like the real client, answers on the main thread after this call has returned. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            try {
                value = new JSONTokener(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database"))),
                        StandardCharsets.UTF_8)).nextValue();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = DataSnapshot.child(value, key);
                }
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }
}
