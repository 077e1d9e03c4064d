/*
 * Gives tests direct access to the process-wide FirebaseFirestore instance: wiping it, seeding and
 * reading documents without Tasks, refusing prefixes and counting listeners. It sits in that
 * package to reach the instance's package-private collections.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test access to the Firestore stand-in's store: each test starts from an empty one. */
public final class Store {
    private Store() {
    }

    public static void clear() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        synchronized (firestore) {
            firestore.documents.clear();
            firestore.listeners.clear();
            firestore.denied.clear();
        }
    }

    /** The fields of the document at path, or null. */
    public static Map<String, Object> fields(String path) {
        // Writes land in this map as soon as set or update is called, before their Tasks complete.
        // The map returned is the live one, not a copy.
        return FirebaseFirestore.getInstance().documents.get(path);
    }

    /** The documents whose paths start with prefix. */
    public static List<Map.Entry<String, Map<String, Object>>> documents(String prefix) {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        // documents is a LinkedHashMap, so results follow the order paths were first added.
        // "Transactions/" also matches documents in subcollections.
        for (Map.Entry<String, Map<String, Object>> document : FirebaseFirestore.getInstance().documents.entrySet()) {
            if (document.getKey().startsWith(prefix)) {
                found.add(document);
            }
        }
        return found;
    }

    /** Refuses reads and writes of the paths that start with prefix, as security rules do. */
    public static void deny(String prefix) {
        FirebaseFirestore.getInstance().denied.add(prefix);
    }

    /** How many snapshot listeners the document at path has. */
    public static int listeners(String path) {
        return FirebaseFirestore.getInstance().listeners.getOrDefault(path, new ArrayList<>()).size();
    }

    public static void put(String path, Map<String, Object> fields) {
        // Replaces the whole document and notifies listeners; unlike set, it ignores denied
        // prefixes.
        FirebaseFirestore.getInstance().write(path, fields, false);
    }
}
