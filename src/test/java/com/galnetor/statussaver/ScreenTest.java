package com.galnetor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts MainActivity on files that the test makes, and reads its tabs and grid rows as a user
 * meets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Constants keeps the first test's storage path for the whole run, so each test empties it and
     * makes it the storage that Environment, and so the file provider, names.
     */
    @Before
    public void emptyStatusFolder() throws IOException {
        // Removing the whole storage root clears the status, saved and hidden folders that a
        // previous test made.
        org.apache.commons.io.FileUtils.deleteDirectory(new File(Constants.EXTERNAL_STORAGE_PATH));
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.EXTERNAL_STORAGE_PATH));
    }

    /** Writes the file, its own name as content, modified at the given second. */
    protected static File file(File dir, String name, long modifiedSecond) throws IOException {
        File file = new File(dir, name);
        // Each file's content is its own name, so a read through a share uri can be checked
        // against the file.
        org.apache.commons.io.FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        // Seconds times 1000 gives milliseconds: 1000 becomes 1,000,000 ms. A larger second is
        // always the newer file.
        file.setLastModified(modifiedSecond * 1000);
        return file;
    }

    protected static File statusFile(String name, long modifiedSecond) throws IOException {
        // Builds the same path as the status fragments, by plain concatenation.
        return file(new File(Constants.EXTERNAL_STORAGE_PATH + Constants.WHATSAPP_STATUS_PATH), name, modifiedSecond);
    }

    protected static File savedDir(String path) {
        // The visible saved folder, which the saved tabs list.
        return new File(FileUtils.getRootPath(), path);
    }

    protected static File hiddenDir(String path) {
        // The hidden saved folder, which alone marks a status as saved.
        return new File(FileUtils.getHiddenRootPath(), path);
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the tab and returns its grid. */
    protected static RecyclerView tab(MainActivity activity, int position) {
        // Switching without smooth scrolling jumps at once. Idling lets the page create its view.
        activity.viewPager.setCurrentItem(position, false);
        idle();
        // getItem returns the array's fragment, which is the page shown as long as the activity is
        // not recreated.
        return ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.imagesRecyclerView);
    }

    protected static View row(RecyclerView grid, int position) {
        idle();
        // Idles first so layout has run. A row that is not laid out has no holder, and this
        // throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's private "list" field. Each name comes from the item's path.
        for (StatusMedia media : ReflectionHelpers.<List<StatusMedia>>getField(grid.getAdapter(), "list")) {
            names.add(new File(media.getUrl()).getName());
        }
        return names;
    }

    /** Pulls the grid down. */
    protected static void refresh(RecyclerView grid) {
        // The grid's parent is the SwipeRefreshLayout. Its private listener is called directly,
        // skipping the pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(grid.getParent(), "mListener").onRefresh();
        idle();
    }

    protected static void assertSaved(View row, boolean saved) {
        // A saved row shows the check and hides the save button. An unsaved row does the reverse.
        assertEquals(saved ? View.VISIBLE : View.GONE, row.findViewById(R.id.llCheck).getVisibility());
        assertEquals(saved ? View.GONE : View.VISIBLE, row.findViewById(R.id.llSave).getVisibility());
    }

    /** Checks that the activity last started a chooser that sends the file. */
    protected static void assertShared(Activity activity, String type, File file) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        assertReadable(share, share.getParcelableExtra(Intent.EXTRA_STREAM), file);
    }

    /** Checks that the receiving app is let read the file's content through the uri. */
    protected static void assertReadable(Intent intent, Uri uri, File file) throws IOException {
        // Without the read grant, the receiving app could not open the content uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver proves the uri resolves to this file through the
        // provider.
        assertEquals(file.getName(), IOUtils.toString(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(uri), StandardCharsets.UTF_8));
    }

    protected static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
