/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
