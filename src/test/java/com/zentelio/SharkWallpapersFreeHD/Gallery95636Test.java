/*
 * Drives the gallery screen under Robolectric the way a user would: launching it from the
 * launcher, opening a photo, and using each cell's context menu to set a wallpaper or share. Photo
 * loads finish on the loader's background thread and arrive through the main looper, so the
 * helpers poll and idle the looper before checking views. Expected bytes come straight from the
 * asset files on disk and are compared with what the app wrote or served.
 */
package com.zentelio.SharkWallpapersFreeHD;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Gallery95636Test {
    /**
     * Read from the source tree, relative to the directory the tests run in.
     */
    private static final String PHOTOS = "src/main/assets/Gallery95636/gallery_636090_629005_95636/";
    /**
     * Widths each photo is expected to decode to, in list order.
     */
    private static final int[] PHOTO_WIDTHS = { 40, 48, 56 };
    /**
     * Menu positions of the two context menu items.
     */
    private static final int WALLPAPER = 0;
    private static final int SHARE = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where the wallpaper copies are expected to land.
     */
    private final File wallpaperDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shark Wallpapers Free HD");

    @Test
    public void startsFromLauncherWithTitleAndADecodedThumbnailPerPhoto() throws Exception {
        Gallery95636 activity = start();

        assertEquals(app.getString(R.string.Gallery95636_activity_title), activity.getTitle().toString());
        // The launcher's activity shows one grid cell per photo, three in all.
        assertEquals(3, activity.recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(PHOTO_WIDTHS[i], deliveredWidth(thumbnail));
        }
    }

    @Test
    public void tappingAThumbnailOpensThatPhoto() throws Exception {
        Gallery95636 activity = start();
        // Clicking the second cell must start the detail screen with position 1.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery95636_Content.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("index_position", -1));
        // Runs the started intent as a real activity to check which photo it shows.
        Activity content = Robolectric.buildActivity(Gallery95636_Content.class, open).setup().get();
        assertEquals(PHOTO_WIDTHS[1], deliveredWidth((ImageView) content.findViewById(R.id.photo)));
    }

    @Test
    public void contextMenuOffersWallpaperAndShareForTheCell() throws Exception {
        ContextMenuBuilder menu = menuFor(start(), 2);

        // For cell 2 both items have id 2, while the group id, 1 or 3, tells wallpaper from share.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(WALLPAPER).getGroupId());
        assertEquals(3, menu.getItem(SHARE).getGroupId());
        assertEquals(2, menu.getItem(WALLPAPER).getItemId());
        assertEquals(2, menu.getItem(SHARE).getItemId());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws Exception {
        Gallery95636 activity = start();
        // Without the permission yet, choosing wallpaper asks for storage with request code 2
        // instead of copying.
        activity.onContextItemSelected(menuFor(activity, 0).getItem(WALLPAPER));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
        // Drained so that the next started activity read below is the chooser.
        shadowOf(activity).getNextStartedActivity(); // the permission request itself

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Granting resumes the pending copy: the photo's bytes appear as wallpaper.jpg, and a
        // chooser wraps an attach-data intent on a media store URI.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertArrayEquals(photo(0), read(new FileInputStream(new File(wallpaperDir, "wallpaper.jpg"))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/"));

        // With storage already granted, a second photo is copied straight away; the taken name
        // gets a numbered sibling, wallpaper1.jpg, and the first copy stays untouched.
        activity.onContextItemSelected(menuFor(activity, 1).getItem(WALLPAPER));
        assertArrayEquals(photo(0), read(new FileInputStream(new File(wallpaperDir, "wallpaper.jpg"))));
        assertArrayEquals(photo(1), read(new FileInputStream(new File(wallpaperDir, "wallpaper1.jpg"))));
    }

    @Test
    public void rationaleDialogAsksForStorageOnItsPositiveButton() throws Exception {
        // Makes the app explain itself first, so a dialog appears before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Gallery95636 activity = start();
        activity.onContextItemSelected(menuFor(activity, 0).getItem(WALLPAPER));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click queued on the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refusedStoragePermissionCopiesAndStartsNothing() throws Exception {
        Gallery95636 activity = start();
        activity.onContextItemSelected(menuFor(activity, 0).getItem(WALLPAPER));
        String[] permissions = { WRITE_EXTERNAL_STORAGE };
        shadowOf(activity).getNextStartedActivity(); // the permission request itself

        // An empty result, as when the request is cancelled, and an outright denial must both
        // leave no copy and start nothing.
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(new File(wallpaperDir, "wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutASetAsAppThePhotoIsSetDirectlyAndTheChangeToastedOnce() throws Exception {
        // Makes Robolectric's startActivity throw ActivityNotFoundException for intents no
        // installed activity handles, so the set-as path fails here.
        shadowOf(app).checkActivities(true);
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery95636 activity = start();
        activity.onContextItemSelected(menuFor(activity, 2).getItem(WALLPAPER));

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must still give a single success toast.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("android.intent.action.WALLPAPER_CHANGED"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsProvider() throws Exception {
        Gallery95636 activity = start();
        activity.onContextItemSelected(menuFor(activity, 1).getItem(SHARE));

        // The started intent is a chooser; the share intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream URI through the content resolver must give photo 1's exact bytes.
        assertArrayEquals(photo(1), read(app.getContentResolver().openInputStream(stream)));
    }

    /** Starts the app's launcher activity as the launcher would. */
    private Gallery95636 start() throws Exception {
        // Uses whatever activity the manifest marks as the launcher, then casts, so the test fails
        // if that is not the gallery.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs work posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return (Gallery95636) activity;
    }

    private static ContextMenuBuilder menuFor(Gallery95636 activity, int position) {
        // Runs the cell view's context-menu callbacks into a menu the test can inspect.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    /** Waits for the background load to be delivered to the view, and gives the decoded width. */
    private static int deliveredWidth(ImageView view) throws InterruptedException {
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so a delivery posted from the loader's thread can run.
        for (int tries = 0; tries < 500 && view.getDrawable() == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived in time, getDrawable is null and this throws, failing the test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static byte[] photo(int index) throws Exception {
        // Indexes are zero-based and file names one-based: index 0 reads photo_1.jpg.
        return Files.readAllBytes(Paths.get(PHOTOS + "photo_" + (index + 1) + ".jpg"));
    }

    private static byte[] read(InputStream input) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream, then closes the stream.
        for (int len; (len = input.read(buf)) != -1; ) {
            bytes.write(buf, 0, len);
        }
        input.close();
        return bytes.toByteArray();
    }
}
