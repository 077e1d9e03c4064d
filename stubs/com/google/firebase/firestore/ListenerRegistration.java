package com.google.firebase.firestore;

/** Stand-in for Firestore's listener registration (see FirebaseFirestore). */
public interface ListenerRegistration {
    void remove();
}
