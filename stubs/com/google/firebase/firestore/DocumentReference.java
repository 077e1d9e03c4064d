package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/** Stand-in for Firestore's document reference (see FirebaseFirestore). */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, data, false);
        return FirebaseFirestore.answer(null, null);
    }

    /** Fails, as Firestore does, when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        boolean updated = firestore.write(path, data, true);
        return FirebaseFirestore.answer(null, updated ? null : new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.answer(firestore.snapshot(path), null);
    }

    /** Delivers the document's current state at once, then its state after each write. */
    public void addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        firestore.listen(path, listener);
    }
}
