/*
 * Declares the app's server endpoints as a Retrofit interface. Each method binds a path, relative
 * to the base URL given when the interface is built, to a call whose reply is parsed into the bean
 * named in its return type. Every method returns an RxJava 1 Observable, so an RxJava call adapter
 * must be installed, and no request goes out until something subscribes. Most methods take one
 * prebuilt OkHttp RequestBody, and Retrofit sends the Content-type from that method's @Headers
 * line. A caller must therefore encode the body as form fields or as JSON to match the method it
 * calls.
 */
package com.lanrivel.qinzi.tv.api;

import com.lanrivel.m_base.bean.ReSultState;
import com.lanrivel.m_base.bean.Response;
import com.lanrivel.qinzi.tv.bean.ADBean;
import com.lanrivel.qinzi.tv.bean.ActivePromotionBean;
import com.lanrivel.qinzi.tv.bean.AddressBean;
import com.lanrivel.qinzi.tv.bean.AppMsg;
import com.lanrivel.qinzi.tv.bean.ApplicationBean;
import com.lanrivel.qinzi.tv.bean.BlacklistBean;
import com.lanrivel.qinzi.tv.bean.BookRecommendBean;
import com.lanrivel.qinzi.tv.bean.BuyVIPPayCode;
import com.lanrivel.qinzi.tv.bean.ColumnDataBean;
import com.lanrivel.qinzi.tv.bean.ConsumptionRecordsBean;
import com.lanrivel.qinzi.tv.bean.CreditsRecordBean;
import com.lanrivel.qinzi.tv.bean.DetailRecommendBean;
import com.lanrivel.qinzi.tv.bean.FullViewCityImageEntity;
import com.lanrivel.qinzi.tv.bean.FullViewClassifyEntity;
import com.lanrivel.qinzi.tv.bean.GoodsDetail;
import com.lanrivel.qinzi.tv.bean.GoodsInfo;
import com.lanrivel.qinzi.tv.bean.HotSearchBean;
import com.lanrivel.qinzi.tv.bean.IndentInfo;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.qinzi.tv.bean.OrderBean;
import com.lanrivel.qinzi.tv.bean.PayCode;
import com.lanrivel.qinzi.tv.bean.PlayRecordBean;
import com.lanrivel.qinzi.tv.bean.PlayTimeBean;
import com.lanrivel.qinzi.tv.bean.PrefectureBean;
import com.lanrivel.qinzi.tv.bean.QuitRecommend;
import com.lanrivel.qinzi.tv.bean.RealUrlBean;
import com.lanrivel.qinzi.tv.bean.ScoreRuleBean;
import com.lanrivel.qinzi.tv.bean.SignInBean;
import com.lanrivel.qinzi.tv.bean.SortEntity;
import com.lanrivel.qinzi.tv.bean.TestVideoBean;
import com.lanrivel.qinzi.tv.bean.TwoCodeLoginBean;
import com.lanrivel.qinzi.tv.bean.VODBean;
import com.lanrivel.qinzi.tv.bean.VodCheckBean;
import com.lanrivel.qinzi.tv.bean.VodCheckPayBean;
import com.lanrivel.qinzi.tv.bean.WaterFallBean;
import com.lanrivel.qinzi.tv.bean.book.BookDetailBean;
import com.lanrivel.qinzi.tv.bean.ActivePromotionEntitty;
import com.lanrivel.qinzi.tv.bean.ActivityCollectionBean;
import com.lanrivel.qinzi.tv.bean.ActivityDetailsEntity;
import com.lanrivel.qinzi.tv.bean.ActivityListEntity;
import com.lanrivel.qinzi.tv.bean.ChannelsInfoBean;
import com.lanrivel.qinzi.tv.bean.City;
import com.lanrivel.qinzi.tv.bean.ClassifysEntity;
import com.lanrivel.qinzi.tv.bean.DealEntity;
import com.lanrivel.qinzi.tv.bean.DrawWelfare;
import com.lanrivel.qinzi.tv.bean.ExitRecommend;
import com.lanrivel.qinzi.tv.bean.HomePagerEntity;
import com.lanrivel.qinzi.tv.bean.LivePlayBean;
import com.lanrivel.qinzi.tv.bean.MovieDetailsEntity;
import com.lanrivel.qinzi.tv.bean.MyActiviyCollectionBean;
import com.lanrivel.qinzi.tv.bean.ProgramListInfoBean;
import com.lanrivel.qinzi.tv.bean.SubColumnsEntitty;
import com.lanrivel.qinzi.tv.bean.VODEntity;
import com.lanrivel.qinzi.tv.bean.WeatherEntity;
import com.lanrivel.qinzi.tv.bean.WelfarePromotionInfo;
import com.lanrivel.qinzi.tv.bean.book.BookBorrowBean;
import com.lanrivel.qinzi.tv.bean.book.NumberBookBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several paths are declared twice with different result types, and the same reply is then read
 * into whichever bean the chosen method names. For example, api/app/homePage/index backs both
 * getColumnData and getColumnDataOfWaterfall, api/app/column/list backs getSecondSortsList and
 * getFullViewPicCityClassifys, and api/pay/queryPayStatus backs queryPayStatus and
 * queryVipPayStatus, so a change to one reply shape affects its twins. Two ReSultState classes are
 * in use: the imported one and com.lanrivel.qinzi.tv.bean.ReSultState, which is written out in
 * full. In queryH5Login, Retrofit appends the token query parameter after the query string fixed
 * in the path. The method returning AppMsg has no body and no Response wrapper.
 */
public interface ApiService {
    //1.获取短信验证码
    @POST("api/user/getVerificationCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> getCode(@Body RequestBody body);

    //2.验证短信验证码是否正确
    @POST("api/user/chackCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> testCode(@Body RequestBody body);

    //3.用户注册
    @POST("api/user/userRegByCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> regist(@Body RequestBody body);

    //4.登陆接口
    @POST("api/user/userLogin")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> login(@Body RequestBody body);

    //5.修改密码
    @POST("api/user/modifyPassword")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> updatePassword(@Body RequestBody body);

    //6.修改绑定手机
    @POST("api/user/userEditPhone")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> updatePhone(@Body RequestBody body);

    //7.找回密码
    @POST("api/user/userEditPasswordByPhoneAndCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> findPassword(@Body RequestBody body);

    //8.用户详情接口
    @POST("api/user/userInfoByPhone")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> queryUserInfoByPhone(@Body RequestBody body);

    //修改用户信息
    @POST("api/user/userEdit")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> modifyUserInfo(@Body RequestBody body);

    //H5授权登录
    @GET("api/H5/authLogin?appId=YOUR_APP_ID")
    Observable<Response<ReSultState>> queryH5Login(@Query("token") String token);

    //签到查询记录
    @POST("api/attendance/queryList")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<SignInBean>> querySignin(@Body RequestBody body);

    //签到
    @POST("api/attendance/signUp")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> signin(@Body RequestBody body);
    //获取黑名单
    @POST("api/content/findBlackList")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<BlacklistBean>> getBlacklists(@Body RequestBody body);
    //删除黑名单
    @POST("api/content/blackListRemove")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> delBlacklist(@Body RequestBody body);
    //添加黑名单
    @POST("api/content/blackListAdd")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> addBlacklist(@Body RequestBody body);

    //签到查询积分记录
    @POST("api/order/exchangeRecord")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<CreditsRecordBean>> getCreditsInfo(@Body RequestBody body);

    //签到查询积分规则
    @POST("api/credits/creditsRuleInfoAll")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ScoreRuleBean>> getScoreRule(@Body RequestBody body);

    ///////////////积分支付//////////////

    //获取兑换码接口信息getQRCode
    @POST("api/pay/getQRCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<PayCode>> getPayCode(@Body RequestBody body);

    //获取支付结果接口
    @POST("api/pay/queryPayStatus")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> queryPayStatus(@Body RequestBody body);

    //增加积分
    @POST("api/credits/addCredits")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> addCredits(@Body RequestBody body);

    /////////////积分支付结束///////////

    /////////////收货信息/////////////
    //添加收货地址信息
   @POST("api/user/recvAddInsert")
   @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
   Observable<Response<ReSultState>> addIndentInfo02(@Body RequestBody body);

    //删除发货地址信息
    @POST("api/user/userRecvAddRemove")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> deleteIndentInfo(@Body RequestBody body);

    //修改修改收货信息
    @POST("api/user/userRecvAddEdit")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> updateIndentInfo(@Body RequestBody body);

    //查询收货信息
    @POST("api/user/recvAddInfo")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<IndentInfo>> getIndentInfo02(@Body RequestBody body);


    /////////////收货信息结束//////////////

    /////////////消费记录//////////////
    //消费记录
    @POST("api/order/consumptionRecord")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ConsumptionRecordsBean>> getExpenseRecord(@Body RequestBody body);
    /////////////消费记录结束////////////

    /////////////////商品///////////////////
    //查询商品列表
    @POST("api/good/getPutGoods")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<GoodsInfo>> queryGoods(@Body RequestBody body);

    //查询商品详情列表
    @POST("api/good/getPutGoodsByGoodscode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<GoodsDetail>> queryGoodInfoByCode(@Body RequestBody body);

    /////////////////商品结束///////////////////


    //////////////////////订单//////////////////

    //创建订单
    @POST("api/order/createOrder")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> createOrder(@Body RequestBody body);

    //查询订单
    @POST("api/order/myOrder")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<OrderBean>> queryOrder(@Body RequestBody body);

    //发货提醒
    @POST("api/order/sendGoodsRemind")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> alertSendGoods(@Body RequestBody body);


    //修改订单收货状态
    @POST("api/order/updateOrder")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> updateOrder(@Body RequestBody body);


    /////////////////////////省市查询//////////////////
    //城市
    @POST("api/Area/getAreas")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<AddressBean>> queryAddressInfo(@Body RequestBody body);




    //////////获取首页数据///////////
    @POST("api/app/homePage/index")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ColumnDataBean>> getColumnData(@Body RequestBody body);

    //瀑布流
    @POST("api/app/fullWaterIndex/index")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<WaterFallBean>> getWaterFallData(@Body RequestBody body);

    //瀑布流
    @POST("api/app/homePage/index")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ColumnDataBean>> getColumnDataOfWaterfall(@Body RequestBody body);

    //获取当贝应用下载地址
    @POST("api/app/app/newVersion")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ApplicationBean>> updateAPK(@Body RequestBody body);

    //获取专区信息
    @POST("api/app/section/findBySectionId")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<PrefectureBean>> getPrefectureData(@Body RequestBody body);

    //获取专区信息
    @POST("api/app/section/findBySectionId")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DetailRecommendBean>> getPrefectureList(@Body RequestBody body);

    //获取二级分类菜单栏：
    @POST("api/app/column/list")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<SortEntity>> getSecondSortsList(@Body RequestBody body);

    //获取二级分类内容
    @POST("api/app/content/findByChildColumnId")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DetailRecommendBean>> getVodList(@Body RequestBody body);

    /*搜索*/
    //热搜
    @POST("api/app/content/hotSearch")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<HotSearchBean>> hotSearch(@Body RequestBody body);

    //搜索
    @POST("api/app/content/query")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DetailRecommendBean>> search(@Body RequestBody body);

    //获取广告数据
    @POST("api/app/ad/indexAds")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ADBean>> getAdData(@Body RequestBody body);

    //获取当贝的应用信息
    @POST("openapi/view.php?id=YOUR_DANGBEI_APP_ID")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<AppMsg> getAppMsgFromDangbei();

    //获取收藏内容
    @POST("api/app/collection/find")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DetailRecommendBean>> getCollection(@Body RequestBody body);

    //获取播放记录内容
    @POST("api/app/playRecord/find")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<PlayRecordBean>> getPlayRecordList(@Body RequestBody body);

    //获取推荐列表内容
    @POST("api/app/content/recommendContents")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DetailRecommendBean>> getRecommendList(@Body RequestBody body);

    //添加点击量
    @POST("api/assetInfo/addPlayCount")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ReSultState>> addPlayCount(@Body RequestBody body);

    //取消收藏
    @POST("api/app/collection/del")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ReSultState>> delCollect(@Body RequestBody body);

    //获取乐库图书详情
    @POST("api/app/qzkBook/info")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<BookDetailBean>> getBookDetail(@Body RequestBody body);

    //视频详情
    @POST("api/app/content/info")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<VODBean>> queryVODById(@Body RequestBody body);

    //乐库图书推荐案列分类推荐列表
    @POST("api/app/qzkBook/recommend")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<BookRecommendBean>> getBookRecommend(@Body RequestBody body);

    //使用充值卡购买VIP
    @POST("api/rechargeCode/pay")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> buyVIPByRefillCard(@Body RequestBody body);

    //获取退出推荐
    @POST("api/app/fullWaterIndex/outRecommend")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<QuitRecommend>> quitRecommend(@Body RequestBody body);

    //检测播放权限
    @POST("api/app/play/check")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<RealUrlBean>> getRealUrl(@Body RequestBody body);

    //获取全景图城市分类
    @POST("api/app/column/list")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<FullViewClassifyEntity>> getFullViewPicCityClassifys(@Body RequestBody body);

    //查询城市分类下的相关全景图
    @POST("api/app/imageVr/find")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<FullViewCityImageEntity>> getFullViewPicCity(@Body RequestBody body);

    //添加全景标清接口
    @POST("api/videoClarity/add")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> addVideioClarity(@Body RequestBody body);

    //生成支付二维码
    @POST("api/pay/qrPayForProductCode")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<BuyVIPPayCode>> getBuyVIPPayMsg(@Body RequestBody body);

    //app获取章节上一级列表
    @POST("api/app/content/findByChildColumnId")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MovieListEntity>> findByChildColumnId(@Body RequestBody body);


    //app获取播放时间信息
    @POST("api/app/playRecord/findPalyTime")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<PlayTimeBean>> getPlayTimes(@Body RequestBody body);

    //添加乐库图书播放记录
    @POST("api/app/playRecord/add")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ReSultState>> addPlayRecord(@Body RequestBody body);

    //删除乐库图书播放记录
    @POST("api/app/playRecord/delete")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ReSultState>> deletePlayRecord(@Body RequestBody body);

    //添加乐库收藏
    @POST("api/app/collection/add")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ReSultState>> addCollect(@Body RequestBody body);

    //鉴权接口
    @POST("api/app/play/auth")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<VodCheckBean>> vodCheck(@Body RequestBody body);

    //子母卡二次鉴权并且支付
    @POST("api/app/play/authentication")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<VodCheckPayBean>> getCheckPay(@Body RequestBody body);

    //二维码登录
    @GET("api/H5/getLoginQrCode?appId=YOUR_APP_ID")
    Observable<Response<TwoCodeLoginBean>> twoCodeLogin();

    /*查询有广告的视频*/
    @POST("api/app/fullWaterIndex/testVideo")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<TestVideoBean>> getTestVideo(@Body RequestBody body);

    /*活动*/
    @POST("api/activePromotion/info")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ActivePromotionBean>> getActivePromotionBean(@Body RequestBody body);

    ///////////////以下为旧版及新版页面用到的接口///////////////

    //用户详情（按用户id）
    @POST("api/user/userInfoById")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ReSultState>> queryUserInfoByUserId(@Body RequestBody body);

    //活动优惠列表
    @POST("api/activePromotion/list")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<ActivePromotionEntitty>> getActivePromotion(@Body RequestBody body);

    //福利活动信息
    @POST("api/welfare/promotionInfo")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<WelfarePromotionInfo>> getWelfarePromotionInfo(@Body RequestBody body);

    //领取福利
    @POST("api/welfare/drawWelfare")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<DrawWelfare>> getDrawWelfare(@Body RequestBody body);

    //首页数据（旧版首页）
    @POST("api/app/homePage/queryHomePageData")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<HomePagerEntity>> queryHomePageData(@Body RequestBody body);

    //二级栏目首页数据
    @POST("api/app/column/subColumns")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<SubColumnsEntitty>> querySubColumnsCartoonMoviesData(@Body RequestBody body);

    //卡通明星栏目内容
    @POST("api/app/column/cartoonStar")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MovieListEntity>> querySubColumnsCartoonStarData(@Body RequestBody body);

    //影片详情（旧版详情）
    @POST("api/app/content/movieDetails")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MovieDetailsEntity>> queryMoviesDetailsData(@Body RequestBody body);

    //收藏影片（旧版详情）
    @POST("api/app/collection/addMovie")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<com.lanrivel.qinzi.tv.bean.ReSultState>> addMovieCollection(@Body RequestBody body);

    //取消收藏影片（旧版详情）
    @POST("api/app/collection/cancelMovie")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<com.lanrivel.qinzi.tv.bean.ReSultState>> cancelMovieCollection(@Body RequestBody body);

    //内容相关推荐
    @POST("api/app/content/recommendContentData")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MovieListEntity>> queryContentRecommendContentData(@Body RequestBody body);

    //退出推荐内容
    @POST("api/app/content/exitRecommendContents")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MovieListEntity>> queryExitRecommendContentData();

    //退出推荐
    @POST("api/app/fullWaterIndex/exitRecommend")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ExitRecommend>> queryExitRecommendData(@Body RequestBody body);

    //直播播放信息
    @POST("api/app/live/playInfo")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<LivePlayBean>> getLivePlayInfo(@Body RequestBody body);

    //分类列表
    @POST("api/app/column/classifys")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ClassifysEntity>> getClassifys(@Body RequestBody body);

    //亲子活动城市
    @POST("api/app/activity/city")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<City>> getCity(@Body RequestBody body);

    //亲子活动列表
    @POST("api/app/activity/list")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ActivityListEntity>> getParentChildActivity(@Body RequestBody body);

    //亲子活动详情
    @POST("api/app/activity/info")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ActivityDetailsEntity>> getActivityDetailsData(@Body RequestBody body);

    //收藏亲子活动
    @POST("api/app/activity/addCollection")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ActivityCollectionBean>> addActivityCollection(@Body RequestBody body);

    //取消收藏亲子活动
    @POST("api/app/activity/cancelCollection")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ActivityCollectionBean>> cancelActivityCollection(@Body RequestBody body);

    //我收藏的亲子活动
    @POST("api/app/activity/myCollection")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<MyActiviyCollectionBean>> getMyActivityCollection(@Body RequestBody body);


    //添加收藏（旧版）
    @POST("api/app/collection/addCollection")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<VODEntity>> addCollection(@Body RequestBody body);

    //删除收藏（旧版）
    @POST("api/app/collection/deleteCollection")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<VODEntity>> deleteCollection(@Body RequestBody body);


    //会员协议
    @POST("api/app/deal/info")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<DealEntity>> getDealData(@Body RequestBody body);

    //天气
    @POST("api/app/weather/info")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<WeatherEntity>> loadWeather(@Body RequestBody body);

    //借阅图书数量
    @POST("api/app/qzkBook/findLendBookNum")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<BookBorrowBean>> findLendBookNum(@Body RequestBody body);

    //轮播频道
    @POST("api/app/channel/wheelChannels")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ChannelsInfoBean>> getWheelChannels(@Body RequestBody body);

    //节目单
    @POST("api/app/program/list")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<ProgramListInfoBean>> getProgramList(@Body RequestBody body);

    //查询支付状态（返回 payStatus）
    @POST("api/pay/queryPayStatus")
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<Response<com.lanrivel.qinzi.tv.bean.ReSultState>> queryVipPayStatus(@Body RequestBody body);

    //数字绘本内容
    @POST("api/app/qzkBook/digitalBook")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<Response<NumberBookBean>> getNumberBook(@Body RequestBody body);

}
