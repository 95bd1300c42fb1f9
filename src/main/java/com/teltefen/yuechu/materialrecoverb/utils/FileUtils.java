package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The picture of the ID card that the camera writes and the recognition reads; one file,
     * replaced by every new shot.
     */
    public static File getSaveFile(Context context) {
        // Lives in app-private internal storage, so no storage permission is needed and it is
        // removed with the app.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
