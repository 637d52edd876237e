/*
 * Holds one row of contest results as strings: row number, user name, activity distance and time
 * taken. The constructor sets all four, and each has a getter and a setter.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class ContestData1 implements Serializable {
    /**
     * The row number is a string, so sorting rows by it compares text. For example, "12" comes
     * before "3" unless the value is parsed to a number first.
     */
    String RowNo;

    public String getRowNo() {
        return RowNo;
    }

    public void setRowNo(String rowNo) {
        RowNo = rowNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getActivityDistance() {
        return ActivityDistance;
    }

    public void setActivityDistance(String activityDistance) {
        ActivityDistance = activityDistance;
    }

    public String getTimeTaken() {
        return TimeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        TimeTaken = timeTaken;
    }

    String UserName;
    String ActivityDistance;
    String TimeTaken;

   /**
    * Each parameter has the same name as its field, so the this. prefix is required. Without it,
    * the fields would stay null.
    */
   public ContestData1(String RowNo, String UserName, String ActivityDistance, String TimeTaken) {
        this.RowNo = RowNo;
        this.UserName = UserName;
        this.ActivityDistance = ActivityDistance;
        this.TimeTaken = TimeTaken;
    }

}
