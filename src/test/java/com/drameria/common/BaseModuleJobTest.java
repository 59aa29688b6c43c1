/*
 * Robolectric tests that drive the shared base module through the app's own types, against the
 * server from Fixtures. setUp wires a LoadPresenter to a LoadPageListDataView built over a
 * LoadingLayout, a SwipeRefreshLayout and a RecyclerView with FeedbackAdapter, and the tests read
 * the presenter's results back through those views. The first test then exercises the event bus,
 * the sound pool and the audio recorder in turn. The second sends an error answer through the same
 * presenter.
 */
package com.drameria.common;

import static com.mk.thermometer.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameria.common.adapter.BaseRecyclerViewAdapter;
import com.drameria.common.manager.AudioRecorderManager;
import com.drameria.common.manager.SoundPoolManager;
import com.drameria.common.nucleus.presenter.LoadPresenter;
import com.drameria.common.nucleus.view.loadview.LoadPageListDataView;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxBus;
import com.drameria.common.widget.LoadingLayout;
import com.mk.thermometer.Fixtures;
import com.mk.thermometer.R;
import com.mk.thermometer.main.model.FeedbackModel;
import com.mk.thermometer.main.net.RestDataSoure;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The base module's list loading, event bus, sound and recorder as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class BaseModuleJobTest {

    private Application app;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private FeedbackAdapter adapter;
    private LoadPresenter presenter;

    @Before
    public void setUp() {
        // Called for its effect before any REST use; the returned server is not kept.
        Fixtures.server();
        app = RuntimeEnvironment.getApplication();
        loadingLayout = new LoadingLayout(app);
        refreshLayout = new SwipeRefreshLayout(app);
        RecyclerView recyclerView = new RecyclerView(app);
        recyclerView.setLayoutManager(new LinearLayoutManager(app));
        adapter = new FeedbackAdapter();
        recyclerView.setAdapter(adapter);
        presenter = new LoadPresenter();
        // The view gets the same adapter and layouts that the assertions read afterwards.
        presenter.takeView(new LoadPageListDataView<>(app, loadingLayout, refreshLayout, recyclerView, adapter));
    }

    @Test
    public void loadsAPageAndPassesEventsSoundAndRecording() throws Exception {
        // Two entries are submitted as the logged-in user, so the loaded page must hold exactly
        // two, with the second submission at position 1.
        Fixtures.loggedInUser("Cy");
        RestDataSoure rest = RestDataSoure.getInstance();
        rest.submitFeedback("too hot").compose(new RESTResultTransformBoolean()).toBlocking().first();
        rest.submitFeedback("works").compose(new RESTResultTransformBoolean()).toBlocking().first();
        // Refreshing is turned on first so that the check after the load shows the presenter
        // turned it off.
        refreshLayout.setRefreshing(true);
        presenter.loadPageList(rest.getFeedback().compose(new RESTResultTransformerList<FeedbackModel>()));
        // Loading runs asynchronously, so the test polls the adapter instead of asserting at once.
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("works", adapter.content(1));
        assertFalse(refreshLayout.isRefreshing());

        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        List<String> events = new ArrayList<>();
        // Only String events bound to the Screen lifecycle are observed. The Integer 7 is expected
        // to be dropped, leaving one event, and nothing posted after pause may arrive.
        RxBus.observeWithLifecycle(String.class, screen.get()).subscribe(events::add);
        RxBus.post("first");
        RxBus.post(7);
        waitFor(() -> events.size() == 1);
        screen.pause();
        RxBus.post("after pause");
        // Pending main-thread work is run so that a late delivery of the post-pause event would
        // show up in the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());

        SoundPoolManager sound = SoundPoolManager.getInstance(app);
        // One play comes before the pool reports the sound loaded and one after; across both calls
        // exactly one playback is expected.
        sound.playSound(R.raw.alarm);
        // The private soundPool field is read by reflection, so renaming that field breaks this
        // test.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sound, "soundPool"));
        pool.notifyResourceLoaded(R.raw.alarm, true);
        sound.playSound(R.raw.alarm);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.alarm).size());

        AudioRecorderManager recorder = AudioRecorderManager.getInstance(app);
        List<String> calls = new ArrayList<>();
        recorder.setCallback(new AudioRecorderManager.Callback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        });
        recorder.startRecording();
        // Reads the private recorder field by reflection; the name must match the manager's field.
        ShadowMediaRecorder media = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
        File voice = new File(recorder.getOutputPath());
        assertEquals(AudioRecorderManager.getVoiceCacheDir(app), voice.getParentFile());
        // The file is created by hand so that the later existence check proves cancelRecording
        // deletes it.
        assertTrue(voice.createNewFile());
        recorder.cancelRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, media.getState());
        assertFalse(voice.exists());
        assertNull(recorder.getOutputPath());
        // Cancelling must not report an error; only the start callback is expected.
        assertEquals(Arrays.asList("start"), calls);
    }

    @Test
    public void anUnknownAccountShowsTheEmptyViewAndTheServerMessage() {
        presenter.loadPageList(RestDataSoure.getInstance().getUserDevice("no-such-account")
                .compose(new RESTResultTransformerList<>()));
        // The server's message for the unknown account arrives as a toast, so the test waits for
        // one to exist before checking its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no-such-account"));
        assertEquals(0, adapter.getItemCount());
        assertEquals(app.getString(R.string.common_empty_tip), visibleTip());
    }

    /**
     * Looks only at direct children of the loading layout and returns the text of the first
     * visible TextView, or null if there is none.
     */
    private CharSequence visibleTip() {
        for (int i = 0; i < loadingLayout.getChildCount(); i++) {
            View child = loadingLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                return ((TextView) child).getText();
            }
        }
        return null;
    }

    /**
     * An empty lifecycle-aware activity that gives RxBus a lifecycle to end the subscription on
     * pause.
     */
    public static class Screen extends RxAppCompatActivity {
    }

    private static class FeedbackAdapter extends BaseRecyclerViewAdapter<FeedbackModel> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are bare TextViews with no layout file.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).getContent());
        }

        /**
         * Reads the adapter's items rather than a bound row, so it works without any layout pass.
         */
        String content(int position) {
            return items.get(position).getContent();
        }
    }
}
