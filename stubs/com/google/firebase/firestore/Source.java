package com.google.firebase.firestore;

/** Stand-in for Firestore's read source (see FirebaseFirestore): this store has one. */
public enum Source {
    /**
     * Only DEFAULT; Firestore also offers SERVER and CACHE.
     */
    DEFAULT
}
