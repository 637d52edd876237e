/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    public final List<DataType> aggregateInputs = new ArrayList<>();
    public final List<DataType> aggregateOutputs = new ArrayList<>();
    public long startMillis;
    public long endMillis;
    public long bucketMillis;

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder aggregate(DataType input, DataType output) {
            request.aggregateInputs.add(input);
            request.aggregateOutputs.add(output);
            return this;
        }

        public Builder read(DataType dataType) {
            // Ignored here. In Play services, read() adds that type's raw points to the answer.
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        public Builder setLimit(int limit) {
            return this;
        }

        public DataReadRequest build() {
            return request;
        }
    }
}
