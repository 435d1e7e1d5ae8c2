/*
 * Plain serializable record of one video read from the media store, with public mutable fields and
 * getters. Apart from getParent, which derives the folder from filePath, the folder is known only
 * through bucketId and bucketName.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * One video row of the media store. path and uri both hold the content Uri string; filePath is the
 * file on disk and size is the duration in milliseconds.
 */
public class VideoItem implements Serializable {
    public int id;
    public String title;
    public String filePath;
    public String uri;
    public long size;
    public int bucketId;
    public String bucketName;
    public String relativePath;

    public VideoItem(int id, String title, String filePath, String uri, long size, int bucketId, String bucketName, String relativePath) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.uri = uri;
        this.size = size;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.relativePath = relativePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return uri;
    }

    public String getUri() {
        return uri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParent() {
        // The path is made absolute first, so a relative filePath still gives an absolute parent;
        // for example, /storage/Movies/a.mp4 gives /storage/Movies. A null filePath throws
        // NullPointerException.
        return new File(filePath).getAbsoluteFile().getParent();
    }

    public long getSize() {
        return size;
    }

    public String getBucketName() {
        return bucketName;
    }
}
