/*
 * Acts as the view side of the movie-detail presenter for VideoDetailActivity: it issues requests
 * and turns their results into activity calls and stored state. Loading runs as a chain. A detail
 * response stores the detail and blacklist flag, requests the popup ad when flagged, then asks for
 * payment authority. That authority response refreshes the UI and asks for play progress, which is
 * saved per episode before the activity is told. Recommendations load separately, and the
 * presenter must be set with setPresenter before any request. Playback also keeps a short
 * recent-play list as JSON in the activity's cache.
 */
package com.lanrivel.qinzi.tv.controller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.lanrivel.m_base.bean.User;
import com.lanrivel.m_base.bean.VideoVipBean;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.bean.CheckPayBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.RecommendVOD;
import com.lanrivel.qinzi.tv.bean.VODDetail;
import com.lanrivel.qinzi.tv.bean.VodCheck;
import com.lanrivel.qinzi.tv.bean.Water;
import com.lanrivel.qinzi.tv.bean.WelfareSchemeApiVoListBean;
import com.lanrivel.qinzi.tv.mvp.contract.VRMovieDetailContract;
import com.lanrivel.qinzi.tv.mvp.presenter.VRMovieDetailPresenter;
import com.lanrivel.qinzi.tv.storage.MyStorage;
import com.lanrivel.qinzi.tv.ui.activity.VideoDetailActivity;
import com.lanrivel.qinzi.tv.utils.DramaDataUtil;
import com.lanrivel.qinzi.tv.utils.RequestBodyUtils;
import com.lanrivel.tvplayer.bean.DramaData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :作品详情数据控制器
 */
public class VideoDetailDataController implements VRMovieDetailContract.VRMovieDetailView {
    /**
     * Receives every request; it stays null until setPresenter is called, so any request made
     * before that throws NullPointerException.
     */
    private VRMovieDetailPresenter mPresenter;

    /**
     * Set by a successful detail query; getDrama, requestPlayTimes, addPlayRecord and the
     * play-time callbacks dereference it, so they need that response first.
     */
    private VODDetail videoDetail = null;
    /**
     * Starts empty and is replaced wholesale by the list from a successful recommend response,
     * never merged.
     */
    private List<RecommendVOD> recommendList = new ArrayList<>(0);

    /**
     * Taken from the detail's isBlackList flag, where 1 means true, and set to true again after a
     * successful add-to-blacklist call.
     */
    private boolean blacklist;
    /**
     * Holds the latest payment check; each successful check overwrites it.
     */
    private CheckPayBean videoAuth;
    private float payMoney;

    private VideoDetailActivity activity;

    public VideoDetailDataController(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public void setPresenter(VRMovieDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /*-------------------------------------------- 请求 ---------------------------------------------*/

    /**
     * 请求作品详情数据
     */
    public void requestVideoDetail() {
        // Queries by the activity's video id; the outcome arrives in onSuccessQueryVODById or
        // onErrorQueryVODById.
        mPresenter.queryVODById(RequestBodyUtils.queryVODByIdRequestBody(activity.getVideoId()));
    }

    /**
     * 获取作品详情数据
     */
    public VODDetail getVideoDetail() {
        return videoDetail;
    }

    /**
     * 电视剧信息
     */
    public DramaData getDrama(int playPosition) {
        // The classify and source-type fields must be decimal integer strings or parseInt throws
        // NumberFormatException. Example: classify "2" gives SERIAL and movieType 1, "3" gives
        // VARIETY and 2, and any other code gives 0.
        int vType = Integer.parseInt(videoDetail.getContentClassify());
        VideoType videoType = VideoType.of(vType);
        int movieType;
        switch (videoType) {
            case SERIAL:
                movieType = 1;
                break;
            case VARIETY:
                movieType = 2;
                break;
            default:
                movieType = 0;
                break;
        }

        int mType = Integer.parseInt(videoDetail.getSrcType());
        MediaType mediaType = MediaType.of(mType);
        // Example: source type "4" (VR) gives displayMode 0, "2" (3D) gives 1, while 2D, 4K and
        // unknown codes all give 2.
        int displayMode;
        switch (mediaType) {
            case TYPE_VR:
                displayMode = 0;
                break;
            case TYPE_3D:
                displayMode = 1;
                break;
            case TYPE_2D:
            case TYPE_4K:
            default:
                displayMode = 2;
                break;
        }
        // The derived modes and the caller's play position are passed on together with the fixed
        // value 1.
        DramaData dramaData = DramaDataUtil.transToDramaData(videoDetail, 1, displayMode, movieType, playPosition);
        return dramaData;
    }

    /**
     * 请求作品权限数据
     */
    public void requestVideoAuth() {
        // A logged-out user still triggers the check, just with a null user id.
        String userId = (MyStorage.user == null) ? null : MyStorage.user.getId();
        mPresenter.checkPay(RequestBodyUtils.getVodCheckRequestBody(activity.getVideoId(), userId));
    }

    /**
     * 获取作品权限数据
     */
    public CheckPayBean getVideoAuth() {
        return videoAuth;
    }

    /**
     * 请求播放进度
     */
    public void requestPlayTimes() {
        // Uses the loaded detail's id rather than the activity's video id, so it can only run
        // after the detail response.
        mPresenter.getPlayTimes(RequestBodyUtils.getPlayTimesRequestBody(videoDetail.getId()));
    }

    /**
     * 请求推荐数据
     */
    public void requestRecommend() {
        // Independent of the detail chain, since it only needs the activity's video id.
        mPresenter.getRecommendList(RequestBodyUtils.getDetailRecommendRequestBody(activity.getVideoId()));
    }

    /**
     * 获取推荐数据
     */
    public List<RecommendVOD> getRecommendList() {
        return recommendList;
    }

    /**
     * 是否是黑名单
     */
    public boolean isBlacklist() {
        return blacklist;
    }

    @Override
    public void showLoading(String msg, int type) {
        // Only the detail request has a visible loading dialog; recommend and unknown types do
        // nothing, and unrecognised codes map to DEFAULT.
        VideoDataType dataType = VideoDataType.of(type);
        switch (dataType) {
            case DETAIL:
                // 作品详情加载框显示
                activity.loadingAlert("亲，正在为您努力加载中...", false, true);
                break;
            case RECOMMEND:
                break;
            case DEFAULT:
                break;
        }
    }

    @Override
    public void hideLoading(int type) {
        // Mirrors showLoading: only DETAIL dismisses the dialog.
        VideoDataType dataType = VideoDataType.of(type);
        switch (dataType) {
            case DETAIL:
                // 作品详情加载框隐藏
                activity.cancle();
                break;
            case RECOMMEND:
                break;
            case DEFAULT:
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Passes true, unlike the detail failure alert, which passes false and adds retry and
        // cancel actions.
        activity.errorAlert(msg, true);
    }

    @Override
    public void onSuccessQueryVODById(VODDetail vodDetail) {
        // Stored first because initData and every later callback in the chain read this field.
        videoDetail = vodDetail;
        // 作品详情加载成功，是否是黑名单
        blacklist = videoDetail.getIsBlackList() == 1;
        // 初始化其他数据，获取是否有弹窗广告，获取黑名单状态
        initData();
        // 请求作品权限
        requestVideoAuth();
    }

    /**
     * 初始化其他数据，获取是否有弹窗广告，并获取黑名单状态
     */
    private void initData() {
        if (videoDetail.getIsAdvertisement()) {
            // 有弹窗广告数据，请求广告数据
            activity.getVideoDetailAd();
        }
        // Runs whether or not an ad exists, so each detail load reports the blacklist state to the
        // activity.
        activity.checkBlackList(blacklist);
    }

    @Override
    public void onErrorQueryVODById(String msg) {
        // 作品详情加载失败
        activity.setAlertDialogMsg("重试", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVideoDetail();
            }
        });
        activity.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();// 取消跳出详情页，退出
            }
        });
        // Both listeners are registered before the alert is shown; retry restarts the whole chain
        // from the detail request, and cancel closes the page.
        activity.errorAlert(msg, false);
    }

    @Override
    public void onSuccessGetRecommend(ArrayList<RecommendVOD> recommendVOD) {
        // Keeps the presenter's list by reference, then flags that recommendations exist before
        // the activity builds them from getRecommendList.
        recommendList = recommendVOD;
        activity.hasRecommend(true, null);
        activity.initRecommend();
    }

    @Override
    public void haveNoRecommendData() {
        activity.hasRecommend(false, "暂无推荐数据");
    }

    @Override
    public void onErrorGetRecommend(String msg) {
        activity.hasRecommend(false, msg);
    }

    @Override
    public void onAddCreditsSuccess() {
        // 加积分成功，暂不处理
    }

    @Override
    public void onErrorAddCredits() {
        // 加积分失败，暂不处理
    }

    @Override
    public void onCollectSuccess(String msg) {
        // 加入收藏成功，暂不处理
    }

    @Override
    public void onErrorCollect(String msg) {
        // 加入收藏失败，暂不处理
    }

    @Override
    public void onCancelCollectSuccess(String msg) {
        // 取消收藏成功，暂不处理
    }

    @Override
    public void onErrorCancelCollect(String msg) {
        // 取消收藏失败，暂不处理
    }

    @Override
    public void onSuccessGetVodCheck(VodCheck vodCheck) {
        // 暂不处理
    }

    @Override
    public void onErrorGetVodCheck(String msg) {
        // 暂不处理
    }

    @Override
    public void onSuccessGetCheckPay(CheckPayBean checkPay) {
        // Stored before initUIData so the activity can read it through getVideoAuth, then the
        // chain continues with the progress request.
        videoAuth = checkPay;
        activity.initUIData();
        requestPlayTimes();
    }

    @Override
    public void onGetPlayTimesData(ArrayList<PlayTimeBean.PlayTimeData.PlayTime> playTimes) {
        // Each entry is saved under the video id and its episode number; afterwards the first
        // entry's episode is recorded as the most recent one, and get(0) requires at least one
        // entry.
        for (PlayTimeBean.PlayTimeData.PlayTime playTime : playTimes) {
            // 根据视频id 及 集数 保存 av 作品播放位置
            Utils.putPlayTimeByNumberAndVodId(videoDetail.getId(), playTime.getNumber(), playTime.getTime());
        }
        // 初始化最后一次播放至第的集数
        Utils.putNearVODPlayNumber(videoDetail.getId(), playTimes.get(0).getNumber());
        activity.getPlayTimesData(videoDetail.getId());
    }

    @Override
    public void onErrorGetPlayTimes() {
        // On failure the activity is notified exactly as on success, only without new progress
        // values saved.
        activity.getPlayTimesData(videoDetail.getId());
    }

    @Override
    public void onAddBlackListSuccess(String msg) {
        // Updates the local flag so isBlacklist reflects the change without reloading the detail.
        blacklist = true;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.addBlackListSuccess();
    }

    @Override
    public void onCancelBlackListSuccess(String msg) {
        //此处无需处理
    }

    @Override
    public void onGetWelfarePromotionInfo(List<WelfareSchemeApiVoListBean> listBeans) {
        // Only the first promotion is shown; a null or empty list, or a null first entry, shows
        // nothing.
        if (listBeans != null && listBeans.size() > 0) {
            WelfareSchemeApiVoListBean bean = listBeans.get(0);
            if (bean != null) {
                activity.showWelfarePromotionInfo(bean);
            }
        }
    }

    @Override
    public void onGetWelfarePromotionInfoFaild() {
        //此处暂无需处理
    }

    @Override
    public void onGetDrawWelfareSucess(String msg) {
        // Re-requesting authority reruns initUIData and the progress request, so the page reflects
        // the claimed benefit.
        activity.cancelPromotionDialog();
        //成功领取优惠后
        requestVideoAuth(); //更新界面权限控制
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        //请求会员信息
        mPresenter.queryUserInfoByUserId(RequestBodyUtils.queryUserInfoByUserIdRequestBody());
    }

    @Override
    public void onGetDrawWelfareFaild(String msg) {
        // On failure only the dialog closes; authority and user data stay as they were.
        activity.cancelPromotionDialog();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryUserInfoSuccess(User user, VideoVipBean videoVipBean) {
        // Resets the stored login minute counter, and replaces the stored user and VIP data only
        // with non-null values, keeping the old ones otherwise.
        MyStorage.login_minute = 0;
        if (user != null) {
            MyStorage.user = user;
        }
        if (videoVipBean != null) {
            MyStorage.videoVipBean = videoVipBean;
        }
    }

    @Override
    public void onSuccessVisitSituation(String msg) {
    }

    /*-------------------------------------------- 业务 ---------------------------------------------*/

    // 作品类型
    public enum VideoType {
        // 电影：1，电视剧：2，综艺：3
        MOVIE(1), SERIAL(2), VARIETY(3);

        private final int type;

        VideoType(int type) {
            this.type = type;
        }

        /**
         * Unknown codes fall back to MOVIE, so the result is never null; for example 5 gives
         * MOVIE.
         */
        @NonNull
        public static VideoType of(int type) {
            VideoType result;
            switch (type) {
                case 2:
                    result = SERIAL;
                    break;
                case 3:
                    result = VARIETY;
                    break;
                case 1:
                default:
                    result = MOVIE;
                    break;
            }
            return result;
        }

        public int getType() {
            return type;
        }
    }

    // 作品制式
    public enum MediaType {
        // 2d：1，3d：2，4k：3，VR:4
        TYPE_2D(1), TYPE_3D(2), TYPE_4K(3), TYPE_VR(4);

        private final int type;

        MediaType(int type) {
            this.type = type;
        }

        /**
         * Unknown codes fall back to TYPE_2D; for example 0 gives TYPE_2D.
         */
        @NonNull
        public static MediaType of(int type) {
            MediaType result;
            switch (type) {
                case 4:
                    result = TYPE_VR;
                    break;
                case 3:
                    result = TYPE_4K;
                    break;
                case 2:
                    result = TYPE_3D;
                    break;
                case 1:
                default:
                    result = TYPE_2D;
                    break;
            }
            return result;
        }

        public int getType() {
            return type;
        }
    }

    // 视频数据类型
    public enum VideoDataType {
        /**
         * DEFAULT's own code is -1, yet of also maps 0 and any other unknown code to it.
         */
        DETAIL(1), RECOMMEND(2), DEFAULT(-1);

        private final int type;

        VideoDataType(int type) {
            this.type = type;
        }

        @NonNull
        public static VideoDataType of(int type) {
            VideoDataType result;
            switch (type) {
                case 1:
                    result = DETAIL;
                    break;
                case 2:
                    result = RECOMMEND;
                    break;
                case 0:
                case -1:
                default:
                    result = DEFAULT;
                    break;
            }
            return result;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 添加播放记录
     *
     * @param bundle 选集回调
     */
    public void addPlayRecord(Bundle bundle) {
        // A null bundle, or one naming a different video than the loaded detail, records nothing;
        // the loaded detail must already exist.
        if (bundle != null) {
            String id = bundle.getString("vod_id_name");
            VODDetail video = getVideoDetail();
            if (video.getId().equals(id)) {
                String number = bundle.getString("number_name");
                String time = bundle.getString("time_name");
                // The record is sent to the server first, then a summary entry built from the
                // loaded detail goes into the local recent list.
                mPresenter.addPlayRecord(RequestBodyUtils.addPlayRecordRequestBody(video.getId(), number, time));
                Water water = new Water();
                water.setId(video.getId());
                water.setPicUrl(video.getLengthImg());
                water.setSrcType(video.getSrcType());
                water.setType(1);
                water.setName(video.getName());
                water.setContentSum(video.getContentSum());
                savePlayRecord(water);
            }
        }
    }

    /**
     * 将播放记录保存到缓存
     */
    private void savePlayRecord(Water water) {
        // Keeps the list newest first. Below five entries the new one is simply prepended. At
        // five, an entry whose id matches the activity's video is removed and the new one put in
        // front; otherwise the last, oldest entry is dropped before prepending. Example:
        // [A,B,C,D,E] plus F gives [F,A,B,C,D].
        List<Water> waterFalls = getPlayRecord();
        if (waterFalls.size() == 5) {
            for (int i = 0; i < waterFalls.size(); i++) {
                if (activity.getVideoId().equals(waterFalls.get(i).getId())) {
                    waterFalls.remove(i);
                    waterFalls.add(0, water);
                    activity.getCache().put("PLAY_RECORD_TAG", new Gson().toJson(waterFalls));
                    return;
                }
            }
            waterFalls.remove(waterFalls.size() - 1);
        }
        waterFalls.add(0, water);
        Gson gson = new Gson();
        String playRecordJson = gson.toJson(waterFalls);
        activity.getCache().put("PLAY_RECORD_TAG", playRecordJson);
    }

    /**
     * 从缓存获取播放记录
     */
    private List<Water> getPlayRecord() {
        // A missing cache value, or JSON that parses to null, yields a new empty list, so callers
        // can always add to the result.
        String playRecordJson = activity.getCache().getAsString("PLAY_RECORD_TAG");
        Gson gson = new Gson();
        List<Water> waterFalls = gson.fromJson(playRecordJson, new TypeToken<ArrayList<Water>>() {
        }.getType());
        if (waterFalls == null) {
            waterFalls = new ArrayList<>();
        }
        return waterFalls;
    }
}
