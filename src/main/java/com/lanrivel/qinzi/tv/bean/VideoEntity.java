/*
 * Groups the playback settings for one title: video type, movie type, display mode, an integer
 * definition and a DefinitionBean from the player library. The int definition and the
 * DefinitionBean are stored separately, so setting one does not update the other, and callers must
 * keep them consistent.
 */
package com.lanrivel.qinzi.tv.bean;

import com.lanrivel.tvplayer.bean.DefinitionBean;
import java.io.Serializable;

/**
 * 单片播放的设置
 */
public class VideoEntity implements Serializable {

    private int videoType;
    private int movieType;
    private int displayMode;
    private int definition;
    /**
     * Stays null until set, unlike the int fields, which default to 0.
     */
    private DefinitionBean definitionBean;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getMovieType() {
        return movieType;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public DefinitionBean getDefinitionBean() {
        return definitionBean;
    }

    public void setDefinitionBean(DefinitionBean definitionBean) {
        this.definitionBean = definitionBean;
    }
}
