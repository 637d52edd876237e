/*
 * Drives the contest screen through MainActivity. Each test signs in, opens contests from home and
 * waits until the ranking's first row names the expected leader. It then checks the labels, the
 * contest spinner or the sync button. The sync tests record step and distance points on
 * Fitness.HistoryApi before signing in and handle the two location permissions. They then check
 * the alert text, the member's health data held by the service and the stored last sync time.
 */
package com.ralnetix.fitness;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestTest extends AppTestBase {

    /**
     * Both location permissions are requested together. The sync test feeds them back with one
     * PERMISSION_GRANTED entry per name, so the two arrays must stay the same length.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Opens the contests from home and waits for the ranking to begin with that member. */
    private static void openContests(MainActivity main, String leader) {
        // The wait checks row 0's name, not just that the list exists, because the rows fill after
        // the view appears. A ranking reloaded after a sync has a new leader, so callers pass the
        // one they expect.
        click(main.getWindow().getDecorView(), R.id.home_contests);
        waitFor(() -> main.findViewById(R.id.contest_recyclerView) != null
                && leader.equals(((TextView) row(main, R.id.contest_recyclerView, 0).findViewById(R.id.user_name)).getText().toString()));
    }

    private static String shown(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Records one walk from two hours ago to one hour ago: 12000 steps and a distance of 9000.
     * That distance later shows as "9.00 km" and lands in the member's health data.
     */
    private static void recordAnHoursWalk() {
        long now = System.currentTimeMillis();
        Fitness.HistoryApi.record(DataType.TYPE_STEP_COUNT_DELTA, now - 7200000, now - 3600000, 12000);
        Fitness.HistoryApi.record(DataType.TYPE_DISTANCE_DELTA, now - 7200000, now - 3600000, 9000f);
    }

    @Test
    public void aContestShowsTheMembersStandingAndItsRanking() {
        MainActivity main = signIn("john", "Fitness123");
        openContests(main, "Mary Lane");
        // Before any sync, the first contest is led by Mary Lane at 7.30 km, and the rank and time
        // labels are empty.
        assertEquals("7.30 km", ((TextView) row(main, R.id.contest_recyclerView, 0).findViewById(R.id.distance)).getText().toString());
        assertEquals("Walk 5 km", shown(main, R.id.tv_value_ctask));
        assertEquals("", shown(main, R.id.tv_value_rank));
        assertEquals("", shown(main, R.id.tv_value_time));
        ((Spinner) main.findViewById(R.id.spinnercontest)).setSelection(1);
        // Waiting for Alex Kim to lead shows the second contest's ranking has loaded, so the task
        // label read next belongs to it.
        waitFor(() -> "Alex Kim".equals(((TextView) row(main, R.id.contest_recyclerView, 0).findViewById(R.id.user_name)).getText().toString()));
        assertEquals("Walk 42 km", shown(main, R.id.tv_value_ctask));
    }

    @Test
    public void syncAsksForLocationThenUploadsTheFitDataAndTheRankingChanges() {
        recordAnHoursWalk();
        MainActivity main = signIn("john", "Fitness123");
        openContests(main, "Mary Lane");
        click(main.getWindow().getDecorView(), R.id.sync);
        // The sync click asks for location. The test reuses that request's code so its result
        // matches, and grants on the shadow application so later checks find the permissions held.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        main.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        alert("Google Fit data synced with server successfully.").dismiss();
        // Index 1 of the first health entry's values holds the uploaded distance, 9000, from
        // recordAnHoursWalk.
        assertEquals(9000, service.members.get("1001").health.firstEntry().getValue()[1], 0.001);
        // The stored sync time must fall within the last minute.
        assertTrue(Utils.getLastSyncTime(main) >= System.currentTimeMillis() - 60000);
        main.onBackPressed();
        // After going back and reopening, John Carter's 9.00 km beats Mary Lane's 7.30 km, so he
        // leads and the rank label reads 1.
        openContests(main, "John Carter");
        assertEquals("9.00 km", ((TextView) row(main, R.id.contest_recyclerView, 0).findViewById(R.id.distance)).getText().toString());
        assertEquals("1", shown(main, R.id.tv_value_rank));
        // Synced again in the same activity, a new Fit client reads nothing new.
        click(main.getWindow().getDecorView(), R.id.sync);
        alert("Google Fit data already up-to-date").dismiss();
        click(main.getWindow().getDecorView(), R.id.sync);
        alert("Google Fit data already up-to-date");
    }

    @Test
    public void aSyncWithNothingNewSaysItIsUpToDate() {
        // Granted up front, so the sync click does not ask. With nothing recorded, the answer is
        // up-to-date.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = signIn("john", "Fitness123");
        openContests(main, "Mary Lane");
        click(main.getWindow().getDecorView(), R.id.sync);
        alert("Google Fit data already up-to-date");
    }

    @Test
    public void aFailFromTheServiceShowsAnError() {
        recordAnHoursWalk();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = signIn("john", "Fitness123");
        openContests(main, "Mary Lane");
        // The UserId is changed after the list has loaded, so only the upload uses 9999. The
        // service's refusal reaches the alert as its raw reply text.
        UtilsNew.setPreferenceString(main, "UserId", "9999");
        click(main.getWindow().getDecorView(), R.id.sync);
        alert("anyType{Status=fail: unknown member; }");
    }
}
