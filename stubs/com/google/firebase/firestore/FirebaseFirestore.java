package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Cloud Firestore client (firebase-firestore is not served here): an in-memory
 * document store shared by the process, empty at start. What is written is read back by gets,
 * queries and snapshot listeners; tasks are real play-services Tasks that complete on the main
 * thread, where their listeners and the snapshot listeners run.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Each document's fields under its path, such as "Buckets/{id}/Customers/{id}". */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    /** Path prefixes that the security rules refuse, as a test sets them: reads and writes under them fail. */
    final Set<String> denied = new HashSet<>();

    /**
     * Needs no FirebaseApp here, unlike Firebase, whose getInstance throws without an initialized
     * default app.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> fields = documents.get(path);
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), fields == null ? null : new HashMap<>(fields));
    }

    synchronized List<DocumentSnapshot> snapshots(String collectionPath) {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (String path : documents.keySet()) {
            if (path.startsWith(collectionPath + "/") && path.indexOf('/', collectionPath.length() + 1) < 0) {
                found.add(snapshot(path));
            }
        }
        return found;
    }

    /** Sets the fields, or with merge adds them to the existing document; false when there is none to merge into. */
    synchronized boolean write(String path, Map<String, Object> fields, boolean merge) {
        Map<String, Object> existing = documents.get(path);
        if (merge && existing == null) {
            return false;
        }
        Map<String, Object> written = merge ? new HashMap<>(existing) : new HashMap<>();
        // Values are kept as given, so a written Integer reads back as an Integer, whereas
        // Firestore returns whole numbers as Long.
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // The sentinel becomes the device clock's time at once here. Firestore uses the
            // server's time, and local snapshots read it as null until the write is confirmed.
            written.put(field.getKey(), field.getValue() == FieldValue.SERVER_TIMESTAMP ? Timestamp.now() : field.getValue());
        }
        documents.put(path, written);
        changed(path);
        return true;
    }

    synchronized void delete(String path) {
        documents.remove(path);
        changed(path);
    }

    synchronized FirebaseFirestoreException refusal(String path) {
        for (String prefix : denied) {
            if (path.startsWith(prefix)) {
                return new FirebaseFirestoreException("PERMISSION_DENIED: Missing or insufficient permissions.");
            }
        }
        return null;
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        deliver(path, listener);
        return () -> {
            synchronized (this) {
                listeners.get(path).remove(listener);
            }
        };
    }

    /** A task that completes on the main thread after what is already queued there, as a server's answer arrives later. */
    static <T> Task<T> answer(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                source.setResult(result);
            } else {
                source.setException(error);
            }
        });
        return source.getTask();
    }

    private void changed(String path) {
        for (EventListener<DocumentSnapshot> listener : listeners.getOrDefault(path, new ArrayList<>())) {
            deliver(path, listener);
        }
    }

    /** Nothing reaches a listener once it is removed. */
    private void deliver(String path, EventListener<DocumentSnapshot> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.getOrDefault(path, new ArrayList<>()).contains(listener)) {
                listener.onEvent(snapshot(path), null);
            }
        });
    }
}
