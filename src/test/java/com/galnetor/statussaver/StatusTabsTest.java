/*
 * Checks the two status tabs, pages 0 and 1, against files written into the status folder. It
 * covers extension filtering, newest-first order, a saved mark taken from the hidden folder only,
 * and pull-to-refresh. It also checks that saving a row copies the file into both saved folders.
 */
package com.galnetor.statussaver;

import static com.galnetor.statussaver.utils.Constants.IMAGE_SAVE_PATH;
import static com.galnetor.statussaver.utils.Constants.VIDEO_SAVE_PATH;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StatusTabsTest extends ScreenTest {

    @Test
    public void statusImagesTabListsImagesNewestFirstMarksTheSavedOnesAndRefreshes() throws IOException {
        statusFile("old.jpg", 1000);
        statusFile("new.png", 3000);
        statusFile("clip.mp4", 2000);
        statusFile("notes.txt", 4000);
        // notes.txt, clip.mp4 and upper.JPG, whose extension is upper case, all stay off this tab.
        statusFile("upper.JPG", 5000);
        // The hidden copy marks a status as saved whatever the case of its name; the visible copy
        // does not count.
        file(hiddenDir(IMAGE_SAVE_PATH), "OLD.jpg", 1);
        file(savedDir(IMAGE_SAVE_PATH), "new.png", 1);

        RecyclerView grid = tab(start(), 0);
        // new.png at 3000 s leads old.jpg at 1000 s.
        assertEquals(asList("new.png", "old.jpg"), names(grid));
        // new.png has only a visible copy, so it is unsaved; old.jpg matches the hidden OLD.jpg,
        // so it is saved.
        assertSaved(row(grid, 0), false);
        assertSaved(row(grid, 1), true);
        // Image rows hide the video badge.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.llVideo).getVisibility());

        statusFile("newest.gif", 6000);
        refresh(grid);
        assertEquals(asList("newest.gif", "new.png", "old.jpg"), names(grid));
    }

    @Test
    public void statusVideosTabListsVideosNewestFirstMarksTheSavedOnesAndRefreshes() throws IOException {
        statusFile("old.mp4", 1000);
        statusFile("new.avi", 3000);
        statusFile("photo.jpg", 4000);
        statusFile("upper.MP4", 5000);
        file(hiddenDir(VIDEO_SAVE_PATH), "OLD.mp4", 1);
        file(savedDir(VIDEO_SAVE_PATH), "new.avi", 1);

        RecyclerView grid = tab(start(), 1);
        assertEquals(asList("new.avi", "old.mp4"), names(grid));
        assertSaved(row(grid, 0), false);
        assertSaved(row(grid, 1), true);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.llVideo).getVisibility());
        // Status video rows show the video badge but no duration label.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.rlVideoDuration).getVisibility());

        statusFile("newest.mp4", 6000);
        refresh(grid);
        assertEquals(asList("newest.mp4", "new.avi", "old.mp4"), names(grid));
    }

    @Test
    public void saveOnARowCopiesTheFileIntoBothSavedFoldersAndTheSavedTabListsIt() throws IOException {
        File image = statusFile("photo.jpg", 1000);
        statusFile("clip.mp4", 1000);
        MainActivity activity = start();

        RecyclerView images = tab(activity, 0);
        row(images, 0).findViewById(R.id.llSave).performClick();
        assertEquals("Saving Image", ShadowToast.getTextOfLatestToast());
        // The row flips to saved right after the tap, without a refresh.
        assertSaved(row(images, 0), true);
        // The visible copy must match the status file's content, while the hidden copy only needs
        // to exist.
        assertTrue(org.apache.commons.io.FileUtils.contentEquals(image, new File(savedDir(IMAGE_SAVE_PATH), "photo.jpg")));
        assertTrue(new File(hiddenDir(IMAGE_SAVE_PATH), "photo.jpg").isFile());

        RecyclerView videos = tab(activity, 1);
        row(videos, 0).findViewById(R.id.llSave).performClick();
        assertEquals("Saving Video", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(savedDir(VIDEO_SAVE_PATH), "clip.mp4").isFile());
        assertTrue(new File(hiddenDir(VIDEO_SAVE_PATH), "clip.mp4").isFile());

        RecyclerView saved = tab(activity, 2);
        // The refresh makes the saved-images list read the folder as it now is; the saved video
        // stays out because this tab lists images only.
        refresh(saved);
        assertEquals(asList("photo.jpg"), names(saved));
    }
}
