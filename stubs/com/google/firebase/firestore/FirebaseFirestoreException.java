package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** Stand-in for Firestore's error (see FirebaseFirestore). */
public class FirebaseFirestoreException extends FirebaseException {
    /**
     * No Code is kept here; Firestore's exception takes a Code and returns it from getCode.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
