/*
 * Holds a trader profile: six identifying or descriptive strings, a rating and a profit as
 * Doubles, a Firebase Timestamp and a list of currency strings. It only stores values, through the
 * empty constructor and setters or through the ten-argument constructor. Each getter returns the
 * stored field unchanged, null included.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

import java.util.List;

public class trader_profile_model {

//    key: (String) Trader_ID
//    key: (String) Trader_UID: uid of trader
//    key: (String) Trader_Name
//    key: (String) Trader_DOC_ID
//    key: (String) Trader_System_Value
//    key: (String) Trader_Profile_Picture
//    key: (Double) Trader_Rating
//    key: (Double) Trader_Profit
//    key: (timestamp) Trader_Timestamp
//    key: (array) Trader_Available_currency

    String Trader_ID;
    String Trader_UID;
    String Trader_Name;
    String Trader_DOC_ID;
    String Trader_System_Value;
    String Trader_Profile_Picture;
    /**
     * Boxed Doubles: both stay null on an instance made by the empty constructor until they are
     * set, so code that unboxes them, for example to sort traders by rating, must handle null
     * first.
     */
    Double Trader_Rating;
    Double Trader_Profit;
    Timestamp Trader_Timestamp;
    /**
     * Declared as the List interface, so any List implementation can be stored; the constructor,
     * setter and getter pass the same reference through, so changing the returned list changes
     * this profile's list.
     */
    List<String> Trader_Available_currency;


    // constructor
    public trader_profile_model() {
    }

    /**
     * Ten parameters, six of them Strings in a row: ID, UID, name, document ID, system value, then
     * picture. Every call must keep this order, because swapped strings still compile and land in
     * the wrong fields.
     */
    public trader_profile_model(String trader_ID, String trader_UID, String trader_Name, String trader_DOC_ID, String trader_System_Value, String trader_Profile_Picture, Double trader_Rating, Double trader_Profit, Timestamp trader_Timestamp, List<String> trader_Available_currency) {
        Trader_ID = trader_ID;
        Trader_UID = trader_UID;
        Trader_Name = trader_Name;
        Trader_DOC_ID = trader_DOC_ID;
        Trader_System_Value = trader_System_Value;
        Trader_Profile_Picture = trader_Profile_Picture;
        Trader_Rating = trader_Rating;
        Trader_Profit = trader_Profit;
        Trader_Timestamp = trader_Timestamp;
        Trader_Available_currency = trader_Available_currency;
    }


    // getter and setter methods


    public String getTrader_ID() {
        return Trader_ID;
    }

    public void setTrader_ID(String trader_ID) {
        Trader_ID = trader_ID;
    }

    public String getTrader_Name() {
        return Trader_Name;
    }

    public void setTrader_Name(String trader_Name) {
        Trader_Name = trader_Name;
    }

    public String getTrader_DOC_ID() {
        return Trader_DOC_ID;
    }

    public void setTrader_DOC_ID(String trader_DOC_ID) {
        Trader_DOC_ID = trader_DOC_ID;
    }

    public String getTrader_System_Value() {
        return Trader_System_Value;
    }

    public void setTrader_System_Value(String trader_System_Value) {
        Trader_System_Value = trader_System_Value;
    }

    public String getTrader_Profile_Picture() {
        return Trader_Profile_Picture;
    }

    public void setTrader_Profile_Picture(String trader_Profile_Picture) {
        Trader_Profile_Picture = trader_Profile_Picture;
    }

    public Double getTrader_Rating() {
        return Trader_Rating;
    }

    public void setTrader_Rating(Double trader_Rating) {
        Trader_Rating = trader_Rating;
    }

    public Double getTrader_Profit() {
        return Trader_Profit;
    }

    public void setTrader_Profit(Double trader_Profit) {
        Trader_Profit = trader_Profit;
    }

    public Timestamp getTrader_Timestamp() {
        return Trader_Timestamp;
    }

    public void setTrader_Timestamp(Timestamp trader_Timestamp) {
        Trader_Timestamp = trader_Timestamp;
    }

    public List<String> getTrader_Available_currency() {
        return Trader_Available_currency;
    }

    public void setTrader_Available_currency(List<String> trader_Available_currency) {
        Trader_Available_currency = trader_Available_currency;
    }

    /**
     * These UID accessors sit after the currency ones rather than beside the ID ones, but they
     * read and write Trader_UID like any other pair.
     */
    public String getTrader_UID() {
        return Trader_UID;
    }

    public void setTrader_UID(String trader_UID) {
        Trader_UID = trader_UID;
    }
}
