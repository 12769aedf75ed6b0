/*
 * Builds and queries the player's DramaData. It holds a list of episodes (Drama), each with its
 * quality variants (Definition), the index of the episode being played and, per episode, the index
 * of the chosen variant. The transToDramaData overloads convert VODDetail or ContentBean into
 * DramaData, ordering variants 4K, 蓝光, 高清, 标清 and preselecting the stored definition preference.
 * The getters chain getDramaList, getCurDrama, getDefinitionList, getCurDefinition and getPlayURL,
 * and each one checks nulls and index ranges, returning null, -1 or false instead of throwing. The
 * update methods write indices back into the same DramaData that the getters read.
 */
package com.lanrivel.qinzi.tv.utils;

import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.m_base.common.logger.LogUtil;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VideosBean;
import com.lanrivel.tvplayer.bean.Definition;
import com.lanrivel.tvplayer.bean.Drama;
import com.lanrivel.tvplayer.bean.DramaData;

import java.util.ArrayList;
import java.util.List;

public class DramaDataUtil {

    private static final String TAG = DramaDataUtil.class.getSimpleName();

    /**
     * An empty list is reported as null too, the same as a missing one.
     */
    public static List<Drama> getDramaList(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null!");
            return null;
        }
        List<Drama> dramas = dramaData.getDramas();
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "dramas list is null or empty!");
            return null;
        }
        return dramas;
    }

    public static int getCurPlayNum(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return -1;
        }
        List<Drama> dramas = getDramaList(dramaData);
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "dramas list is null or empty!");
            return -1;
        }
        // playNum is 0-based: with 5 episodes the valid range is 0 to 4, and 5 or -1 both yield
        // -1.
        int curSeries = dramaData.getPlayNum();
        if (curSeries < 0 || curSeries >= dramas.size()) {
            LogUtil.d(TAG, "current Series is error!");
            return -1;
        }
        return curSeries;

    }

    /**
     * Stores position without a range check; an out-of-range value later shows up as -1 or null
     * from the getters.
     */
    public static boolean updateCurPlayNum(DramaData dramaData, int position) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null!");
            return false;
        }
        dramaData.setPlayNum(position);
        return true;
    }

    /**
     * Description 注意: 因为传入的参数中dramas集数是从0开始的，
     *                 获取到的集数curSeries数也是从0开始的，
     *                 dramas.get(curSeries)就是当前播放的剧。
     */
    public static Drama getCurDrama(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return null;
        }
        List<Drama> dramas = getDramaList(dramaData);
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "dramas list is null or empty!");
            return null;
        }

        // getCurPlayNum has already range-checked the index, so -1 is its only failure value here.
        int curSeries = getCurPlayNum(dramaData);
        if (curSeries < 0 || curSeries >= dramas.size()) {
            LogUtil.d(TAG, "current Series is error!");
            return null;
        }
        Drama drama = dramas.get(curSeries);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            return null;
        }
        return drama;
    }

    /**
     * Returns the variants of the current episode only, not of the whole series.
     */
    public static List<Definition> getDefinitionList(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return null;
        }
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            return null;
        }
        List<Definition> definitions = drama.getDefinitions();
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions list is null or empty!");
            return null;
        }
        return definitions;
    }

    public static int getPosition(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return -1;
        }
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            return -1;
        }
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions list is null or empty!");
            return -1;
        }
        // This is the per-episode variant index set by initDrama or updatePosition, checked
        // against that episode's own list.
        int position = drama.getPosition();
        if (position < 0 || position >= definitions.size()) {
            LogUtil.d(TAG, "get current position is error!");
            return -1;
        }
        return position;
    }

    /**
     * Changes the selected variant of the current episode only; other episodes keep their own
     * position.
     */
    public static boolean updatePosition(DramaData dramaData, int pos) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return false;
        }
        List<Drama> dramas = getDramaList(dramaData);
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "drama is null!");
            return false;
        }
        List<Definition> definitions = getDefinitionList(dramaData);
        // pos is validated against the current episode's variants: with 3 variants, 0 to 2 pass
        // and 3 is rejected.
        if (definitions == null || pos < 0 || pos >= definitions.size()) {
            LogUtil.d(TAG, "position is error!");
            return false;
        }
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            return false;
        }
        drama.setPosition(pos);
        return true;
    }

    public static Definition getCurDefinition(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return null;
        }
        List<Definition> definitions = getDefinitionList(dramaData);
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions list is null or empty!");
            return null;
        }
        // getPosition repeats the same lookups, so the index and the list refer to the same
        // episode.
        int position = getPosition(dramaData);
        if (position < 0 || position >= definitions.size()) {
            LogUtil.d(TAG, "current Definition is error!");
            return null;
        }

        Definition definition = definitions.get(position);
        if (definition == null) {
            LogUtil.d(TAG, "definition is null!");
            return null;
        }
        return definition;
    }

    public static String getPlayURL(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return null;
        }
        Definition definition = getCurDefinition(dramaData);
        if (definition == null) {
            LogUtil.d(TAG, "definition is null !");
            return null;
        }
        // For data built by this class the URL is non-empty, because initDefinition skips variants
        // without one.
        return definition.getUrl();
    }

    public static String getVodId(DramaData dramaData) {
        if (dramaData == null) {
            LogUtil.d(TAG, "dramaData is null !");
            return null;
        }
        Drama drama = getCurDrama(dramaData);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null !");
            return null;
        }
        return drama.getId();
    }

    //-------------------------------------- 获取转换后的播放数据 ---------------------------------
    /**
     * @param playPosition 用于获取当前为第几集，此处从0开始!!
     */
    public static DramaData transToDramaData(VODDetail vodDetail, int videoType,
                                             int displayMode, int movieType, int playPosition) {
        if (vodDetail == null) {
            LogUtil.d(TAG, "vodDetail is null !");
            return null;
        }

        // videoType must be 0 or 1 and displayMode 0, 1 or 2; any other value returns null before
        // conversion starts.
        if (videoType < 0 || videoType > 1) {
            LogUtil.d(TAG, "videoType is error !");
            return null;
        }

        if (displayMode < 0 || displayMode > 2) {
            LogUtil.d(TAG, "displayMode is error !");
            return null;
        }

        // The VODDetail path delegates to initDramaData, which also copies the source type and the
        // intro and outro times.
        DramaData dramaData = initDramaData(vodDetail, videoType, displayMode, movieType, playPosition);
        return dramaData;
    }

    /**
     * 旧版详情页（MoviesDetailsActivity）的影片数据转成播放数据
     *
     * @param freeEpisode  前 freeEpisode 集免费，这些集标为可播放（isPlay）
     * @param playPosition 用于获取当前为第几集，此处从0开始!!
     */
    public static DramaData transToDramaData(int freeEpisode, ContentBean contentBean, int videoType,
                                             int displayMode, int movieType, int playPosition) {
        if (contentBean == null) {
            LogUtil.d(TAG, "contentBean is null !");
            return null;
        }
        if (videoType < 0 || videoType > 1) {
            LogUtil.d(TAG, "videoType is error !");
            return null;
        }
        if (displayMode < 0 || displayMode > 2) {
            LogUtil.d(TAG, "displayMode is error !");
            return null;
        }
        DramaData dramaData = new DramaData();
        dramaData.setVodId(contentBean.getId());
        dramaData.setVideoType(videoType);
        dramaData.setDisplayMode(displayMode);
        dramaData.setMovieType(movieType);
        dramaData.setName(contentBean.getName());
        dramaData.setPlayNum(playPosition);

        List<Drama> dramas = new ArrayList<>();
        List<VideosBean> videos = contentBean.getVideos();
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                Drama drama = initDrama(videos.get(i));
                if (drama != null) {
                    // Free episodes are chosen by index into videos: with freeEpisode 2, indexes 0
                    // and 1 get isPlay true. A null video is skipped but still uses up an index.
                    drama.setIsPlay(i < freeEpisode);
                    dramas.add(drama);
                }
            }
        }
        // With no episodes, definition, playNum and totalNum are all set to -1, overriding the
        // playPosition set above.
        if (dramas.isEmpty()) {
            //没有剧集
            dramaData.setDefinition(-1);
            dramaData.setPlayNum(-1);
            dramaData.setTotalNum(-1);
            dramaData.setDramas(dramas);
        } else {
            // The series-level definition is the type of the variant preselected in the starting
            // episode; -1 or a type outside 1 to 5 falls back to 5. Example: an episode
            // preselecting 蓝光 gives 3.
            int tmp = getDefinition(dramas, playPosition);
            dramaData.setDefinition(tmp < 1 || tmp > 5 ? 5 : tmp);
            dramaData.setTotalNum(dramas.size());    //剧总集数
            dramaData.setDramas(dramas);
        }
        return dramaData;
    }

    /**
     * @param playPosition 用于获取当前为第几集，此处从0开始!!
     */
    private static DramaData initDramaData(VODDetail vodDetail, int videoType,
                                           int displayMode, int movieType, int playPosition) {
        if (vodDetail == null) {
            LogUtil.d(TAG, "vodDetail is null ！");
            return null;
        }
        DramaData dramaData = new DramaData();
        dramaData.setVodId(vodDetail.getId());
        // srcType arrives as a string; parseInt throws NumberFormatException if it is not an
        // integer.
        dramaData.setSrcType(Integer.parseInt(vodDetail.getSrcType()));
        dramaData.setVideoType(videoType);
        dramaData.setDisplayMode(displayMode);
        dramaData.setMovieType(movieType);
        dramaData.setName(vodDetail.getName());
        dramaData.setPlayNum(playPosition);
        //设置片头、片尾
        dramaData.setVideoHeadTime(vodDetail.getVideoHeadTime());
        dramaData.setVideoTailTime(vodDetail.getVideoTailTime());

        List<VODDetail.VODVideo> videos = vodDetail.getVideos();
        List<Drama> dramas = initDramas(videos);
        if (dramas == null || dramas.isEmpty()) {
            //没有剧集
            dramaData.setDefinition(-1);
            dramaData.setPlayNum(-1);
            dramaData.setTotalNum(-1);
            // A fresh empty list is stored because initDramas returns null when there are no
            // videos.
            dramaData.setDramas(new ArrayList<Drama>());
        } else {
            int tmp = getDefinition(dramas, playPosition);
            if (tmp < 1 || tmp > 5) {
                dramaData.setDefinition(5);
            } else {
                dramaData.setDefinition(tmp);
            }
            dramaData.setTotalNum(dramas.size());    //剧总集数
            dramaData.setDramas(dramas);
        }
        return dramaData;
    }

    /**
     * Returns the type of the episode's selected variant, or -1 for any bad input, including a
     * playNum past the end of the list.
     */
    private static int getDefinition(List<Drama> dramas, int playNum) {
        if (dramas == null || dramas.isEmpty()) {
            LogUtil.d(TAG, "dramas is null or empty!");
            return -1;
        }
        if (playNum < 0 || playNum >= dramas.size()) {
            LogUtil.d(TAG, "playNum is error!");
            return -1;
        }
        Drama drama = dramas.get(playNum);
        if (drama == null) {
            LogUtil.d(TAG, "drama is null!");
            return -1;
        }
        List<Definition> definitions = drama.getDefinitions();
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions is null or empty!");
            return -1;
        }
        int position = drama.getPosition();
        if (position < 0 || position >= definitions.size()) {
            LogUtil.d(TAG, "position is error!");
            return -1;
        }
        return definitions.get(position).getType();
    }

    /**
     * Returns null for no videos, but an empty list if every entry was null; initDramaData checks
     * for both.
     */
    private static List<Drama> initDramas(List<VODDetail.VODVideo> videos) {
        List<Drama> dramas = new ArrayList<>();
        if (videos == null || videos.isEmpty()) {
            LogUtil.d(TAG, "videos is null or empty!");
            return null;
        }
        for (VODDetail.VODVideo vodVideo : videos) {
            Drama drama =  initDrama(vodVideo);
            if (drama != null) {
                dramas.add(drama);
            }
        }
        return dramas;
    }

    /**
     * Takes VideosBean; initDramas passes VODDetail.VODVideo, so that type is assignable to
     * VideosBean.
     */
    private static Drama initDrama(VideosBean vodVideo) {
        Drama drama = new Drama();
        if (vodVideo == null) {
            LogUtil.d(TAG, "vodVideo is null!");
            return null;
        }
        drama.setId(vodVideo.getId());
        drama.setName(vodVideo.getName());
        drama.setSort(String.valueOf(vodVideo.getSort()));

        List<Definition> definitions = initDefinition(vodVideo);
        // An episode with no usable URL is still kept, with total and position -1 and an empty
        // list, so getCurDefinition returns null for it.
        if (definitions == null || definitions.isEmpty()) {
            LogUtil.d(TAG, "definitions is null or empty!");
            drama.setTotal(-1);
            drama.setPosition(-1);
            drama.setDefinitions(new ArrayList<Definition>());
        } else {
            drama.setTotal(definitions.size());

            int position = -1;    //已保存的清晰度（默认4K）在List<Definition>中的位置

            // The saved preference string is compared with each variant type's decimal text, so
            // "3" picks the 蓝光 entry; the first match wins.
            String sp_definition = com.lanrivel.qinzi.tv.utils.Utils.getSharedValue(Application.getInstance(), null,
                    "definition");
            if (sp_definition != null) {
                for (Definition definition : definitions) {
                    if ((""+definition.getType()).equals(sp_definition)) {
                        position = definitions.indexOf(definition);
                        break;
                    }
                }
            } else {
                // Without a saved preference, 4K (type 5) is preferred.
                for (Definition definition : definitions) {
                    if (definition.getType() == 5) {
                        position = definitions.indexOf(definition);
                        break;
                    }
                }
            }

            // If the preferred type is missing in this episode, index 0 is used, which is the best
            // variant available. Example: preference "5" with only 高清 and 标清 selects 高清.
            if (position == -1) {
                position = 0;
            }

            drama.setPosition(position);
            drama.setDefinitions(definitions);
        }
        return drama;
    }

    /**
     * Returns only the variants that have a non-empty URL, in descending quality, so index 0 is
     * the best one available.
     */
    private static List<Definition> initDefinition(VideosBean vodVideo) {
        List<Definition> definitions = new ArrayList<>();
        if (vodVideo == null) {
            LogUtil.d(TAG, "vodVideo is null !");
            return null;
        }

        // 顺序: 5 4K -> 3 蓝光 -> 2 高清 -> 1 标清
        Definition definition = new Definition();
        String sourceUrl = vodVideo.getSourceUrl();
        if (sourceUrl == null || "".equals(sourceUrl)) {
            LogUtil.d(TAG, "4K url is null !");
        } else {
            definition.setType(5);
            definition.setTag("4K");
            definition.setUrl(sourceUrl);
            definitions.add(definition);
        }

        // A new Definition for each step keeps entries already added from being overwritten.
        definition = new Definition();
        String hqUrl = vodVideo.getHqUrl();
        if (hqUrl == null || "".equals(hqUrl)) {
            LogUtil.d(TAG, "蓝光 url is null !");
        } else {
            definition.setType(3);
            definition.setTag("蓝光");
            definition.setUrl(hqUrl);
            definitions.add(definition);
        }

        definition = new Definition();
        String hdUrl = vodVideo.getHdUrl();
        if (hdUrl == null || "".equals(hdUrl)) {
            LogUtil.d(TAG, "高清 url is null !");
        } else {
            definition.setType(2);
            definition.setTag("高清");
            definition.setUrl(hdUrl);
            definitions.add(definition);
        }

        definition = new Definition();
        String sdUrl = vodVideo.getSdUrl();
        if (sdUrl == null || "".equals(sdUrl)) {
            LogUtil.d(TAG, "标清 url is null !");
        } else {
            definition.setType(1);
            definition.setTag("标清");
            definition.setUrl(sdUrl);
            definitions.add(definition);
        }
        return definitions;
    }

}
