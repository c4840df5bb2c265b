/*
 * Drives the screens that a grid row opens: the image-and-video pager viewer, the single video
 * player and the image slider. Each is started from the intent that a tap or the test builds. The
 * tests check which page opens and that share, save, set-as, repost and delete act on the current
 * item. They also check that delete shows only for the saved action, and how video pages start,
 * pause and release their player with the screen.
 */
package com.galnetor.statussaver.views;

import static com.galnetor.statussaver.utils.Constants.IMAGE_SAVE_PATH;
import static com.galnetor.statussaver.utils.Constants.VIDEO_SAVE_PATH;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnetor.statussaver.MainActivity;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.ScreenTest;
import com.galnetor.statussaver.fragments.FullScreenImageFragment;
import com.galnetor.statussaver.fragments.FullScreenVideoFragment;
import com.galnetor.statussaver.tables.StatusMedia;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

public class ViewersTest extends ScreenTest {

    @Test
    public void imageViewerOpensAtTheTappedImageSharesAndSavesTheCurrentPageAndGoesBack() throws IOException {
        File oldest = statusFile("a.jpg", 1000);
        // Writes 2.jpg to 5.jpg at 2000 to 5000 s, so the newest-first grid reads 5, 4, 3, 2,
        // a.jpg, with a.jpg at position 4.
        for (int second = 2; second <= 5; second++) {
            statusFile(second + ".jpg", second * 1000);
        }
        MainActivity main = start();
        // Row 1 is 4.jpg, and the viewer opens on that same index.
        ImageAndVideoViewerActivity viewer = open(ImageAndVideoViewerActivity.class, main, tab(main, 0), 1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Items opened from a status tab have no delete button.
        assertEquals(View.GONE, viewer.imgDelete.getVisibility());

        pager.setCurrentItem(4, false);
        // Only the current page and its neighbour stay.
        assertEquals(2, viewer.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof FullScreenImageFragment).count());
        viewer.imgShare.performClick();
        // Page 4 is a.jpg, so share and save both act on the oldest file.
        assertShared(viewer, "image/*", oldest);
        viewer.saveImage.performClick();
        assertTrue(new File(savedDir(IMAGE_SAVE_PATH), "a.jpg").isFile());
        assertTrue(new File(hiddenDir(IMAGE_SAVE_PATH), "a.jpg").isFile());

        // A rotation rebuilds the screen and its pages.
        ImageAndVideoViewerActivity rotated = Robolectric.buildActivity(ImageAndVideoViewerActivity.class, viewer.getIntent())
                .setup().recreate().get();
        // The rebuilt screen rereads all five items from the intent's list.
        assertEquals(5, ((ViewPager) rotated.findViewById(R.id.pager)).getAdapter().getCount());

        viewer.imgBackViewer.performClick();
        // The back button finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageViewerFromTheSavedTabDeletesTheCurrentFileAndItsPageAfterAsking() throws IOException {
        File recent = file(savedDir(IMAGE_SAVE_PATH), "new.jpg", 2000);
        file(savedDir(IMAGE_SAVE_PATH), "old.jpg", 1000);
        MainActivity main = start();
        // The saved tab lists new.jpg first, so page 0 is the file to delete.
        ImageAndVideoViewerActivity viewer = open(ImageAndVideoViewerActivity.class, main, tab(main, 2), 0);
        assertEquals(View.VISIBLE, viewer.imgDelete.getVisibility());

        viewer.imgDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(recent.exists());
        // The confirmed dialog removes both the file and its page, leaving one page.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        // With the last one deleted, the buttons have nothing to act on.
        viewer.imgDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clearing the dialog record means any dialog seen below must come from the last three
        // taps.
        ShadowDialog.reset();
        viewer.imgShare.performClick();
        viewer.saveImage.performClick();
        viewer.imgDelete.performClick();
        // With no items left, share starts nothing and delete asks nothing; save is tapped as
        // well, and the test passes only if that tap does not throw on the empty list.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoPlayerPlaysTheTappedVideoAndStaysWithinTheListAtBothEnds() throws IOException {
        File oldest = statusFile("v1.mp4", 1000);
        File middle = statusFile("v2.mp4", 2000);
        File newest = statusFile("v3.avi", 3000);
        // A saved video is written so the saved-videos tab has a row to open at the end.
        file(savedDir(VIDEO_SAVE_PATH), "saved.mp4", 1000);
        MainActivity main = start();
        // Newest first, the list is v3, v2, v1, so row 1 plays v2 and playback starts at once.
        VideoViewActivity player = open(VideoViewActivity.class, main, tab(main, 1), 1);
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(middle.getAbsolutePath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, player.imgDelete.getVisibility());

        MediaController controller = ReflectionHelpers.getField(player.videoView, "mMediaController");
        View.OnClickListener next = ReflectionHelpers.getField(controller, "mNextListener");
        View.OnClickListener prev = ReflectionHelpers.getField(controller, "mPrevListener");
        // Next moves to an older video, from v2 at index 1 to v1 at index 2.
        next.onClick(null);
        assertEquals(oldest.getAbsolutePath(), video.getVideoURIString());
        next.onClick(null);
        // A second next and a finished clip at the last index both leave the position at 2.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(2, player.position);
        player.imgShare.performClick();
        assertShared(player, "video/mp4", oldest);

        // Three backward steps go 2, 1, 0 and then stay at 0, which plays v3, the newest.
        prev.onClick(null);
        prev.onClick(null);
        prev.onClick(null);
        assertEquals(0, player.position);
        assertEquals(newest.getAbsolutePath(), video.getVideoURIString());

        VideoViewActivity saved = open(VideoViewActivity.class, main, tab(main, 3), 0);
        // The player opened from the saved tab offers delete.
        assertEquals(View.VISIBLE, saved.imgDelete.getVisibility());
    }

    @Test
    public void videoPagesPlayTheirFileWithExoPlayerPauseWithTheScreenAndReleaseWithIt() throws IOException {
        StatusMedia clip = new StatusMedia();
        clip.setUrl(statusFile("clip.mp4", 1000).getAbsolutePath());
        // The intent is built by hand with one video item, so the pager shows a single video page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAndVideoViewerActivity.class)
                .setAction("actionStatus").putExtra("list", new ArrayList<>(asList(clip))).putExtra("IsImage", false);
        // A rotation rebuilds the page, which plays its file again.
        ActivityController<ImageAndVideoViewerActivity> screen = Robolectric.buildActivity(ImageAndVideoViewerActivity.class, intent)
                .setup().recreate();
        Fragment page = screen.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof FullScreenVideoFragment);
        SimpleExoPlayer player = ReflectionHelpers.getField(page, "player");
        // The page's player is loaded with the item's path as its media uri and set to play when
        // ready.
        assertEquals(Uri.parse(clip.getUrl()), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());

        screen.pause();
        // Pausing the screen pauses the player.
        assertFalse(player.getPlayWhenReady());
        screen.stop().destroy();
        // After stop and destroy, the page drops its player reference.
        assertNull(ReflectionHelpers.getField(page, "player"));
    }

    @Test
    public void imageSliderPagesTheListSharesSetsAsRepostsAndSavesTheCurrentImage() throws IOException {
        // Two status images with the slider opened at index 1, so b.jpg is the current one.
        ArrayList<String> list = new ArrayList<>(asList(statusFile("a.jpg", 1000).getAbsolutePath(),
                statusFile("b.jpg", 2000).getAbsolutePath()));
        ImageViewActivity slider = slider("actionStatus", list);
        assertEquals(2, slider.viewPager.getAdapter().getCount());
        assertEquals(1, slider.viewPager.getCurrentItem());
        assertEquals(View.GONE, slider.imgDelete.getVisibility());
        assertEquals(View.VISIBLE, slider.saveImage.getVisibility());

        slider.imgShare.performClick();
        assertShared(slider, "image/*", new File(list.get(1)));
        // Set-as also goes through a chooser; its inner intent attaches the image with read access
        // granted.
        slider.llSetAsImage.performClick();
        Intent setAs = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertReadable(setAs, setAs.getData(), new File(list.get(1)));
        slider.saveImage.performClick();
        assertTrue(new File(savedDir(IMAGE_SAVE_PATH), "b.jpg").isFile());
        // From here on, an intent that no installed activity can handle fails to start, as on a
        // device, so repost falls back to the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        slider.llRepostImage.performClick();
        assertEquals("Whatsapp Not installed", ShadowToast.getTextOfLatestToast());

        // The download action swaps save for delete.
        ImageViewActivity saved = slider("actionDownload", list);
        assertEquals(View.VISIBLE, saved.imgDelete.getVisibility());
        assertEquals(View.GONE, saved.saveImage.getVisibility());
    }

    /** Taps the grid's row and starts the screen that the tap asks for. */
    private static <T extends Activity> T open(Class<T> type, MainActivity main, RecyclerView grid, int row) {
        // Taps the row's image, takes the intent the main screen started, checks that it targets
        // the expected class, and starts that screen from it.
        row(grid, row).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ImageViewActivity slider(String action, ArrayList<String> list) {
        // Every slider opens at index 1 of the given paths, under the given action.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .setAction(action).putStringArrayListExtra("list", list).putExtra("position", 1);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }
}
