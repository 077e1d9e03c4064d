/*
 * Carries one user notification as seven independent values: a user ID, its own document ID, a
 * type string, an admin value string, the ID of a related transaction document, a Firebase
 * Timestamp and a numeric value. There is no logic beyond storage. The no-argument constructor
 * leaves every field null until the setters fill it, while the seven-argument constructor fills
 * them all at once in the order of its parameters.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

public class User_Notification_Model {

//    Notif_UID
//    Notif_Doc_ID
//    Notif_Type
//    Notif_Admin_Value
//    Notif_Transaction_DOC_ID
//    Notif_Timestamp
//    Notif_Value

    String Notif_UID;
    String Notif_Doc_ID;
    String Notif_Type;
    String Notif_Admin_Value;
    /**
     * Only the related document's ID string is held here, not the transaction record itself, so
     * looking that record up is left to the caller.
     */
    String Notif_Transaction_DOC_ID;
    Timestamp Notif_Timestamp;
    /**
     * Boxed so it can be absent; it is the only numeric field, and reading it into a double while
     * it is still null throws a NullPointerException.
     */
    Double Notif_Value;



    // constructor
    public User_Notification_Model() {
    }
    public User_Notification_Model(String notif_UID, String notif_Doc_ID, String notif_Type, String notif_Admin_Value, String notif_Transaction_DOC_ID, Timestamp notif_Timestamp, Double notif_Value) {
        Notif_UID = notif_UID;
        Notif_Doc_ID = notif_Doc_ID;
        Notif_Type = notif_Type;
        Notif_Admin_Value = notif_Admin_Value;
        Notif_Transaction_DOC_ID = notif_Transaction_DOC_ID;
        Notif_Timestamp = notif_Timestamp;
        Notif_Value = notif_Value;
    }


    // getter and setter


    public String getNotif_UID() {
        return Notif_UID;
    }

    public void setNotif_UID(String notif_UID) {
        Notif_UID = notif_UID;
    }

    public String getNotif_Doc_ID() {
        return Notif_Doc_ID;
    }

    public void setNotif_Doc_ID(String notif_Doc_ID) {
        Notif_Doc_ID = notif_Doc_ID;
    }

    public String getNotif_Type() {
        return Notif_Type;
    }

    public void setNotif_Type(String notif_Type) {
        Notif_Type = notif_Type;
    }

    public String getNotif_Admin_Value() {
        return Notif_Admin_Value;
    }

    public void setNotif_Admin_Value(String notif_Admin_Value) {
        Notif_Admin_Value = notif_Admin_Value;
    }

    public String getNotif_Transaction_DOC_ID() {
        return Notif_Transaction_DOC_ID;
    }

    public void setNotif_Transaction_DOC_ID(String notif_Transaction_DOC_ID) {
        Notif_Transaction_DOC_ID = notif_Transaction_DOC_ID;
    }

    public Timestamp getNotif_Timestamp() {
        return Notif_Timestamp;
    }

    public void setNotif_Timestamp(Timestamp notif_Timestamp) {
        Notif_Timestamp = notif_Timestamp;
    }

    public Double getNotif_Value() {
        return Notif_Value;
    }

    public void setNotif_Value(Double notif_Value) {
        Notif_Value = notif_Value;
    }
}
