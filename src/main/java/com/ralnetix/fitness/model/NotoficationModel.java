/*
 * Holds one notification as strings: message text, sender, push date, push time, an unread-status
 * value and a message id. The constructor sets all six, and each has a getter and a setter. It
 * implements Serializable, so instances can travel through Java serialization, for example as
 * Intent extras.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class NotoficationModel implements Serializable {
    /**
     * These and the fields below are public, so they can be read or written directly without the
     * getters and setters.
     */
    public String Message;
    public String PushDate;
    public String PushTime;

    public String getUnReadNotificationStatus() {
        return unReadNotificationStatus;
    }

    public void setUnReadNotificationStatus(String unReadNotificationStatus) {
        this.unReadNotificationStatus = unReadNotificationStatus;
    }

    public String getSentBy() {
        return SentBy;
    }

    public void setSentBy(String sentBy) {
        SentBy = sentBy;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getPushDate() {
        return PushDate;
    }

    public void setPushDate(String pushDate) {
        PushDate = pushDate;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public String SentBy;
    public String MessageId;
    public String unReadNotificationStatus;

    /**
     * The argument order is message, sender, push date, push time, unread status, message id,
     * which differs from the field declaration order. All of them are Strings, so a misordered
     * call compiles and stores values in the wrong fields.
     */
    public NotoficationModel(String Message, String SentBy, String PushDate, String PushTime, String unReadNotificationStatus, String MessageId) {
        this.Message = Message;
        this.SentBy = SentBy;
        this.PushDate = PushDate;
        this.PushTime = PushTime;
        this.unReadNotificationStatus=unReadNotificationStatus;
        this.MessageId = MessageId;
    }

}
