package com.google.firebase.firestore;

import java.security.SecureRandom;

/** Stand-in for Firestore's collection reference (see FirebaseFirestore). */
public class CollectionReference extends Query {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    /** A reference to a new document with a random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        while (id.length() < 20) {
            id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String id) {
        // A null id gives a path ending in "/null" here; Firestore throws for a null document
        // path.
        return new DocumentReference(firestore, path + "/" + id);
    }
}
