/*
 * Checks the two saved tabs, pages 2 and 3, against files the test writes into the visible saved
 * folders. It covers newest-first order, extension filtering, the empty state, video duration
 * labels, and the share and delete actions on a row.
 */
package com.galnetor.statussaver;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static com.galnetor.statussaver.utils.Constants.IMAGE_SAVE_PATH;
import static com.galnetor.statussaver.utils.Constants.VIDEO_SAVE_PATH;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class SavedTabsTest extends ScreenTest {

    @Test
    public void savedImagesTabListsImagesNewestFirstAndShowsNoDataForAMissingOrEmptyFolder() throws IOException {
        MainActivity activity = start();
        RecyclerView grid = tab(activity, 2);
        // The empty-state view is a sibling found two levels up from the grid, so this lookup
        // depends on the layout nesting.
        View noData = ((View) grid.getParent().getParent()).findViewById(R.id.llNoData);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());

        File old = file(savedDir(IMAGE_SAVE_PATH), "old.jpg", 1000);
        File recent = file(savedDir(IMAGE_SAVE_PATH), "new.gif", 2000);
        // The .txt file is skipped, so two rows show, and new.gif at 2000 s comes before old.jpg
        // at 1000 s.
        file(savedDir(IMAGE_SAVE_PATH), "notes.txt", 3000);
        refresh(grid);
        assertEquals(asList("new.gif", "old.jpg"), names(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.llShare).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.imgDelete).getVisibility());
        // Every row of a saved tab is itself a saved copy, so it shows as saved and offers share
        // and delete.
        assertSaved(row(grid, 0), true);

        old.delete();
        recent.delete();
        // Once the folder is empty again, a refresh swaps the grid back for the empty-state view.
        refresh(grid);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void savedVideosTabListsVideosNewestFirstEachWithItsDuration() throws IOException {
        File old = file(savedDir(VIDEO_SAVE_PATH), "old.mp4", 1000);
        File hour = file(savedDir(VIDEO_SAVE_PATH), "hour.avi", 2000);
        file(savedDir(VIDEO_SAVE_PATH), "unreadable.mp4", 3000);
        // The metadata must be registered before the activity starts, since the labels are filled
        // when the rows are built. 95000 ms is 1 min 35 s, shown as 01:35; 3725000 ms is 1 h 2 min
        // 5 s, shown as 01:02:05.
        ShadowMediaMetadataRetriever.addMetadata(old.getPath(), METADATA_KEY_DURATION, "95000");
        ShadowMediaMetadataRetriever.addMetadata(hour.getPath(), METADATA_KEY_DURATION, "3725000");

        RecyclerView grid = tab(start(), 3);
        // A refresh rebuilds the labels instead of appending to them.
        refresh(grid);
        assertEquals(asList("unreadable.mp4", "hour.avi", "old.mp4"), names(grid));
        // unreadable.mp4 has no duration registered, so its label stays empty.
        assertEquals(asList("", "01:02:05", "01:35"), asList(duration(row(grid, 0)), duration(row(grid, 1)), duration(row(grid, 2))));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.rlVideoDuration).getVisibility());
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws IOException {
        File image = file(savedDir(IMAGE_SAVE_PATH), "photo.jpg", 1000);
        File video = file(savedDir(VIDEO_SAVE_PATH), "clip.mp4", 1000);
        MainActivity activity = start();

        row(tab(activity, 2), 0).findViewById(R.id.llShare).performClick();
        assertShared(activity, "image/*", image);
        row(tab(activity, 3), 0).findViewById(R.id.llShare).performClick();
        assertShared(activity, "video/mp4", video);
    }

    @Test
    public void deleteAsksThenYesDeletesTheFileAndItsRowAndCancelKeepsBoth() throws IOException {
        File image = file(savedDir(IMAGE_SAVE_PATH), "photo.jpg", 1000);
        // other.jpg is older, so photo.jpg is row 0 and is the file each delete answer applies to.
        file(savedDir(IMAGE_SAVE_PATH), "other.jpg", 500);
        RecyclerView grid = tab(start(), 2);

        answerDelete(grid, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(image.exists());
        assertEquals(asList("photo.jpg", "other.jpg"), names(grid));

        answerDelete(grid, DialogInterface.BUTTON_POSITIVE);
        assertFalse(image.exists());
        assertEquals(asList("other.jpg"), names(grid));
        // The adapter's count drops along with the list, to a single row.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    private static void answerDelete(RecyclerView grid, int button) {
        row(grid, 0).findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog text is matched word for word, so any change to that string breaks this
        // check.
        assertEquals("Are sure to want delete ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Lets pending main-thread work from the answer finish before the caller checks files and
        // rows.
        idle();
    }

    private static String duration(View row) {
        return ((TextView) row.findViewById(R.id.tvVideoDuration)).getText().toString();
    }
}
