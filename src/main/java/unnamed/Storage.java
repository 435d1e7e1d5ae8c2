/*
 * Constructing it stores the external storage directory in a static field, so root is read from
 * the class after any instance has been made.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Finds the external storage root that the video loader works under.
 */
public class Storage {
    public static File root;

    public Storage(Activity activity) {
        root = Environment.getExternalStorageDirectory();
    }
}
