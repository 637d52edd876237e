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
import com.google.android.gms.fitness.data.DataType;

import java.util.HashSet;
import java.util.Set;

public class RecordingApi {

    private final Set<DataType> subscribed = new HashSet<>();

    public synchronized PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
        return new PendingResult<>(new Status(subscribed.add(dataType)
                ? FitnessStatusCodes.SUCCESS : FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED));
    }
}
