package daily.watch.video.status.model;

import java.io.Serializable;

/**
 * One video of a language list. Serializable, since the list travels to LanguageVideoActivity as
 * the "list" extra.
 */
public class StatusModel implements Serializable {
    private String videoUrl;
    private String thumbUrl;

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
}
