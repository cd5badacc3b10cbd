// Stand-in for the Firebase Realtime Database SDK (DatabaseReference), written for this app.
// It is not the library's code. The whole tree is the JSON file named by the system property
// "firebase.database.file" (unset or missing file = empty tree). Attaching a child listener reads
// the file and reports each child of this node once via onChildAdded, on the main thread, unless
// the listener is removed first.
// There are no writes and no change events.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DatabaseReference {
    static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;
    private final List<ChildEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final List<DataSnapshot> children = new ArrayList<>();
        DatabaseError error = null;
        try {
            // The file is read on the calling thread; Firebase loads data in the background and
            // only delivers the callbacks on the main thread.
            Object node = walk(readTree(), path);
            collectChildren(node, children);
        } catch (JSONException | IOException e) {
            error = new DatabaseError(-4, String.valueOf(e.getMessage()));
        }
        final DatabaseError failure = error;
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (failure != null) {
                    listener.onCancelled(failure);
                    return;
                }
                String previous = null;
                for (DataSnapshot child : children) {
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private static Object readTree() throws IOException, JSONException {
        String name = System.getProperty(FILE_PROPERTY);
        if (name == null || name.isEmpty()) {
            return null;
        }
        File file = new File(name);
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        return new JSONObject(text);
    }

    private static Object walk(Object node, String path) {
        for (String part : path.split("/")) {
            if (part.isEmpty() || node == null) {
                continue;
            }
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return node;
    }

    private static void collectChildren(Object node, List<DataSnapshot> out) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Plain string order puts "10" before "9"; Firebase orders keys that parse as 32-bit
            // integers numerically, ahead of other keys.
            Collections.sort(keys);
            for (String key : keys) {
                out.add(new DataSnapshot(key, toJava(object.opt(key))));
            }
        }
    }

    // JSON objects become HashMaps, arrays ArrayLists, JSON null null; whole numbers are Longs.
    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Always a HashMap here; Firebase can hand back a List when an object's keys are
            // mostly sequential integers.
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value;
    }
}
