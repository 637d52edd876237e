/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public class DataType {

    /**
     * These names differ from Play services' type names, so code should not depend on getName()
     * text.
     */
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("step_count_delta", "steps", true);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("step_count_total", "steps", true);
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("step_count_cumulative", "steps", true);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("distance_delta", "distance", false);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("distance_total", "distance", false);
    public static final DataType TYPE_DISTANCE_CUMULATIVE = new DataType("distance_cumulative", "distance", false);
    public static final DataType TYPE_WEIGHT = new DataType("weight", "weight", false);
    public static final DataType TYPE_HEIGHT = new DataType("height", "height", false);

    private final String name;
    private final List<Field> fields;
    /** Counted types hold whole numbers. */
    public final boolean isCount;

    private DataType(String name, String fieldName, boolean isCount) {
        this.name = name;
        this.fields = Collections.singletonList(new Field(fieldName));
        this.isCount = isCount;
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
