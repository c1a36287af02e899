package me.wellalin.smshunter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String READ_SMS = Manifest.permission.READ_SMS;

    @Before
    public void setUp() {
        AppStatics.reset();
    }

    /** The user denies the launch's request; on the phone the request is over by then. */
    static AlertDialog deny(MainActivity main) {
        ReflectionHelpers.setField(Activity.class, main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(0, new String[]{ READ_SMS },
                new int[]{ PackageManager.PERMISSION_DENIED });
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to the settings page from the dialog, comes back, and says what was started. */
    static ShadowActivity.IntentForResult goToSettingsAndBack(MainActivity main, boolean grant) {
        click(deny(main), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_SMS);
        }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        return started;
    }

    @Test
    public void launchAsksForReadSmsOnlyWhileDenied() {
        ShadowActivity.PermissionsRequest request =
                shadowOf(MainScreenTest.launch()).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{ READ_SMS }, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_SMS);
        assertNull(shadowOf(MainScreenTest.launch()).getLastRequestedPermission());
    }

    @Test
    public void stillRefusingClosesTheMainScreen() {
        MainActivity main = MainScreenTest.launch();
        AlertDialog dialog = deny(main);
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromSettingsStillDeniedClosesAndGrantedStays() {
        MainActivity main = MainScreenTest.launch();
        ShadowActivity.IntentForResult settings = goToSettingsAndBack(main, false);
        assertEquals(1, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:me.wellalin.smshunter", settings.intent.getDataString());
        assertEquals(main.getString(R.string.permission_not_granted_explanation),
                ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        main = MainScreenTest.launch();
        goToSettingsAndBack(main, true);
        assertFalse(main.isFinishing());
    }

    @Test
    public void deniedWithARationaleAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ_SMS, true);
        MainActivity main = MainScreenTest.launch();
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        assertNull(deny(main));
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
    }
}
