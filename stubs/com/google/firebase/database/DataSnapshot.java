// Stand-in for the Firebase Realtime Database client: the value at one path of the JSON file, a
// leaf, an object or an array, whose children are "0", "1", ...
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Children in the database's key order: whole numbers first, by value, then the rest as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keys.add("" + i);
            }
        }
        keys.sort((a, b) -> {
            boolean aNumber = a.matches("-?\\d{1,18}"), bNumber = b.matches("-?\\d{1,18}");
            if (aNumber && bNumber) {
                return Long.compare(Long.parseLong(a), Long.parseLong(b));
            }
            return aNumber != bNumber ? (aNumber ? -1 : 1) : a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            Object child = child(value, key);
            // An exported array keeps nulls where children are missing.
            if (child != null) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** A leaf's value; an object or array comes back as its JSON. */
    public Object getValue() {
        return value;
    }

    static Object child(Object node, String key) {
        Object child = null;
        if (node instanceof JSONObject) {
            child = ((JSONObject) node).opt(key);
        } else if (node instanceof JSONArray && key.matches("\\d{1,9}")) {
            child = ((JSONArray) node).opt(Integer.parseInt(key));
        }
        return child == JSONObject.NULL ? null : child;
    }
}
