/*
 * Drives the classes screen end to end. Each test signs in as john, opens Classes and waits for
 * the four rows the service returns. It then acts on a row and checks the service's state (roster,
 * instructions, waiting list, call log) as well as what the screen shows after it reloads.
 * Positions 0 to 3 hold, in order, rows whose actions are register, join the waiting list,
 * unregister and buy a service, as the first test asserts.
 */
package com.ralnetix.fitness;

import android.app.AlertDialog;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnetix.fitness.activities.ClassesActivityNew;
import com.ralnetix.fitness.activities.JoinWaitingActivityNew;
import com.ralnetix.fitness.activities.MainActivity;
import com.ralnetix.fitness.adapter.RegisterForClassAdapter;
import com.ralnetix.fitness.fragments.PurchaseServiceFragment;
import com.ralnetix.fitness.fragments.RegisterForClassFragment;
import com.ralnetix.fitness.standin.ClubService;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassesTest extends AppTestBase {

    private MainActivity openClasses() {
        MainActivity main = signIn("john", "Fitness123");
        // mList is static and outlives a test, so it is emptied first; otherwise the size check
        // below could pass on the previous test's rows.
        RegisterForClassFragment.mList.clear();
        click(main.getWindow().getDecorView(), R.id.home_classes);
        // Four is the number of classes the service answers with, so the wait ends once the load
        // has filled the list.
        waitFor(() -> RegisterForClassFragment.mList.size() == 4);
        return main;
    }

    /** The action button of the class row at that position, once it is laid out. */
    private static TextView action(MainActivity main, int position) {
        return (TextView) row(main, R.id.recycler_view, position).findViewById(R.id.register);
    }

    /**
     * Also requires four rows, so the matching text is read from a fully loaded list.
     */
    private static void waitForAction(MainActivity main, int position, String text) {
        waitFor(() -> RegisterForClassFragment.mList.size() == 4 && text.equals(action(main, position).getText().toString()));
    }

    /**
     * Answers yes on the confirmation alert; this only sends the request, and callers wait for its
     * effects.
     */
    private static void unregister(MainActivity main, int position) {
        action(main, position).performClick();
        alert("You are about to unregister for this class. Are you sure?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void eachClassShowsTheMembersAction() {
        MainActivity main = openClasses();
        String[] actions = {"REGISTER", "JOIN WAITING LIST", "UNREGISTER", "BUY A SERVICE"};
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], action(main, i).getText().toString());
        }
        // The buy-a-service row opens the purchase fragment inside MainActivity, which the test
        // finds by its class-name tag.
        action(main, 3).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(PurchaseServiceFragment.class.getName()) != null);
    }

    @Test
    public void registeringSendsTheTypedInstructionsAndReloads() {
        MainActivity main = openClasses();
        action(main, 0).performClick();
        ClassesActivityNew register = launch(main, ClassesActivityNew.class);
        assertEquals("Spin Class", ((TextView) register.findViewById(R.id.class_d)).getText().toString());
        View sessionTypes = register.findViewById(R.id.session_type);
        waitFor(() -> ((Spinner) sessionTypes).getAdapter() != null);
        // Lets the spinner lay out and post its selection, so a session type is selected before
        // the button is clicked.
        laidOut(sessionTypes);
        type(register, R.id.special_instruction, "Bad knee");
        click(register.getWindow().getDecorView(), R.id.add_appointment_class);
        waitFor(() -> ShadowToast.showedToast("You are registered for Spin Class."));
        // Service index 0 matches row 0; "1001" is the id under which the service rosters john.
        ClubService.ClassItem spin = service.classes.get(0);
        assertTrue(spin.roster.contains("1001"));
        assertEquals("Bad knee", spin.instructions.get("1001"));
        waitForAction(main, 0, "UNREGISTER");
    }

    @Test
    public void unregisteringAfterYesReloadsWithRegister() throws Exception {
        MainActivity main = openClasses();
        // Lays out row 1 so that its view holder exists for the rebind below.
        action(main, 1);
        // The adapter's private handler receives the service replies; the test reads its queue to
        // see whether both replies are pending.
        Handler replies = ReflectionHelpers.getField(RegisterForClassFragment.mAdapter, "handler");
        synchronized (service) {
            // While the service holds its answers back, no reload may be sent.
            unregister(main, 2);
            waitFor(() -> service.calls.contains("ActionRegisterClassesMemberAddSchedule"));
            // Gives any reload sent too early time to reach the call log before the last call is
            // checked.
            Thread.sleep(300);
            assertEquals("ActionRegisterClassesMemberAddSchedule", service.calls.get(service.calls.size() - 1));
            // The waiting-list row, bound again, sends its validation beside the unregister.
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            // Rebinding row 1 makes a second request go out, so two replies are held at once.
            RegisterForClassFragment.mAdapter.bindViewHolder((RegisterForClassAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(1), 1);
        }
        // Both answers arrive before the main thread reads either.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && !(replies.hasMessages(19725) && replies.hasMessages(19729)); ) {
            // Plain sleeps instead of waitFor keep the main thread idle, so neither reply is
            // handled until both message codes are queued or 15 seconds pass.
            Thread.sleep(5);
        }
        // The unregister reply must still bring its own toast even though the validation reply is
        // queued beside it.
        waitFor(() -> ShadowToast.showedToast("You are unregistered from HIIT Bootcamp."));
        assertFalse(service.classes.get(2).roster.contains("1001"));
        waitForAction(main, 2, "REGISTER");
    }

    @Test
    public void joiningAFullClassPutsTheMemberOnItsWaitingList() {
        MainActivity main = openClasses();
        action(main, 1).performClick();
        // The validation request goes out on the click itself, before the waiting-list screen
        // starts.
        assertTrue(service.calls.contains("ValidateJoinMailMemberAddSchedule"));
        JoinWaitingActivityNew join = launch(main, JoinWaitingActivityNew.class);
        assertEquals("Yoga Flow", ((TextView) join.findViewById(R.id.class_d)).getText().toString());
        click(join.getWindow().getDecorView(), R.id.join_waiting_list);
        waitFor(() -> ShadowToast.showedToast("You are number 1 on the waiting list for Yoga Flow."));
        assertTrue(service.classes.get(1).waitingList.contains("1001"));
        // After joining, the reloaded row hides its action button.
        waitFor(() -> action(main, 1).getVisibility() == View.GONE);
    }

    @Test
    public void anErrorFromTheRowsRequestReachesTheScreen() {
        MainActivity main = openClasses();
        // With the service stopped, the next call cannot connect; SoapData passes the exception's
        // message to onSoapError, and since that message is not "No data found" it shows as an
        // alert rather than a toast.
        service.stop();
        unregister(main, 2);
        alert("Connection refused");
    }
}
