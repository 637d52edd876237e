/*
 * Holds one scheduled program session as strings: scheduled date, day, date-time, instructor id,
 * length, session type display and a status label. The constructor sets all seven, and each has a
 * getter and a setter. It implements Serializable, so instances can be passed through Java
 * serialization, for example as Intent extras.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class ProgramScheduleModel implements Serializable {
    /**
     * These fields and those declared further down are public, so they can be changed directly
     * without the setters.
     */
    public String ScheduledDate;
    public String ScheduleDay;
    public String ScheduledDateTime;
    public String InstructorId;

    public String getInstructorId() {
        return InstructorId;
    }

    public void setInstructorId(String instructorId) {
        InstructorId = instructorId;
    }

    /**
     * Length is returned as stored text. A caller that needs a duration parses it itself.
     */
    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getSessionTypeDisplay() {
        return SessionTypeDisplay;
    }

    public void setSessionTypeDisplay(String sessionTypeDisplay) {
        SessionTypeDisplay = sessionTypeDisplay;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String Length;
    public String SessionTypeDisplay;
    public String statusLabel;
    /**
     * The order is date, day, date-time, instructor id, length, session type display, status
     * label. All arguments are Strings, so a misordered call compiles and fills the wrong fields.
     */
    public ProgramScheduleModel(String ScheduledDate, String ScheduleDay, String ScheduledDateTime,String InstructorId,String Length,String SessionTypeDisplay,String statusLabel) {
        this.ScheduledDate = ScheduledDate;
        this.ScheduleDay = ScheduleDay;

        this.ScheduledDateTime = ScheduledDateTime;
        this.InstructorId = InstructorId;
        this.Length = Length;

        this.SessionTypeDisplay = SessionTypeDisplay;
        this.statusLabel = statusLabel;
    }

    public String getScheduledDate() {
        return ScheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        ScheduledDate = scheduledDate;
    }

    public String getScheduleDay() {
        return ScheduleDay;
    }

    public void setScheduleDay(String scheduleDay) {
        ScheduleDay = scheduleDay;
    }

    public String getScheduledDateTime() {
        return ScheduledDateTime;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        ScheduledDateTime = scheduledDateTime;
    }

}
