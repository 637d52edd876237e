/*
 * Holds one user's result in a contest as three strings: contest type, the user's rank and the
 * user's time. The constructor sets all three, and each has a getter and a setter.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class ContestData implements Serializable {
    String ContestType;

    public String getContestType() {
        return ContestType;
    }

    public void setContestType(String contestType) {
        ContestType = contestType;
    }

    public String getUserRank() {
        return UserRank;
    }

    public void setUserRank(String userRank) {
        UserRank = userRank;
    }

    public String getUserTime() {
        return UserTime;
    }

    public void setUserTime(String userTime) {
        UserTime = userTime;
    }

    /**
     * Rank and time are strings, so any ordering by them is textual. For example, "10" sorts
     * before "9" unless a caller parses the value first.
     */
    String UserRank;
    String UserTime;

   /**
    * The parameters share the field names, so the this. prefix is what makes the values reach the
    * fields. Without it, each assignment would only copy a parameter onto itself.
    */
   public ContestData(String ContestType, String UserRank, String UserTime) {
        this.ContestType = ContestType;
        this.UserRank = UserRank;
        this.UserTime = UserTime;
    }

}
