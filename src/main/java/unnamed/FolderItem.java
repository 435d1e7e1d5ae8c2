/*
 * One video folder: a key and path fixed at creation, and a video count that is set afterwards.
 */
package unnamed;

import java.io.Serializable;

/**
 * A folder of videos: its key in VideoData.videos, its path and how many videos it holds.
 */
public class FolderItem implements Serializable {
    public final String key;
    public final String path;
    /**
     * Starts at 0 until setVideoCount is called, so a new item reports no videos.
     */
    public int videoCount;

    public FolderItem(String key, String path) {
        this.key = key;
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
