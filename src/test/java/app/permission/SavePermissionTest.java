/*
 * Robolectric test of saving the item poster to the shared Pictures folder, run once with the
 * storage permission denied and once with it granted. It opens an item page, lays out its list so
 * the share row exists, and opens the ShareDialog poster. The save helper answers the
 * runtime-permission request the way the platform does, with the result intent that carries names
 * and results. A denial must leave the app's Pictures folder without files and show no success
 * toast. A grant must show the success toast and leave exactly one file.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.net.Backend;
import widget.dialog.share.ShareDialog;

/** LIB-12 and LIB-11 through the item poster's save: the storage permission asked, denied and granted. */
@RunWith(RobolectricTestRunner.class)
public class SavePermissionTest {
    /**
     * The order matters: the request intent's names are compared to this array element by element.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void backend() {
        // Logs in once for the whole class, before the item page makes its requests.
        Backend.login("wx-saver");
    }

    /**
     * Measures and lays out at exactly 1080 by height pixels so that a RecyclerView actually
     * creates its rows; otherwise the lookups by id that follow would find nothing.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Taps save on the poster and answers the system's permission screen, as the system would. */
    static void save(ItemDetailActivity item, ShareDialog poster, int answer) {
        poster.findViewById(R.id.save_img_tv).performClick();
        // Runs the work the click posted, so the permission request has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The platform's requestPermissions shows up as an activity started for a result, with the
        // REQUEST_PERMISSIONS action and the permission names as an extra.
        Intent asked = shadowOf(item).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertArrayEquals(STORAGE, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Granting happens before the result is delivered, so any permission check made while
        // handling it already sees the grant; a denial changes nothing.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Gives one result per requested permission (two here), both set to the same answer.
        shadowOf(item).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
        // Lets the activity's handling of the permission result run before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lib12_posterSave_deniedSavesNothing_grantedSavesTheFile() {
        ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.createIntent("i1")).setup().get();
        RecyclerView list = item.findViewById(R.id.rv_item);
        // The list is empty until the item loads from the backend.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // A height of 5000 is enough for the list to bind the row that holds the share button.
        layout(list, 5000);
        list.findViewById(R.id.ll_share).performClick();
        // Takes the first ShareDialog among the dialogs shown; get() throws if none was shown.
        ShareDialog poster = (ShareDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareDialog).findFirst().get();
        // Saving waits until the poster has its QR code URL.
        Backend.await(() -> poster.getQrCodeUrl() != null);
        layout(poster.findViewById(R.id.recyclerView), 1600);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Expected target folder: the public Pictures directory, in a subfolder named after the
        // app.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        String saved = RuntimeEnvironment.getApplication().getString(R.string.save_picture_success);

        save(item, poster, PackageManager.PERMISSION_DENIED);
        // After a denial the folder may not exist at all, which counts as zero files.
        assertEquals(0, folder.exists() ? folder.listFiles().length : 0);
        assertNotEquals(saved, ShadowToast.getTextOfLatestToast());

        save(item, poster, PackageManager.PERMISSION_GRANTED);
        // The save runs asynchronously, so the test waits for the success toast before counting
        // files.
        Backend.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, folder.listFiles().length);
    }
}
