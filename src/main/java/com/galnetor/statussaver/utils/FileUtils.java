package com.galnetor.statussaver.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Saved copies go into folders under the external storage root, and a second copy of each into
 * the same folders under a hidden root, which the status screens read to mark what is saved.
 */
public class FileUtils {

    public static String getRootPath() {
        return Constants.EXTERNAL_STORAGE_PATH;
    }

    public static String getHiddenRootPath() {
        // A root of R gives R/.StatusSaver. The dot-prefixed name keeps the folder out of ordinary
        // file listings.
        return getRootPath() + File.separator + ".StatusSaver";
    }

    public static void createDirIfNotExists(String path) {
        // Creates any missing parent folders too. An existing folder is left as it is, and the
        // boolean result is ignored.
        new File(getRootPath(), path).mkdirs();
    }

    public static void createHidenDirIfNotExists(String path) {
        new File(getHiddenRootPath(), path).mkdirs();
    }

    public static void saveImage(Context context, Uri uri) throws IOException {
        copy(uri, new File(getRootPath(), Constants.IMAGE_SAVE_PATH));
    }

    public static void saveHiddenImage(Context context, Uri uri) throws IOException {
        copy(uri, new File(getHiddenRootPath(), Constants.IMAGE_SAVE_PATH));
    }

    public static void saveVideo(Context context, Uri uri) throws IOException {
        copy(uri, new File(getRootPath(), Constants.VIDEO_SAVE_PATH));
    }

    public static void saveHiddenVideo(Context context, Uri uri) throws IOException {
        copy(uri, new File(getHiddenRootPath(), Constants.VIDEO_SAVE_PATH));
    }

    /** A content uri that other apps may read the file at path through, once granted. */
    public static Uri getShareUri(Context context, String path) {
        // The authority must match the provider declared for this package. The file must also lie
        // under a path that provider exposes, or this throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * Copies the file that the uri's path names into dir under the same name. A file copied onto
     * itself throws and is left whole.
     */
    private static void copy(Uri uri, File dir) throws IOException {
        // Only the uri's path is used, so the uri must name a file path.
        File source = new File(uri.getPath());
        // Creates the destination folder when needed and overwrites a same-named file. The copy
        // keeps the source's modification time.
        org.apache.commons.io.FileUtils.copyFile(source, new File(dir, source.getName()));
    }
}
