/*
 * Both collections start empty and are public and mutable for the scan to fill. The map is keyed
 * by a folder's key, which loadFolders makes the folder's absolute path.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The result of a media scan: the folders in display order and each folder's videos by its key.
 */
public class VideoData implements Serializable {
    public ArrayList<FolderItem> folders = new ArrayList<>();
    public HashMap<String, ArrayList<VideoItem>> videos = new HashMap<>();
}
