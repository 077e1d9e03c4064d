package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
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
        FirebaseFirestoreException refused = firestore.refusal(path);
        if (refused == null) {
            firestore.write(path, data, false);
        }
        return FirebaseFirestore.answer(null, refused);
    }

    /** Fails, as Firestore does, when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        FirebaseFirestoreException refused = firestore.refusal(path);
        if (refused != null) {
            return FirebaseFirestore.answer(null, refused);
        }
        boolean updated = firestore.write(path, data, true);
        return FirebaseFirestore.answer(null, updated ? null : new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        // The name is a literal key here; Firestore reads dots in it as a path into nested maps.
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        FirebaseFirestoreException refused = firestore.refusal(path);
        if (refused == null) {
            firestore.delete(path);
        }
        return FirebaseFirestore.answer(null, refused);
    }

    public Task<DocumentSnapshot> get() {
        FirebaseFirestoreException refused = firestore.refusal(path);
        return FirebaseFirestore.answer(refused == null ? firestore.snapshot(path) : null, refused);
    }

    /** Delivers the document's current state at once, then its state after each write, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        // No denied-prefix check here, so the listener still gets the document; Firestore passes
        // it a PERMISSION_DENIED error.
        return firestore.listen(path, listener);
    }
}
