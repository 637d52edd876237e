/*
 * Opens the purchases or bills screen from home after sign-in and clicks rows. A package sold only
 * in person gives an alert and no details view. Other packages, class series and pending bills
 * open a details view that lists their fields line by line.
 */
package com.ralnetix.fitness;

import com.ralnetix.fitness.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PurchasesTest extends AppTestBase {

    private static MainActivity open(int homeEntry) {
        MainActivity main = signIn("john", "Fitness123");
        click(main.getWindow().getDecorView(), homeEntry);
        return main;
    }

    @Test
    public void aPackageSoldInPersonAlertsAndAnyOtherShowsItsDetails() {
        MainActivity main = open(R.id.home_purchase);
        row(main, R.id.purchase_recyclerView, 1).performClick();
        alert("This packages is ONLY available for purchase in person. Please contact a sales representative for more information").dismiss();
        // Once the alert is dismissed, no details view exists.
        assertNull(main.findViewById(R.id.details));
        row(main, R.id.purchase_recyclerView, 0).performClick();
        assertEquals("Class Pass 10\n$120.00\nTen group classes\n90 Days\n10 Sessions", text(main, R.id.details));
    }

    @Test
    public void aClassSeriesShowsItsDetails() {
        MainActivity main = open(R.id.home_purchase);
        row(main, R.id.class_series_recyclerView, 1).performClick();
        assertTrue(text(main, R.id.details).startsWith("Yoga Foundations\n$80.00"));
    }

    @Test
    public void aPendingBillOrItsPaymentButtonShowsItsDetails() {
        MainActivity main = open(R.id.home_bills);
        row(main, R.id.recycler_view, 0).performClick();
        assertEquals("Tracking Number: TRK-5001\nTotal Amount: $599.88\nAmount Due: $49.99", text(main, R.id.details));
        main.onBackPressed();
        // Back removes the details view, and the test waits for it to go before using the bills
        // list again.
        waitFor(() -> main.findViewById(R.id.details) == null);
        // Row 1's payment button opens the same details view a row click does.
        row(main, R.id.recycler_view, 1).findViewById(R.id.make_payment).performClick();
        assertEquals("Tracking Number: TRK-5002\nTotal Amount: $60.00\nAmount Due: $15.00", text(main, R.id.details));
    }
}
