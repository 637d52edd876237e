/*
 * Exercises Rough's month and year pickers and FullScreenViewActivity's pager of zoomable images.
 * openPicker clicks a button, takes the newest dialog and returns the list inside its custom view;
 * press clicks a dialog button and waits for the dialog to close. The image test serves a PNG from
 * a local HttpServer so the pages can download it. It then sends two-finger events that spread
 * from 100 to 400 pixels and checks that the image matrix's x scale grew by more than half.
 */
package com.ralnetix.fitness;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnetix.fitness.activities.FullScreenViewActivity;
import com.ralnetix.fitness.activities.Rough;
import com.ralnetix.fitness.utils.TouchImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PickerAndImagesTest extends AppTestBase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** Opens the picker with that button and returns its dialog and its choices. */
    private static AbsListView openPicker(Rough rough, int button, AlertDialog[] dialog) {
        click(rough.getWindow().getDecorView(), button);
        // The dialog goes back through a one-element array, so the caller gets both the dialog and
        // its list.
        dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list must be the first child of android.R.id.custom; a layout that wraps it
        // differently breaks this cast.
        return (AbsListView) ((ViewGroup) dialog[0].findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void theMonthPickerShowsTheChosenMonthOneBased() {
        Rough rough = Robolectric.buildActivity(Rough.class).setup().get();
        AlertDialog[] dialog = new AlertDialog[1];
        AbsListView months = openPicker(rough, R.id.choose_month, dialog);
        assertEquals(12, months.getCount());
        // Position 3 is the fourth month, and the label shows months one-based, so it reads "4".
        months.performItemClick(null, 3, 3);
        press(dialog[0], AlertDialog.BUTTON_POSITIVE);
        assertEquals("4", ((TextView) rough.findViewById(R.id.month)).getText().toString());
    }

    @Test
    public void theYearPickerShowsAndRemembersTheChosenYear() {
        Rough rough = Robolectric.buildActivity(Rough.class).setup().get();
        AlertDialog[] dialog = new AlertDialog[1];
        AbsListView years = openPicker(rough, R.id.choose_year, dialog);
        assertEquals(100, years.getCount());
        // The list starts at 2000, so position 31 is 2031 and the current year is checked on
        // opening.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, years.getCheckedItemPosition());
        years.performItemClick(null, 31, 31);
        press(dialog[0], AlertDialog.BUTTON_POSITIVE);
        assertEquals("2031", ((TextView) rough.findViewById(R.id.year)).getText().toString());
        years = openPicker(rough, R.id.choose_year, dialog);
        // Reopening must check 31 again. Choosing 40 and then pressing the negative button leaves
        // the label at "2031".
        assertEquals(31, years.getCheckedItemPosition());
        years.performItemClick(null, 40, 40);
        press(dialog[0], AlertDialog.BUTTON_NEGATIVE);
        assertEquals("2031", ((TextView) rough.findViewById(R.id.year)).getText().toString());
    }

    @Test
    public void fullScreenPagesLoadTheirImagesAndZoomWithAPinch() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // Every request gets the same PNG whatever its path, so both a.png and b.png load the
            // one image.
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        images.start();
        try {
            String base = "http://127.0.0.1:" + images.getAddress().getPort();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                    .putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList(base + "/a.png", base + "/b.png")));
            FullScreenViewActivity activity = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            assertEquals(2, pager.getAdapter().getCount());
            TouchImageView image = (TouchImageView) pager.getChildAt(0).findViewById(R.id.imgDisplay);
            // The image loads asynchronously, so the test waits for a drawable before measuring.
            waitFor(() -> image.getDrawable() != null);
            float before = scale(image);
            // All the gesture's events share one down time.
            long down = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
            // The second finger goes down as pointer index 1, shifted into the action.
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
            // Eight moves widen the gap from 120 to 400 pixels in steps of 40.
            for (int span = 120; span <= 400; span += 40) {
                image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, span));
            }
            assertTrue(scale(image) > before * 1.5f);
        } finally {
            // Stopping in finally, with no delay, frees the port even when an assertion fails.
            images.stop(0);
        }
    }

    private static float scale(TouchImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the x scale within the matrix's nine values.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers, the given distance apart, around x 160, y 200. */
    private static MotionEvent touch(long downTime, int action, int span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit half the span either side of x 160. A span of 100 puts them at 110
            // and 210.
            coords[i].x = 160 + (i == 0 ? -span : span) / 2f;
            coords[i].y = 200;
        }
        // ACTION_DOWN carries only the first finger; every later event carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
