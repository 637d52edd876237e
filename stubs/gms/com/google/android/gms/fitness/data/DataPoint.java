/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** One value of a one-field data type over a time span. */
public class DataPoint {

    private final DataType dataType;
    public final long startMillis;
    public final long endMillis;
    public final Number value;

    public DataPoint(DataType dataType, long startMillis, long endMillis, Number value) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.value = value;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        // The field is ignored here. Play services returns the value of the field asked for.
        return new Value(value);
    }
}
