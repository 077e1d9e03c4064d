/*
 * Records one affiliate transaction linking two user IDs, named as the current user and the share
 * user, together with a document ID, a system value string, a Firebase Timestamp and a Double
 * amount. It is a plain holder: the empty constructor plus setters, or the six-argument
 * constructor, fill it, and the getters return the stored values unchanged.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

public class affiliate_transaction_model {

//    affiliate_DOC_ID
//    affiliate_Current_User_UID
//    affiliate_share_user_UID
//    affiliate_System_Value
//    affiliate_Timestamp
//    affiliate_amount

    String affiliate_DOC_ID;
    String affiliate_Current_User_UID;
    String affiliate_share_user_UID;
    String affiliate_System_Value;
    Timestamp affiliate_Timestamp;
   /**
    * Boxed Double, so an amount that was never set reads as null, not 0.0.
    */
   Double affiliate_amount;

    public affiliate_transaction_model() {
    }

    /**
     * Four String parameters come first in a row, so passing the two user IDs in swapped order
     * still compiles and stores each under the other's field.
     */
    public affiliate_transaction_model(String affiliate_DOC_ID, String affiliate_Current_User_UID, String affiliate_share_user_UID, String affiliate_System_Value, Timestamp affiliate_Timestamp, Double affiliate_amount) {
        // Each parameter has exactly its field's name and hides it, so this. is required; a bare
        // affiliate_DOC_ID = affiliate_DOC_ID would assign the parameter to itself and leave the
        // field null.
        this.affiliate_DOC_ID = affiliate_DOC_ID;
        this.affiliate_Current_User_UID = affiliate_Current_User_UID;
        this.affiliate_share_user_UID = affiliate_share_user_UID;
        this.affiliate_System_Value = affiliate_System_Value;
        this.affiliate_Timestamp = affiliate_Timestamp;
        this.affiliate_amount = affiliate_amount;
    }

    public String getAffiliate_DOC_ID() {
        return affiliate_DOC_ID;
    }

    public void setAffiliate_DOC_ID(String affiliate_DOC_ID) {
        this.affiliate_DOC_ID = affiliate_DOC_ID;
    }

    public String getAffiliate_Current_User_UID() {
        return affiliate_Current_User_UID;
    }

    public void setAffiliate_Current_User_UID(String affiliate_Current_User_UID) {
        this.affiliate_Current_User_UID = affiliate_Current_User_UID;
    }

    public String getAffiliate_share_user_UID() {
        return affiliate_share_user_UID;
    }

    public void setAffiliate_share_user_UID(String affiliate_share_user_UID) {
        this.affiliate_share_user_UID = affiliate_share_user_UID;
    }

    public String getAffiliate_System_Value() {
        return affiliate_System_Value;
    }

    public void setAffiliate_System_Value(String affiliate_System_Value) {
        this.affiliate_System_Value = affiliate_System_Value;
    }

    public Timestamp getAffiliate_Timestamp() {
        return affiliate_Timestamp;
    }

    public void setAffiliate_Timestamp(Timestamp affiliate_Timestamp) {
        this.affiliate_Timestamp = affiliate_Timestamp;
    }

    public Double getAffiliate_amount() {
        return affiliate_amount;
    }

    public void setAffiliate_amount(Double affiliate_amount) {
        this.affiliate_amount = affiliate_amount;
    }
}
