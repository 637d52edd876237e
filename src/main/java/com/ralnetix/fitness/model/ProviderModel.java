/*
 * Holds one provider time slot as strings: a date, link data, scheduled date and time, trainer id,
 * a time and a cancel text. Each field has a getter and a setter. The constructor sets five of
 * them. It implements Serializable, so instances can be passed through Java serialization, for
 * example as Intent extras.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class ProviderModel implements Serializable {

    /**
     * These fields are public, so they can also be read or changed directly.
     */
    public String DateT;
    public String LinkData;
    public String ScheduledDate;
    public String ScheduledTime;
    public String TrainerId;
    public String Time;
    public String CancelText;

    public String getCancelText() {
        return CancelText;
    }

    public void setCancelText(String cancelText) {
        CancelText = cancelText;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDateT() {
        return DateT;
    }

    public void setDateT(String dateT) {
        DateT = dateT;
    }

    public String getLinkData() {
        return LinkData;
    }

    public void setLinkData(String linkData) {
        LinkData = linkData;
    }

    public String getScheduledDate() {
        return ScheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        ScheduledDate = scheduledDate;
    }

    public String getScheduledTime() {
        return ScheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        ScheduledTime = scheduledTime;
    }

    public String getTrainerId() {
        return TrainerId;
    }

    public void setTrainerId(String trainerId) {
        TrainerId = trainerId;
    }

    /**
     * ScheduledDate and ScheduledTime are not among the arguments, so they stay null until their
     * setters are called or the fields are assigned directly.
     */
    public ProviderModel(String DateT, String LinkData, String TrainerId, String Time, String CancelText) {
        this.DateT = DateT;
        this.LinkData = LinkData;
        this.TrainerId = TrainerId;
        this.Time = Time;
        this.CancelText = CancelText;
    }

}
