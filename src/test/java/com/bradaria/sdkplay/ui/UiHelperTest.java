/*
 * Checks the toast helpers and the time formatting in ToastBuilder through Robolectric's
 * ShadowToast. UiHelper.showToast shows text or a string resource. A new toast cancels the one
 * before. Blank text or AppConfig.toastDisabled shows nothing. ToastBuilder's setters act on its
 * toast field, and formatTime picks a format by how far the date lies from today.
 */
package com.bradaria.sdkplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.Toast;

import com.bradaria.sdkplay.config.AppConfig;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    public void toastsShowTextOrNothingAndANewOneCancelsTheOld() {
        UiHelper.showToast("hello");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        UiHelper.showToast(RuntimeEnvironment.getApplication(), android.R.string.ok);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        // The second showToast cancelled the first toast.
        assertTrue(shadowOf(first).isCancelled());

        // Whitespace-only text adds no toast.
        UiHelper.showToast(RuntimeEnvironment.getApplication(), "  ");
        AppConfig.toastDisabled = true;
        try {
            UiHelper.showToast("off");
            UiHelper.showToast(android.R.string.cancel);
        } finally {
            // Restored in finally because AppConfig is static and would silence toasts in later
            // tests.
            AppConfig.toastDisabled = false;
        }
        // Two toasts count here: "hello" and "OK". The blank and disabled calls added none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void toastBuilderSettersActOnTheToast() {
        ToastBuilder builder = new ToastBuilder(RuntimeEnvironment.getApplication());
        builder.setText("t").setGravity(Gravity.TOP, 3, 4).setDuration(Toast.LENGTH_LONG).setMargin(0.1f, 0.2f);
        builder.show();
        assertEquals("t", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.TOP, builder.toast.getGravity());
        // Only the y offset, 4, is checked from setGravity's offsets.
        assertEquals(4, builder.toast.getYOffset());
        assertEquals(Toast.LENGTH_LONG, builder.toast.getDuration());
        assertEquals(0.2f, builder.toast.getVerticalMargin(), 0f);
    }

    @Test
    public void formatTimeTellsTodayThisYearAndOtherYears() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        // A time today prints as hours and minutes, so 9:05 gives "09:05".
        assertEquals("09:05", ToastBuilder.formatTime(today.getTime()));

        Calendar thisYear = Calendar.getInstance();
        // Day 1 of this year, or day 2 when today is day 1, so the date is always this year but
        // never today.
        thisYear.set(Calendar.DAY_OF_YEAR, thisYear.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        assertEquals(String.format("%02d-%02d", thisYear.get(Calendar.MONTH) + 1,
                thisYear.get(Calendar.DAY_OF_MONTH)), ToastBuilder.formatTime(thisYear.getTime()));

        Calendar otherYear = Calendar.getInstance();
        otherYear.set(2001, Calendar.MARCH, 4);
        // Another year prints the full date, so 4 March 2001 gives "2001-03-04".
        assertEquals("2001-03-04", ToastBuilder.formatTime(otherYear.getTime()));
        // A null date gives an empty string, not an exception.
        assertEquals("", ToastBuilder.formatTime(null));
    }
}
