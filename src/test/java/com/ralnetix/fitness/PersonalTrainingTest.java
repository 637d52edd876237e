/*
 * Covers personal-training scheduling. openSchedule signs in, clears SchedulePTFragment's static
 * slot and session lists, opens the schedule and waits until they hold 8 slots and 1 booked
 * session. The booking and cancel tests tap a slot, take the activity it starts and drive its
 * spinners and button. They then check the service's Slot record and that the static lists reload.
 */
package com.ralnetix.fitness;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnetix.fitness.activities.CancelScheduleActivity;
import com.ralnetix.fitness.activities.FullDetailPageActivity;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.fragments.SchedulePTFragment;
import com.ralnetix.fitness.standin.ClubService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalTrainingTest extends AppTestBase {

    private MainActivity openSchedule() {
        MainActivity main = signIn("john", "Fitness123");
        // The lists are static and outlive each activity. Clearing them before the click means the
        // size wait passes only after a fresh load, not on a previous test's entries.
        SchedulePTFragment.mList.clear();
        SchedulePTFragment.mList1.clear();
        click(main.getWindow().getDecorView(), R.id.home_schedule_pt);
        waitFor(() -> SchedulePTFragment.mList.size() == 8 && SchedulePTFragment.mList1.size() == 1);
        return main;
    }

    private static void tapSlot(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.slot_list)).performItemClick(null, position, position);
    }

    @Test
    public void scheduleShowsTheSlotsAndTheBookedSessions() {
        MainActivity main = openSchedule();
        ListView slots = (ListView) main.findViewById(R.id.slot_list);
        assertEquals(8, slots.getAdapter().getCount());
        // The last slot, index 7, is at 1700 with Sara Lee and is already booked by john.
        assertTrue(slots.getAdapter().getItem(7).toString().endsWith("1700  Sara Lee  Booked by you"));
        RecyclerView sessions = (RecyclerView) main.findViewById(R.id.schedule_recyclerView);
        waitFor(() -> sessions.getChildCount() == 1);
        assertEquals("Instructor: Sara Lee", ((TextView) sessions.getChildAt(0).findViewById(R.id.session)).getText().toString());
    }

    @Test
    public void bookingAFreeSlotSendsTheChosenPackageAndShowsItBooked() {
        MainActivity main = openSchedule();
        tapSlot(main, 0);
        FullDetailPageActivity booking = launch(main, FullDetailPageActivity.class);
        // getFinalTime turns a four-digit 24-hour string into 12-hour text: "1215" gives "12:15
        // pm" and "0015" gives "12:15 am".
        assertEquals("12:15 pm", booking.getFinalTime("1215"));
        assertEquals("12:15 am", booking.getFinalTime("0015"));
        Spinner packages = (Spinner) booking.findViewById(R.id.service_package);
        Spinner lengths = (Spinner) booking.findViewById(R.id.lengthh);
        Spinner sessionTypes = (Spinner) booking.findViewById(R.id.session_type_new);
        // Sorted: Boxing 5 Pack, Nutrition Session, Personal Training 10 Pack; the service's order differs.
        waitFor(() -> sessionTypes.getAdapter() != null && "Pad Work".equals(sessionTypes.getAdapter().getItem(0)));
        assertEquals("45 Minutes", lengths.getAdapter().getItem(0));
        assertEquals("Nutrition Session", packages.getAdapter().getItem(1));
        // Index 2 is Personal Training 10 Pack. Its session types begin with Single and its
        // lengths with 30 Minutes, which the booking sends as PT10, "30" and S1.
        packages.setSelection(2);
        laidOut(packages);
        waitFor(() -> "Single".equals(sessionTypes.getAdapter().getItem(0)));
        assertEquals("30 Minutes", lengths.getAdapter().getItem(0));
        laidOut(sessionTypes);
        type(booking, R.id.note_app, "Knee care");
        ClubService.Slot slot = service.slots.get(0);
        // The slot is marked booked by member 1002, so the first click is refused with an alert
        // and the screen stays open. Clearing it lets the second click book the slot for 1001.
        slot.bookedBy = "1002";
        click(booking.getWindow().getDecorView(), R.id.add_appointment);
        alert("That time is already booked.").dismiss();
        assertTrue(!booking.isFinishing());
        slot.bookedBy = null;
        click(booking.getWindow().getDecorView(), R.id.add_appointment);
        // Booking finishes asynchronously, so the test waits on both the slot's owner and the
        // screen closing.
        waitFor(() -> "1001".equals(slot.bookedBy) && booking.isFinishing());
        assertEquals("PT10", slot.servicePackage);
        assertEquals("30", slot.length);
        assertEquals("S1", slot.sessionType);
        assertEquals("Knee care", slot.notes);
        // Back on the schedule, slot 0 reloads with a Cancel link.
        waitFor(() -> SchedulePTFragment.mList.size() == 8 && SchedulePTFragment.mList.get(0).getLinkData().equals("Cancel"));
    }

    @Test
    public void cancellingABookedSlotFreesItAndReloadsBothLists() {
        MainActivity main = openSchedule();
        tapSlot(main, 7);
        CancelScheduleActivity cancel = launch(main, CancelScheduleActivity.class);
        ClubService.Slot slot = service.slots.get(7);
        assertEquals(slot.date, ((TextView) cancel.findViewById(R.id.datee)).getText().toString());
        // The slot's "1700" is shown as "05:00 pm".
        assertEquals("05:00 pm", ((TextView) cancel.findViewById(R.id.time_app)).getText().toString());
        assertEquals("Sara Lee", ((TextView) cancel.findViewById(R.id.trainers)).getText().toString());
        click(cancel.getWindow().getDecorView(), R.id.cancel_appointment);
        waitFor(() -> slot.bookedBy == null && cancel.isFinishing());
        // After cancelling, slot 7 offers Book again and the booked-sessions list is empty.
        waitFor(() -> SchedulePTFragment.mList.size() == 8 && SchedulePTFragment.mList.get(7).getLinkData().equals("Book"));
        assertTrue(SchedulePTFragment.mList1.isEmpty());
    }

    @Test
    public void aRefusedCancelShowsTheServicesMessage() {
        MainActivity main = openSchedule();
        tapSlot(main, 7);
        CancelScheduleActivity cancel = launch(main, CancelScheduleActivity.class);
        // The slot is freed on the service behind the screen's back, so the cancel is refused and
        // the service's message appears.
        service.slots.get(7).bookedBy = null;
        click(cancel.getWindow().getDecorView(), R.id.cancel_appointment);
        alert("You have no appointment at that time to cancel.");
        assertTrue(!cancel.isFinishing());
    }

    @Test
    public void aFailedLoadLetsGoOfThePleaseWaitDialog() {
        MainActivity main = openSchedule();
        tapSlot(main, 0);
        // The service is stopped after the tap but before the launch, so the booking screen's load
        // fails.
        service.stop();
        launch(main, FullDetailPageActivity.class);
        // reduce keeps the last ProgressDialog shown, which is the one the failed load opened.
        Dialog pleaseWait = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
        waitFor(() -> !pleaseWait.isShowing());
    }
}
