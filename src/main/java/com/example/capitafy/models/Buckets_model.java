/*
 * Holds one bucket record as plain mutable state: a status flag, three money amounts, a list of
 * member user IDs, string identifiers and a Firebase Timestamp. An instance is filled either by
 * the empty constructor followed by setters or by the all-field constructor in one step. No method
 * computes or checks anything, so every getter returns exactly what was last stored, null
 * included.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

import java.util.ArrayList;

public class Buckets_model {
    //    key: (String) Bucket_NO: the no of the bucket like 1,2,3, ....
//    key: (Boolean) Bucket_Current_Status: true / false
//    key: (double) Bucket_Fund
//    key: (double) Bucket_Profit: Profit value
//    key: (arrayList) Bucket_users: [uid1,uid2,uid3,.....]
//    key: (String) Bucket_Trader_ID
//    key: (timestamp) Bucket_Timestamp
// key:(Double) Bucket_Main_Profit

    Boolean Bucket_Current_Status;
    /**
     * Boxed Double, like the other two amounts, so a missing value stays null; a caller that
     * unboxes it into a double gets a NullPointerException rather than 0.
     */
    Double Bucket_Fund;
    Double Bucket_Profit;
    Double Bucket_Main_Profit;
    /**
     * The list is kept by reference: the constructor, setBucket_users and getBucket_users all pass
     * the same object, so adding to the returned list also changes this bucket's list.
     */
    ArrayList<String> Bucket_users;
    String Bucket_DOC_ID;
    /**
     * Held as a String, so any ordering by it is textual: "10" sorts before "2" because '1' comes
     * before '2'.
     */
    String Bucket_NO;
    String Bucket_Trader_ID;
    Timestamp Bucket_Timestamp;



    // constructor
    public Buckets_model() {
    }

    // all field constructor
    public Buckets_model(Boolean bucket_Current_Status, Double bucket_Fund, Double bucket_Profit, Double bucket_Main_Profit, ArrayList<String> bucket_users, String bucket_DOC_ID, String bucket_NO, String bucket_Trader_ID, Timestamp bucket_Timestamp) {
        // Each parameter differs from its field only in the case of the first letter, which Java
        // treats as a different name, so plain assignment reaches the fields without this.
        Bucket_Current_Status = bucket_Current_Status;
        Bucket_Fund = bucket_Fund;
        Bucket_Profit = bucket_Profit;
        Bucket_Main_Profit = bucket_Main_Profit;
        Bucket_users = bucket_users;
        Bucket_DOC_ID = bucket_DOC_ID;
        Bucket_NO = bucket_NO;
        Bucket_Trader_ID = bucket_Trader_ID;
        Bucket_Timestamp = bucket_Timestamp;
    }



    // getter and setter methods
    public Boolean getBucket_Current_Status() {
        return Bucket_Current_Status;
    }

    public void setBucket_Current_Status(Boolean bucket_Current_Status) {
        Bucket_Current_Status = bucket_Current_Status;
    }

    public Double getBucket_Fund() {
        return Bucket_Fund;
    }

    public void setBucket_Fund(Double bucket_Fund) {
        Bucket_Fund = bucket_Fund;
    }

    public Double getBucket_Profit() {
        return Bucket_Profit;
    }

    public void setBucket_Profit(Double bucket_Profit) {
        Bucket_Profit = bucket_Profit;
    }

    public Double getBucket_Main_Profit() {
        return Bucket_Main_Profit;
    }

    public void setBucket_Main_Profit(Double bucket_Main_Profit) {
        Bucket_Main_Profit = bucket_Main_Profit;
    }



    public ArrayList<String> getBucket_users() {
        return Bucket_users;
    }

    public void setBucket_users(ArrayList<String> bucket_users) {
        Bucket_users = bucket_users;
    }

    public String getBucket_DOC_ID() {
        return Bucket_DOC_ID;
    }

    public void setBucket_DOC_ID(String bucket_DOC_ID) {
        Bucket_DOC_ID = bucket_DOC_ID;
    }

    public String getBucket_NO() {
        return Bucket_NO;
    }

    public void setBucket_NO(String bucket_NO) {
        Bucket_NO = bucket_NO;
    }

    public String getBucket_Trader_ID() {
        return Bucket_Trader_ID;
    }

    public void setBucket_Trader_ID(String bucket_Trader_ID) {
        Bucket_Trader_ID = bucket_Trader_ID;
    }

    public Timestamp getBucket_Timestamp() {
        return Bucket_Timestamp;
    }

    public void setBucket_Timestamp(Timestamp bucket_Timestamp) {
        Bucket_Timestamp = bucket_Timestamp;
    }
}
