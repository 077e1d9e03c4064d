/*
 * Describes one followed trade: the trader's and the user's IDs, the trader's name, a Firebase
 * Timestamp, a done flag and an amount. The two constructors and the getter and setter pairs only
 * store and return values, without any checks.
 */
package com.example.capitafy.models;

import com.google.firebase.Timestamp;

public class followed_trade_model {

//    Trader_UID
//    User_UID
//    Trader_Name
//    Follow_Trade_Timestamp
//    Follow_Trade_Done_Signal
//    amount_value

    String Trader_UID;
    String User_UID;
    String Trader_Name;
    Timestamp Follow_Trade_Timestamp;
    /**
     * A primitive boolean, unlike the boxed numbers in these models, so it can never be null: the
     * empty constructor leaves it false, and its getter uses the isX form that JavaBeans naming
     * gives primitive booleans.
     */
    boolean Follow_Trade_Done_Signal;
    Double amount_value;



    public followed_trade_model(String trader_UID, String user_UID, String trader_Name, Timestamp follow_Trade_Timestamp, boolean follow_Trade_Done_Signal, Double amount_value) {
        Trader_UID = trader_UID;
        User_UID = user_UID;
        Trader_Name = trader_Name;
        Follow_Trade_Timestamp = follow_Trade_Timestamp;
        Follow_Trade_Done_Signal = follow_Trade_Done_Signal;
        // Only this field shares its parameter's exact name, so it alone needs this.; the other
        // parameters differ from their fields in the case of the first letter.
        this.amount_value = amount_value;
    }

    public followed_trade_model() {
    }

    public String getTrader_UID() {
        return Trader_UID;
    }

    public void setTrader_UID(String trader_UID) {
        Trader_UID = trader_UID;
    }

    public String getUser_UID() {
        return User_UID;
    }

    public void setUser_UID(String user_UID) {
        User_UID = user_UID;
    }

    public String getTrader_Name() {
        return Trader_Name;
    }

    public void setTrader_Name(String trader_Name) {
        Trader_Name = trader_Name;
    }

    public Timestamp getFollow_Trade_Timestamp() {
        return Follow_Trade_Timestamp;
    }

    public void setFollow_Trade_Timestamp(Timestamp follow_Trade_Timestamp) {
        Follow_Trade_Timestamp = follow_Trade_Timestamp;
    }

    public boolean isFollow_Trade_Done_Signal() {
        return Follow_Trade_Done_Signal;
    }

    public void setFollow_Trade_Done_Signal(boolean follow_Trade_Done_Signal) {
        Follow_Trade_Done_Signal = follow_Trade_Done_Signal;
    }

    public Double getAmount_value() {
        return amount_value;
    }

    public void setAmount_value(Double amount_value) {
        this.amount_value = amount_value;
    }
}
