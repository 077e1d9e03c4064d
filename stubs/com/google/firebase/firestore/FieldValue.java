package com.google.firebase.firestore;

/** Stand-in for Firestore's field value sentinels (see FirebaseFirestore): the server timestamp is stored as the write time. */
public final class FieldValue {
    static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
