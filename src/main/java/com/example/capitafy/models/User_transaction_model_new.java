/*
 * Holds the same four string fields and Timestamp as User_transaction_model, plus a Double amount,
 * in a separate class that is not a subtype of it. Unlike that class it also has a no-argument
 * constructor, so an instance can start with every field null and be filled through the setters,
 * or be built at once from all six values.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

public class User_transaction_model_new {

 // Transaction_Type_CODE
 // Transaction_doc_id
 // Transaction_UID
 // Transaction_ADMIN_VALUE
 // Transaction_Timestamp
 // Transaction_Value

    String Transaction_Type_CODE;
    String Transaction_doc_id;
    String Transaction_UID;
    String Transaction_ADMIN_VALUE;
    Timestamp Transaction_Timestamp;
    /**
     * The one field User_transaction_model lacks; as a boxed Double it may be null, and unboxing a
     * null here into a double throws a NullPointerException.
     */
    Double Transaction_Value;

    // constructor
    public User_transaction_model_new() {
    }

    /**
     * Argument order matters because four of the six parameters are Strings: swapping the UID and
     * the document ID, for example, still compiles and stores each in the other's field.
     */
    public User_transaction_model_new(String transaction_Type_CODE, String transaction_doc_id, String transaction_UID, String transaction_ADMIN_VALUE, Timestamp transaction_Timestamp, Double transaction_Value) {
        Transaction_Type_CODE = transaction_Type_CODE;
        Transaction_doc_id = transaction_doc_id;
        Transaction_UID = transaction_UID;
        Transaction_ADMIN_VALUE = transaction_ADMIN_VALUE;
        Transaction_Timestamp = transaction_Timestamp;
        Transaction_Value = transaction_Value;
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

    public Double getTransaction_Value() {
        return Transaction_Value;
    }

    public void setTransaction_Value(Double transaction_Value) {
        Transaction_Value = transaction_Value;
    }
}
