// Stand-in for the Firebase Realtime Database in this project: a path in the tree of the JSON file
// (see FirebaseDatabase). addListenerForSingleValueEvent reads the file, walks the path and
// delivers the node to the listener on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            final DataSnapshot snapshot = new DataSnapshot(readNode());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
        }
    }

    /** The node at this path, or null when the file or the node does not exist. */
    private Object readNode() throws IOException, JSONException {
        String fileName = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (fileName == null || !new File(fileName).isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
        Object node = new JSONTokener(text).nextValue();
        for (String key : path) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray) {
                node = key.matches("\\d+") ? ((JSONArray) node).opt(Integer.parseInt(key)) : null;
            } else {
                node = null;
            }
        }
        return node == JSONObject.NULL ? null : node;
    }
}
