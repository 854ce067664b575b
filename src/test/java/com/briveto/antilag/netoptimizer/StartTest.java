/*
 * Tests the app's launch path. launcherIntent resolves the launcher activity through the package
 * manager, and the tests build HelpGuider with that intent. On the first launch the guide stays up
 * until start is clicked, which stores Help_done in the default preferences and opens MainMenu.
 * After that, a launch finishes at once into MainMenu, and a hasdata extra sends it to
 * LoadingClass instead.
 */
package com.briveto.antilag.netoptimizer;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Points the intent explicitly at the resolved launcher component, so it names the same
        // class the home screen would start.
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void launcherShowsGuideOnceThenGoesStraightToMainMenu() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = launcherIntent();
        // HelpGuider must be the activity the launcher resolves to.
        assertEquals(HelpGuider.class.getName(), launch.getComponent().getClassName());

        HelpGuider guide = Robolectric.buildActivity(HelpGuider.class, launch).setup().get();
        // On the first launch the guide must not finish by itself.
        assertFalse(guide.isFinishing());
        AppState.click(guide, R.string.start);
        // The flag stored here is what the second launch below reads.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("Help_done", false));
        assertEquals(MainMenu.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        HelpGuider again = Robolectric.buildActivity(HelpGuider.class, launcherIntent()).setup().get();
        // With Help_done already stored, the guide finishes without waiting for a click.
        assertTrue(again.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationDataOpensLoadingScreen() {
        // The same launcher intent with the hasdata extra added.
        Intent launch = launcherIntent().putExtra("hasdata", "hasdata");
        HelpGuider guide = Robolectric.buildActivity(HelpGuider.class, launch).setup().get();
        assertEquals(LoadingClass.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
