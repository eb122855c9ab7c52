/*
 * Runs MainActivity and ShowImageList under Robolectric against a small JSON database. The
 * database is written to a temp file before each test and named by the firebase.database property.
 * The com.google.firebase.database classes shown here read that file and post each answer to the
 * main looper. So every test idles the looper after an activity starts and before it checks
 * adapters. Shared helpers start the activity, read adapter items and reach the
 * ConnectivityManager whose shadow the network tests change.
 */
package com.example.best_developer.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Button's keys are out of order: the database's order puts whole numbers first, by value.
    static final String DATABASE = """
            {"14112017": {
              "AdsUnit": ["unit-a", "unit-b"],
              "Button": {"x": "bx.png", "10": "b10.png", "2": "b2.png"},
              "Moreapp": {"Linkapp": ["market://a", "market://b"], "Linkicon": ["i0.png", "i1.png"]},
              "0": ["n0.png"],
              "1": ["c1a.png", "c1b.png"],
              "2": ["c2.png"]
            }}""";

    /**
     * A fresh file is written for every test, so no test sees another's data.
     */
    @Before
    public void writeDatabase() throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), DATABASE.getBytes(StandardCharsets.UTF_8));
        // The file is read each time a queued read runs, so the property must be set before any
        // looper idling.
        System.setProperty("firebase.database", file.getPath());
    }

    /**
     * Runs the tasks posted to the main looper, where database answers arrive. Without it, lists
     * stay empty.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs the launch callbacks. idle() then delivers the reads they queued before the
     * caller inspects views.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Gives an empty list while no adapter is set, so offline checks can assert size 0.
     */
    static List<Object> items(AdapterView<?> view) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i));
        }
        return items;
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Keys x, 10 and 2 sort to 2, 10, x, so the rows read b2.png, b10.png, bx.png.
     */
    @Test
    public void startShowsTheButtonEntriesInOrder() {
        MainActivity activity = start();

        assertEquals(Arrays.asList("b2.png", "b10.png", "bx.png"), items(activity.findViewById(R.id.item_list)));
        assertEquals(View.GONE, activity.findViewById(R.id.pgb_main).getVisibility());
    }

    @Test
    public void rowsAndButtonOpenTheirCategory() {
        MainActivity activity = start();
        AdapterView<?> list = activity.findViewById(R.id.item_list);

        // Position 1 must open category "2", one more than the position. The bt_new button opens
        // "0".
        list.performItemClick(null, 1, 1);
        // Each call takes the next started intent, so the row's intent comes before the button's.
        Intent row = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.bt_new).performClick();
        Intent button = shadowOf(activity).getNextStartedActivity();

        assertEquals(ShowImageList.class.getName(), row.getComponent().getClassName());
        assertEquals("2", row.getStringExtra("CetegoriesIndex"));
        assertEquals(ShowImageList.class.getName(), button.getComponent().getClassName());
        assertEquals("0", button.getStringExtra("CetegoriesIndex"));
    }

    @Test
    public void categoryScreenShowsTheTappedCategory() {
        MainActivity activity = start();
        ((AdapterView<?>) activity.findViewById(R.id.item_list)).performItemClick(null, 0, 0);

        // The intent from tapping position 0 carries index "1". The new screen's own read then
        // needs another idle.
        ShowImageList screen = Robolectric.buildActivity(ShowImageList.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();

        assertEquals(Arrays.asList("c1a.png", "c1b.png"), items(screen.findViewById(R.id.item_images)));
    }

    @Test
    public void bannerLoadsTheFirstUnitAndLoadsAgainOnFailure() {
        MainActivity activity = start();
        // The banner is the first child of adMobView, and it uses the first AdsUnit entry.
        AdView adView = (AdView) ((ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0);

        assertEquals(AdSize.BANNER, adView.getAdSize());
        assertEquals("unit-a", adView.getAdUnitId());
        assertEquals(1, adView.getLoadCount());
        // Reporting a failed load must make MainActivity call loadAd once more, raising the count
        // from 1 to 2.
        adView.getAdListener().onAdFailedToLoad(3);
        assertEquals(2, adView.getLoadCount());
    }

    @Test
    public void moreAppsOpenTheirLinkOnlyWithANetwork() {
        MainActivity activity = start();
        AdapterView<?> grid = activity.findViewById(R.id.item_moreapp);
        assertEquals(Arrays.asList("i0.png", "i1.png"), items(grid));

        // Position 1 of the Linkicon grid must open Linkapp entry 1 as an ACTION_VIEW intent.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://b"), view.getData());

        // Ensures the assertNull below sees only what the offline click starts.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please connect internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartReadsNothingUntilTryAgainFindsANetwork() {
        // Kept so the network can be restored before Try again is pressed.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("Please connect internet.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, items(activity.findViewById(R.id.item_list)).size());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // The positive button retries the reads. After idling, all three Button entries are
        // listed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, items(activity.findViewById(R.id.item_list)).size());
    }

    @Test
    public void storagePermissionIsAskedForOnlyWhenNotGranted() {
        MainActivity activity = start();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new activity is started so that its shadow has no earlier request.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void readDatabase2ReadsTheCategoriesUpToTheTappedRow() {
        MainActivity activity = start();
        ((AdapterView<?>) activity.findViewById(R.id.item_list)).performItemClick(null, 1, 1);

        // With row 1 tapped, category "2", the read collects categories "0" and "1" in key order.
        // That gives n0.png, c1a.png and c1b.png, and leaves out c2.png.
        activity.ReadDatabase2();
        idle();

        assertEquals(Arrays.asList("n0.png", "c1a.png", "c1b.png"), activity.urlImgLinkallload);
    }
}
