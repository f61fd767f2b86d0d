/*
 * Drives MainActivity under Robolectric. Each test launches it with the launcher intent that the
 * package manager resolves, waits with TestLoop.idle, then checks the tile grid, the started
 * intents, the language dialog or the database files. Some state lives outside any one activity:
 * the default Locale, the exit interstitial on InterstitialFullScreenAd.INSTANCE, the
 * AdStandIn.shown list and the static MainActivity.exitbool. reset puts each of these back after
 * every test; otherwise a leftover ad or flag would change what the next test's back press does.
 */
package com.evmerio.birthdaywishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, before the language test can change the default, so
     * reset can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        Locale.setDefault(locale);
        InterstitialFullScreenAd.INSTANCE.setExitInterstitial(null);
        AdStandIn.shown.clear();
        MainActivity.exitbool = false;
    }

    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window. Without that, the grid is never laid out and findViewHolderForAdapterPosition
        // finds no tiles.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        TestLoop.idle();
        return c;
    }

    private Intent launcherIntent() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The activity is resolved through the package manager rather than named directly. That
        // way the test fails if the launcher entry stops pointing at MainActivity.
        ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
        assertEquals(MainActivity.class.getName(), ri.activityInfo.name);
        return i.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
    }

    private static RecyclerView.ViewHolder tile(MainActivity a, int pos) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(pos);
    }

    @Test
    public void launcherOpensGridAndTileOpensItsScreen() {
        MainActivity main = launch(launcherIntent()).get();
        RecyclerView.ViewHolder wishes = tile(main, 1);
        assertEquals("Birthday Wishes", ((TextView) wishes.itemView.findViewById(R.id.title)).getText().toString());
        wishes.itemView.findViewById(R.id.img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
        // DisplayActivity gets the category name under the empty-string extra key, the same key
        // MessagesTest.open fills.
        assertEquals("Birthday Wishes", next.getStringExtra(""));
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, next).setup().visible().get();
        TestLoop.idle();
        assertEquals("Birthday Wishes", ((TextView) display.findViewById(R.id.favheading)).getText().toString());
        assertTrue(((RecyclerView) display.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void freshInstallCopiesTheThreeDatabases() {
        String[] dbs = {"bday_en.db", "birthdaygif.db", "birthday.db"};
        // Checking that no file exists first proves that the launch itself creates them; the file
        // name is the failure message.
        for (String db : dbs) assertFalse(db, app.getDatabasePath(db).exists());
        launch(launcherIntent());
        for (String db : dbs) assertTrue(db, app.getDatabasePath(db).exists());
    }

    @Test
    public void languageChooserStoresChoiceAndReopensInIt() {
        MainActivity main = launch(launcherIntent()).get();
        main.findViewById(R.id.language).performClick();
        TestLoop.idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lang_list);
        // Three languages are offered, and tapping item 1 must store "fr" under "languagetoload".
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("fr", app.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getString("languagetoload", null));
        // Choosing a language finishes the activity and starts MainActivity again. Relaunching
        // from that intent shows the first tile's French title, so the stored choice is applied at
        // start-up.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity fr = launch(next).get();
        assertEquals("Les 10 meilleurs vœux", ((TextView) tile(fr, 0).itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backShowsExitInterstitialThenFinishesAndOfflineFinishesAtOnce() {
        // Offline, back finishes at once and no ad reaches AdStandIn.shown.
        TestLoop.online(false);
        MainActivity offline = launch(launcherIntent()).get();
        offline.onBackPressed();
        TestLoop.idle();
        assertTrue(offline.isFinishing());
        assertTrue(AdStandIn.shown.isEmpty());

        TestLoop.online(true);
        ActivityController<MainActivity> c = launch(launcherIntent());
        // The exit ad is loaded explicitly and checked for non-null, so the online back press has
        // an ad to show.
        InterstitialFullScreenAd.INSTANCE.loadExitInterstitialAds(c.get());
        TestLoop.idle();
        assertNotNull(InterstitialFullScreenAd.INSTANCE.getExitInterstitial());
        c.get().onBackPressed();
        TestLoop.idle();
        assertTrue(AdStandIn.shown.get(AdStandIn.shown.size() - 1) instanceof InterstitialAd);
        // While the ad is up, the activity stays open with exitbool set. The pause().resume() pair
        // models coming back from the ad, and only then does the activity finish.
        assertTrue(MainActivity.exitbool);
        assertFalse(c.get().isFinishing());
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }
}
