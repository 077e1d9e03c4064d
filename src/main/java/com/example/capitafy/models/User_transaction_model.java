/*
 * Stores one user transaction as four strings and a Firebase Timestamp, with a getter and setter
 * for each and no other behaviour. Its only constructor takes all five values, so an instance
 * cannot be created empty and filled afterwards; callers supply every field up front, though any
 * of them may be null.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

public class User_transaction_model {

 // Transaction_Type_CODE
 // Transaction_doc_id
 // Transaction_UID
 // Transaction_ADMIN_VALUE
 // Transaction_Timestamp

    String Transaction_Type_CODE;
    String Transaction_doc_id;
    String Transaction_UID;
    /**
     * Kept as a String, like the admin and system value fields of the other records here; nothing
     * in this class parses or checks its content.
     */
    String Transaction_ADMIN_VALUE;
    Timestamp Transaction_Timestamp;

    // constructor
   public User_transaction_model(String transaction_Type_CODE, String transaction_doc_id, String transaction_UID, String transaction_ADMIN_VALUE, Timestamp transaction_Timestamp) {
      // The case of each parameter's first letter differs from its field's, so these assignments
      // need no this qualifier.
      Transaction_Type_CODE = transaction_Type_CODE;
      Transaction_doc_id = transaction_doc_id;
      Transaction_UID = transaction_UID;
      Transaction_ADMIN_VALUE = transaction_ADMIN_VALUE;
      Transaction_Timestamp = transaction_Timestamp;
   }


    //    getter and setter


    public String getTransaction_Type_CODE() {
        return Transaction_Type_CODE;
    }

    public void setTransaction_Type_CODE(String transaction_Type_CODE) {
        Transaction_Type_CODE = transaction_Type_CODE;
    }

    public String getTransaction_doc_id() {
        return Transaction_doc_id;
    }

    public void setTransaction_doc_id(String transaction_doc_id) {
        Transaction_doc_id = transaction_doc_id;
    }

    public String getTransaction_UID() {
        return Transaction_UID;
    }

    public void setTransaction_UID(String transaction_UID) {
        Transaction_UID = transaction_UID;
    }

    public String getTransaction_ADMIN_VALUE() {
        return Transaction_ADMIN_VALUE;
    }

    public void setTransaction_ADMIN_VALUE(String transaction_ADMIN_VALUE) {
        Transaction_ADMIN_VALUE = transaction_ADMIN_VALUE;
    }

    public Timestamp getTransaction_Timestamp() {
        return Transaction_Timestamp;
    }

    public void setTransaction_Timestamp(Timestamp transaction_Timestamp) {
        Transaction_Timestamp = transaction_Timestamp;
    }
}
