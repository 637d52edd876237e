/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;

public class HistoryApi {

    private final List<DataPoint> points = new ArrayList<>();

    /** Records a point as the phone's sensors would; only a test or a run calls it. */
    public synchronized void record(DataType dataType, long startMillis, long endMillis, Number value) {
        points.add(new DataPoint(dataType, startMillis, endMillis, value));
    }

    /** Forgets every recorded point. */
    public synchronized void clear() {
        points.clear();
    }

    /**
     * Sums each aggregated type's points by the start of the bucket they begin in; a bucket with no
     * point of that type gets an empty data set. Reads without buckets answer with none.
     */
    public synchronized PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.startMillis; request.bucketMillis > 0 && start < request.endMillis; start += request.bucketMillis) {
            long end = Math.min(start + request.bucketMillis, request.endMillis);
            List<DataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < request.aggregateInputs.size(); i++) {
                DataType output = request.aggregateOutputs.get(i);
                List<DataPoint> sum = new ArrayList<>();
                double total = 0;
                boolean any = false;
                for (DataPoint point : points) {
                    if (point.getDataType() == request.aggregateInputs.get(i) && point.startMillis >= start && point.startMillis < end) {
                        total += point.value.doubleValue();
                        any = true;
                    }
                }
                if (any) {
                    sum.add(new DataPoint(output, start, end, output.isCount ? (Number) Math.round(total) : (Number) (float) total));
                }
                dataSets.add(new DataSet(output, sum));
            }
            buckets.add(new Bucket(dataSets));
        }
        return new PendingResult<>(new DataReadResult(new Status(FitnessStatusCodes.SUCCESS), buckets));
    }
}
