/*
 * Mutable holder for one category video, read and written only through plain getters and setters;
 * being Serializable, a list of these can be put in an Intent extra.
 */
package daily.watch.video.status.model;

import java.io.Serializable;

/**
 * One video of a category list: "id", "videourl", "thumburl" and "videosize" of the API's data
 * array.
 */
public class VideoItem implements Serializable {
    /**
     * id is the only numeric field and defaults to 0 until set; size stays text.
     */
    private int id;
    private String videoUrl;
    private String thumbUrl;
    private String size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
