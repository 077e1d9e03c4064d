/*
 * Reuses Profit_History's list screen through its two hooks, swapping in its own layout and a
 * query for all of the current user's transactions.
 */
package com.example.capitafy;

import com.google.firebase.firestore.Query;

/**
 * The user's transaction history: every type, newest first, listed as Profit_History lists
 * profits.
 */
public class share_history extends Profit_History {

    @Override
    protected int layout() {
        return R.layout.activity_share_history;
    }

    @Override
    protected Query transactions() {
        return firebaseFirestore.collection("Transactions").whereEqualTo("Transaction_UID", firebaseAuth.getCurrentUser().getUid()).orderBy("Transaction_Timestamp", Query.Direction.DESCENDING);
    }
}
