package com.ralnetix.fitness.model;

import java.io.Serializable;

/**
 * Serializable scheduled class row. ActionLinkData names the member's action on it and
 * ActionTextData is the text shown beside it.
 */
public class TblClasses implements Serializable {
    /**
     * Renaming a field changes the serialized form.
     */
    String ClassId;
    String ClassIdDisplay;
    String Description;
    String ScheduledDate;
    /**
     * Text in HHMM, e.g. "0930" for 9:30. It sorts correctly as text only while always four
     * digits.
     */
    String ScheduledTime;
    String ScheduledTimeDisplay;
    String ScheduledEndTimeDisplay;
    /**
     * Minutes as text, e.g. "45". With ScheduledTime "0930", the class ends at 10:15. Parse it
     * before doing arithmetic.
     */
    String Length;
    String InstructorId;
    String ActionLinkData;
    String ActionTextData;

    /**
     * Arguments follow the order of the service's row: id, display name, description, date, time
     * (HHMM), start and end time texts, length in minutes, instructor, action link, action text.
     */
    public TblClasses(String ClassId, String ClassIdDisplay, String Description, String ScheduledDate, String ScheduledTime,
                      String ScheduledTimeDisplay, String ScheduledEndTimeDisplay, String Length, String InstructorId,
                      String ActionLinkData, String ActionTextData) {
        // Eleven string arguments in a row, so swapped ones compile silently; keep them in the
        // order above.
        this.ClassId = ClassId;
        this.ClassIdDisplay = ClassIdDisplay;
        this.Description = Description;
        this.ScheduledDate = ScheduledDate;
        this.ScheduledTime = ScheduledTime;
        this.ScheduledTimeDisplay = ScheduledTimeDisplay;
        this.ScheduledEndTimeDisplay = ScheduledEndTimeDisplay;
        this.Length = Length;
        this.InstructorId = InstructorId;
        this.ActionLinkData = ActionLinkData;
        this.ActionTextData = ActionTextData;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassIdDisplay() {
        return ClassIdDisplay;
    }

    public String getDescription() {
        return Description;
    }

    public String getScheduledDate() {
        return ScheduledDate;
    }

    public String getScheduledTime() {
        return ScheduledTime;
    }

    public String getScheduledTimeDisplay() {
        return ScheduledTimeDisplay;
    }

    public String getScheduledEndTimeDisplay() {
        return ScheduledEndTimeDisplay;
    }

    public String getLength() {
        return Length;
    }

    public String getInstructorId() {
        return InstructorId;
    }

    public String getActionLinkData() {
        return ActionLinkData;
    }

    public String getActionTextData() {
        return ActionTextData;
    }
}
