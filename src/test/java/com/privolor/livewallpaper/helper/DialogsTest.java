/*
 * Shows SimpleDialog and UnlockWithVideoDialog in a bare FragmentActivity and clicks their
 * buttons, gathering every reported result in one list. A dialog must report a single result even
 * when more buttons are clicked. The unlock dialog builds its message from the name or from a
 * string resource. Once its positive button is pressed, it shows the loading view and stays open
 * through a back press. It must still report to its callback after the activity is recreated.
 */
package com.privolor.livewallpaper.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Each test expects exactly one entry here once its clicks are done.
     */
    private final List<SimpleDialog.Result> results = new ArrayList<>();

    /**
     * Idling lets the fragment transaction commit and the dialog appear. The decor view is
     * returned so buttons can be found by id.
     */
    private View show(DialogFragment dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void simpleDialogReportsOneResult() {
        SimpleDialog dialog = SimpleDialog.newInstance(R.layout.dialog_simple, results::add);
        View view = show(dialog);
        View no = view.findViewById(R.id.btnNo);

        view.findViewById(R.id.btnYes).performClick();
        // This second click must not add a result, since the dialog already reported the positive
        // one.
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUTTON_POSITIVE]", results.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void unlockDialogShowsMessageAndLoadingAndIgnoresBackWhileUnlocking() {
        // With message resource 0, the dialog is expected to show its default text with the given
        // name filled in.
        UnlockWithVideoDialog dialog = UnlockWithVideoDialog.newInstance(0, "harborfog", results::add);
        View view = show(dialog);
        assertEquals("Watch a short video to unlock harborfog.", ((TextView) view.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.unlock_video_loading_parent).getVisibility());

        view.findViewById(R.id.btnPositive).performClick();
        // A second positive click and a back press while unlocking change neither the result list
        // nor the open dialog.
        view.findViewById(R.id.btnPositive).performClick();
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUTTON_POSITIVE]", results.toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.unlock_video_loading_parent).getVisibility());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void unlockDialogStillReportsAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        UnlockWithVideoDialog.newInstance(0, "harborfog", results::add).show(screen.get().getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys and rebuilds the activity. The dialog is found again by tag, and its
        // click must still reach this test's list.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals("[BUTTON_POSITIVE]", results.toString());
    }

    @Test
    public void unlockDialogShowsTheGivenMessageAndCancels() {
        // A real string resource replaces the default message text.
        UnlockWithVideoDialog dialog = UnlockWithVideoDialog.newInstance(R.string.unlock_positive, "harborfog", results::add);
        View view = show(dialog);
        assertEquals("Watch video", ((TextView) view.findViewById(R.id.txtMessage)).getText().toString());

        // Close is expected to report the negative result and dismiss the dialog.
        view.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUTTON_NEGATIVE]", results.toString());
        assertFalse(dialog.isAdded());
    }
}
