/*
 * Robolectric tests that drive MainActivity and its Tab1 grid through real touch events, then
 * check playback, the files saved for sharing and tones, the share chooser, the media provider
 * rows and the system settings. Each test is set up by launch, which clears FileProvider's folder
 * cache, gives every MediaPlayer a 1000 ms clip and starts the activity. button scrolls a cell
 * into view, press sends a touch held for a chosen time, and longPressAndPick opens a cell's menu
 * and picks an entry. Tests that write files call grantStorage first, and tone tests register
 * MediaStoreStandIn as "media" before picking, so the app's inserts and deletes land in its rows
 * map.
 */
package com.dordalix.alpacinosoundboard;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dordalix.alpacinosoundboard.tabs.Tab1;

import mediastore.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The folder under external storage where every test expects saved clips; FileProvider share
     * Uris are checked against files here.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "2131689541");

    @Before
    public void launch() throws ReflectiveOperationException {
        // FileProvider keeps the storage folder it found first, and each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay, so a started clip
        // completes once the main looper clock passes one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs create, start and resume, so Tab1 is added and the grid is laid out before
        // any test touches it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void opensGridOfAllLabelsBelowActionBar() {
        assertEquals("Soundboard", activity.getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.tabOneGridView);
        String[] items = ((Tab1) activity.getSupportFragmentManager().getFragments().get(0)).items;
        // Each of the 205 adapter cells must show items[i] as its button label, in order.
        assertEquals(205, grid.getAdapter().getCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], label(grid.getAdapter().getView(i, null, grid)));
        }
        assertEquals("Hello", label(grid.getChildAt(0)));
        assertEquals("Hiya doin?", label(grid.getChildAt(2)));
        // After recreate there is still one fragment, because onCreate adds Tab1 only when
        // savedInstanceState is null; without that check the restored Tab1 and a new one would
        // both be present.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tapPlaysClipAndReplacesThePlayingOne() {
        List<MediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order, so index 0 is the player made for the first tap
        // and index 1 the one for the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A hold of 0 ms is a plain tap, and the data-source check ties cell 3 to soundfiles[3].
        press(button(3), 0);
        ShadowMediaPlayer first = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + Tab1.soundfiles[3]), first.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
        press(button(4), 0);
        // The second tap releases the first player before creating its own, which leaves the first
        // in END.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        ShadowMediaPlayer second = shadowOf(players.get(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, second.getState());
        // Two seconds pass the 1000 ms duration, so onCompletion runs releasePlayer and the second
        // player also ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, second.getState());
    }

    @Test
    public void shareWithStorageGrantedSavesClipAndOpensChooser() throws IOException {
        grantStorage();
        longPressAndPick(5, 0);
        // Shared files are named after the cell's label with ".mp3" added.
        File saved = new File(folder, "From?.mp3");
        assertArrayEquals(clip(5), Files.readAllBytes(saved.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share sound via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/mp3", share.getType());
        // The bytes are read back through the EXTRA_STREAM Uri, so this checks that the Uri
        // resolves to the saved file.
        assertArrayEquals(clip(5), sharedBytes(share));
    }

    @Test
    public void labelWithSlashIsSavedInTheFolderToShareAndSetAsTone() throws IOException {
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        grantStorage();
        longPressAndPick(28, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(clip(28), sharedBytes(share));
        longPressAndPick(28, 1);
        // Menu entry 1 opens a second dialog whose items are ringtone (0), notification (1) and
        // alarm (2), as these tests pick them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The '/' in the label becomes '_' in the file name, while the media row's title at the
        // end keeps the '/'; tone files get no ".mp3".
        File tone = new File(folder, "Richard w_ PP");
        assertArrayEquals(clip(28), Files.readAllBytes(tone.toPath()));
        assertTone(media, tone, "Richard w/ PP", Settings.System.RINGTONE, true, false, false);
    }

    @Test
    public void shareWithoutStorageOnlyRequestsIt() {
        longPressAndPick(0, 0);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(folder, "Hello.mp3").exists());
        // Robolectric records the permission request as a started activity; the null that follows
        // shows that no chooser was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsRingtoneSavesClipAndMakesItTheDefault() throws IOException {
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        grantStorage();
        longPressAndPick(7, 1);
        File tone = new File(folder, "Tell me?");
        assertArrayEquals(clip(7), Files.readAllBytes(tone.toPath()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Ringtone", ShadowToast.getTextOfLatestToast());
        assertTone(media, tone, "Tell me?", Settings.System.RINGTONE, true, false, false);
    }

    @Test
    public void settingTheSameClipAgainReplacesItsRow() {
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        grantStorage();
        File tone = new File(folder, "Hello 2");
        longPressAndPick(1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The first pick inserts row 1 with only IS_NOTIFICATION set.
        assertTone(media, tone, "Hello 2", Settings.System.NOTIFICATION_SOUND, false, true, false);
        longPressAndPick(1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Alarm", ShadowToast.getTextOfLatestToast());
        // assertTone still finds exactly one row, so a delete on the media provider removed row 1
        // before row 2 was inserted, and ALARM_ALERT holds row 2's Uri.
        assertTone(media, tone, "Hello 2", Settings.System.ALARM_ALERT, false, false, true);
    }

    @Test
    public void withoutSettingsAccessTheSnackbarOpensTheSettingsScreen() {
        // MODE_ERRORED denies write-settings access for this app's uid, which makes the tone path
        // show a snackbar instead of the type dialog.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        grantStorage();
        AlertDialog menu = longPressAndPick(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The same menu is still the latest dialog, which shows that no type dialog was opened.
        assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getText(R.string.notice_that_app_needs_access_to_settings), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        Button ok = activity.findViewById(R.id.snackbar_action);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The settings screen is opened for this package only, via the "package:" data Uri.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    private void assertTone(MediaStoreStandIn media, File tone, String title, String setting, boolean ringtone, boolean notification, boolean alarm) {
        // Exactly one row must exist, so duplicates from repeated picks fail here.
        assertEquals(1, media.rows.size());
        Map.Entry<Uri, ContentValues> row = media.rows.entrySet().iterator().next();
        ContentValues values = row.getValue();
        assertEquals(tone.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(title, values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals("audio/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(ringtone, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(notification, values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals(alarm, values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        // The system setting must hold the row's Uri, for example ".../1" after a first insert, as
        // a string.
        assertEquals(row.getKey().toString(), Settings.System.getString(activity.getContentResolver(), setting));
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private AlertDialog longPressAndPick(int position, int entry) {
        // The hold is the tap timeout plus the long-press timeout plus 100 ms of margin, so the
        // long-press callback is due before the up event is sent.
        press(button(position), ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is the cell's long-press menu; entry 0 is share and entry 1 is
        // set-as-tone in these tests.
        shadowOf(menu).clickOnItem(entry);
        return menu;
    }

    // A real touch: down, held for the given time, up.
    private void press(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        // Both events share the down time, so the view sees one gesture lasting millis.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling the main looper for the hold advances its clock, which runs the posted tap and
        // long-press callbacks that fall within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // This runs what the up event posted, such as the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Button button(int position) {
        GridView grid = activity.findViewById(R.id.tabOneGridView);
        // setSelection scrolls the position into view, and the idle lets the grid lay out its
        // children before they are read.
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children hold only the visible cells, so the child index is the position minus the first
        // visible position; for example, 28 with 24 first visible is child 4.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.button);
    }

    private static String label(View cell) {
        return ((Button) cell.findViewById(R.id.button)).getText().toString();
    }

    // What an app that receives the share reads from its stream.
    private byte[] sharedBytes(Intent share) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    private byte[] clip(int position) throws IOException {
        // The raw resource is the expected content that saved and shared bytes are compared
        // against.
        try (InputStream in = activity.getResources().openRawResource(Tab1.soundfiles[position])) {
            return in.readAllBytes();
        }
    }
}
