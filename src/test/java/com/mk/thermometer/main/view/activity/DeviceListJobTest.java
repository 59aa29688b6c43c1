/*
 * Drives the device list screen end to end under Robolectric, against the stub server from
 * Fixtures. Terminals are bound through RestDataSoure, the activity is built, and rows are touched
 * by synthetic MotionEvents dispatched to the RecyclerView. The helpers share no fields, and each
 * idles the main looper itself so posted work has run before the next view is read. The single
 * test runs its steps in order and builds on the state each one leaves: the choice stored under
 * current_device_terminal_guid, the RxBus events gathered in one list, and the bound devices,
 * which shrink with each unbind.
 */
package com.mk.thermometer.main.view.activity;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drameria.common.adapter.BaseBindingRecyclerViewAdapter;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxBus;
import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityDeivceListBinding;
import com.mk.thermometer.databinding.ItemDeviceBinding;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.model.event.ReplaceDeviceEvent;
import com.mk.thermometer.main.model.event.UnBindDeviceEvent;
import com.mk.thermometer.main.net.RestDataSoure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The bound thermometers are listed, one is chosen, another is unbound after the password. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {

    /**
     * Registers a random terminal of the given group on the stub server, then binds it to the
     * logged-in user under the wearer name through the app's own REST call. The call blocks for
     * its first result, so the binding exists before any screen loads; the returned guid is what
     * later assertions compare against.
     */
    private static String bound(String wearer, int group) {
        String guid = UUID.randomUUID().toString();
        Fixtures.server().addTerminal(guid, group, "温度计");
        RestDataSoure.getInstance().bindTerminal(wearer, guid, "1", "2015-03-04").toBlocking().first();
        return guid;
    }

    /**
     * Builds and fully starts a new DeviceListActivity and takes the data binding from the content
     * view's first child.
     */
    private static ActivityDeivceListBinding open() {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ActivityDeivceListBinding b = DataBindingUtil.findBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The condition needs both two adapter items and two attached child views, so rows can be
        // looked up and touched afterwards; each open in this test expects exactly two listed
        // thermometers, although three terminals are bound.
        waitFor(() -> b.recyclerView.getAdapter().getItemCount() == 2 && b.recyclerView.getChildCount() == 2);
        return b;
    }

    private static ItemDeviceBinding row(ActivityDeivceListBinding b, int position) {
        // Idles first so pending binds are applied; findViewHolderForAdapterPosition returns null
        // for a position that is not laid out, and the field access then fails.
        shadowOf(Looper.getMainLooper()).idle();
        return (ItemDeviceBinding) ((BaseBindingRecyclerViewAdapter.BindingViewHolder<?>)
                b.recyclerView.findViewHolderForAdapterPosition(position)).binding;
    }

    /**
     * A finger on the row at the given position: down at fromX, moves, up at toX, along the row's
     * middle; a tap when both are the same. Sent to the list, as the screen hands it a touch.
     */
    private static void stroke(ActivityDeivceListBinding b, int position, float fromX, float toX) {
        // The one-second idle lets delayed main-looper work left by an earlier stroke run before
        // the row's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View rowView = b.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // y is the row's vertical middle in the list's coordinates, so every event of the stroke
        // lands on the same row.
        float y = rowView.getY() + rowView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time, which ties them into one gesture.
        b.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves 10 ms apart cover the distance in quarters: from 100 to 20 they go to 80, 60,
        // 40 and 20; with equal ends every move stays in place and the stroke is a tap.
        for (int step = 1; step <= 4; step++) {
            b.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10,
                    MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, y, 0));
        }
        // The up comes 10 ms after the last move, at toX.
        b.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row to the left and taps its right edge, where the unbind action lies. */
    private static void swipeAndTapUnbind(ActivityDeivceListBinding b, int position) {
        // right is the list width: the first stroke drags from 10 px inside the right edge to 10
        // px from the left, nearly the full width, and the second taps at the same right inset,
        // where the swiped row shows its action.
        int right = b.recyclerView.getWidth();
        stroke(b, position, right - 10, 10);
        stroke(b, position, right - 10, right - 10);
    }

    private static void setOnline(boolean online) {
        // Only the connected state of the shadowed active network info changes; the test sets it
        // back to online right after the offline step so that later calls see a network again.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online);
    }

    private static void enterPassword(String password) {
        // Idles so the dialog opened by the tap exists; the latest dialog must be the password
        // AlertDialog, or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editPassword)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The final idle lets the password check, any toast and any request start before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectsOneAndUnbindsAnotherAfterThePassword() {
        // Lily and Tom are group 4 terminals; the group 2 terminal is bound too, and the list must
        // leave it out.
        UserModel user = Fixtures.loggedInUser("Ann");
        String lily = bound("Lily", 4);
        String tom = bound("Tom", 4);
        bound("Locator", 2);
        // Both event types go into one list in arrival order, so its size counts the steps: one
        // after choosing, two after the first unbind, three after the second.
        List<Object> events = new ArrayList<>();
        RxBus.observe(ReplaceDeviceEvent.class).subscribe(events::add);
        RxBus.observe(UnBindDeviceEvent.class).subscribe(events::add);

        ActivityDeivceListBinding b = open();
        assertEquals("Lily", row(b, 0).userText.getText().toString());
        // A tap at x=40 on row 1 chooses Tom; the status icon marks the choice, and confirm stores
        // it and posts ReplaceDeviceEvent.
        stroke(b, 1, 40, 40);
        assertEquals(View.VISIBLE, row(b, 1).statusIcon.getVisibility());
        b.confirmButton.performClick();
        waitFor(() -> events.size() == 1);
        assertEquals(tom, SPUtil.getString("current_device_terminal_guid"));
        assertEquals(tom, ((ReplaceDeviceEvent) events.get(0)).device.getDeviceTerminalGuid());

        b = open();
        // The mark is still on row 1 in a freshly opened screen, so the choice outlives the
        // activity.
        assertEquals(View.VISIBLE, row(b, 1).statusIcon.getVisibility());
        // Row 0 is Lily, not the chosen device, so the password dialog comes straight away; a
        // wrong password only shows the password toast and removes nothing.
        swipeAndTapUnbind(b, 0);
        enterPassword("wrong");
        assertEquals(b.getRoot().getContext().getString(R.string.password_is_not_correct),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, b.recyclerView.getAdapter().getItemCount());

        // With no network the unbind fails: the failure is told and the list is loaded again.
        setOnline(false);
        swipeAndTapUnbind(b, 0);
        enterPassword("secret1");
        // shown is a fixed copy of b, because the lambda cannot capture b, which is reassigned
        // above.
        ActivityDeivceListBinding shown = b;
        waitFor(() -> shown.getRoot().getContext().getString(R.string.tip_failure).equals(ShadowToast.getTextOfLatestToast())
                && shown.recyclerView.getAdapter().getItemCount() == 2 && shown.recyclerView.getChildCount() == 2);
        setOnline(true);

        swipeAndTapUnbind(b, 0);
        enterPassword("secret1");
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(1) instanceof UnBindDeviceEvent);
        // One row is left on screen while the server still lists two devices for the user: Tom and
        // the group 2 terminal, which the screen does not show.
        assertEquals(1, b.recyclerView.getAdapter().getItemCount());
        List<UserDevice> left = RestDataSoure.getInstance().getUserDevice(user.getAccountGuid())
                .compose(new RESTResultTransformerList<UserDevice>()).toBlocking().first();
        assertEquals(2, left.size());
        assertTrue(left.stream().noneMatch(d -> d.getDeviceTerminalGuid().equals(lily)));

        // The device in use is unbound only past a warning, and is then no longer the chosen one.
        swipeAndTapUnbind(b, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Row 0 is now Tom, the chosen device, so a MaterialDialog warning has to be accepted
        // before the password dialog appears.
        enterPassword("secret1");
        waitFor(() -> events.size() == 3);
        assertEquals("", SPUtil.getString("current_device_terminal_guid"));
        // Confirming with no row chosen must not restore the unbound guid.
        b.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the unbound device is not chosen again", "", SPUtil.getString("current_device_terminal_guid"));
    }
}
