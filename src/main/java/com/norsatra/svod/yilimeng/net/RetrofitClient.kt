package com.norsatra.svod.yilimeng.net

import android.os.Handler
import android.os.Looper
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.ShortVideoApplication
import com.norsatra.svod.yilimeng.metrics.TimingEventListener
import com.norsatra.svod.yilimeng.netdata.BannerBean
import com.norsatra.svod.yilimeng.netdata.CommentListBean
import com.norsatra.svod.yilimeng.netdata.CommentResultBean
import com.norsatra.svod.yilimeng.netdata.GoodGroupBean
import com.norsatra.svod.yilimeng.netdata.LoginBean
import com.norsatra.svod.yilimeng.netdata.MusicRecommendBean
import com.norsatra.svod.yilimeng.netdata.MusicTabBean
import com.norsatra.svod.yilimeng.netdata.PublishBean
import com.norsatra.svod.yilimeng.netdata.RelateProductBean
import com.norsatra.svod.yilimeng.netdata.SignBean
import com.norsatra.svod.yilimeng.netdata.StatusBean
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.netdata.VideoBean
import com.norsatra.svod.yilimeng.netdata.VideoDetailBean
import com.norsatra.svod.yilimeng.netdata.VideoGroupBean
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The one way to the server: Kotlin calls RetrofitClient.service / RetrofitClient.enqueue, Java
 * RetrofitClient.INSTANCE.getService() / RetrofitClient.INSTANCE.enqueue.
 */
object RetrofitClient {

    /**
     * The server address: the system property server.address when set (the start command and the
     * tests point it at their server), else the server_address setting. Always ends with "/".
     */
    val baseUrl: String
        get() = (System.getProperty("server.address")
            ?: ShortVideoApplication.getContext().getString(R.string.server_address))
            .let { if (it.endsWith("/")) it else "$it/" }

    /**
     * One client for every service and address, so all calls share its connection pool and the one
     * TimingEventListener.
     */
    private val client = OkHttpClient.Builder().eventListener(TimingEventListener()).build()

    private val services = HashMap<String, ApiService>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The service for the current address; an address set later (another test's server) gets its own. */
    val service: ApiService
        @Synchronized get() = baseUrl.let { url ->
            services.getOrPut(url) {
                // Retrofit.Builder rejects a base URL that does not end with "/", which is why
                // baseUrl adds the slash.
                Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    // Callbacks answer on the main thread, as Retrofit does on a device.
                    .callbackExecutor { mainHandler.post(it) }
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
            }
        }

    /** Sends the call; the callback answers on the main thread. The tag names the caller. */
    fun <T> enqueue(call: Call<T>, tag: Any, callback: Callback<T>) {
        call.enqueue(callback)
    }
}

/**
 * Every endpoint of the server. Each sends the caller's RequestParams as form fields (the session
 * travels as the appSessionId field where the caller puts it).
 */
interface ApiService {
    /** op=password: phone, country_code, password. */
    @FormUrlEncoded
    @POST("api/login")
    fun loginByPassword(@FieldMap params: RequestParams): Call<LoginBean>

    /** op=identify: phone, country_code, code. */
    @FormUrlEncoded
    @POST("api/login")
    fun loginByCode(@FieldMap params: RequestParams): Call<LoginBean>

    /** phone, country_code, type (1 login, 2 reset). */
    @FormUrlEncoded
    @POST("api/sms/send")
    fun sendSmsCode(@FieldMap params: RequestParams): Call<BaseResponse>

    /** phone, country_code, code, password, repassword. */
    @FormUrlEncoded
    @POST("api/password/reset")
    fun resetPassword(@FieldMap params: RequestParams): Call<BaseResponse>

    /**
     * MainActivity sends an empty RequestParams here, which makes an empty form body. Each field
     * value goes out through its toString.
     */
    @FormUrlEncoded
    @POST("api/tab/main")
    fun getMainTab(@FieldMap params: RequestParams): Call<TabBean>

    @FormUrlEncoded
    @POST("api/banner/list")
    fun getBannerList(@FieldMap params: RequestParams): Call<BannerBean>

    @FormUrlEncoded
    @POST("api/good/groups")
    fun getGoodGroupList(@FieldMap params: RequestParams): Call<GoodGroupBean>

    /** group_id, page, type. */
    @FormUrlEncoded
    @POST("api/video/list")
    fun getVideoList(@FieldMap params: RequestParams): Call<VideoBean>

    /** video_id, appSessionId. */
    @FormUrlEncoded
    @POST("api/video/detail")
    fun videoDetail(@FieldMap params: RequestParams): Call<VideoDetailBean>

    /** video_id, appSessionId: the videos before (up) and after (down) it in its group. */
    @FormUrlEncoded
    @POST("api/video/group")
    fun videoGroup(@FieldMap params: RequestParams): Call<VideoGroupBean>

    /** video_id, page, type. */
    @FormUrlEncoded
    @POST("api/comment/list")
    fun commentList(@FieldMap params: RequestParams): Call<CommentListBean>

    /** appSessionId, video_id, comment. */
    @FormUrlEncoded
    @POST("api/comment/send")
    fun sendComment(@FieldMap params: RequestParams): Call<CommentResultBean>

    /** appSessionId, video_id, status (1 like, 0 unlike). */
    @FormUrlEncoded
    @POST("api/video/like")
    fun likeVideo(@FieldMap params: RequestParams): Call<BaseResponse>

    /** appSessionId, attention_user, status (1 follow, 0 unfollow). */
    @FormUrlEncoded
    @POST("api/user/follow")
    fun followUser(@FieldMap params: RequestParams): Call<BaseResponse>

    @FormUrlEncoded
    @POST("api/video/watch")
    fun watchVideo(@FieldMap params: RequestParams): Call<BaseResponse>

    @FormUrlEncoded
    @POST("api/video/share")
    fun shareVideo(@FieldMap params: RequestParams): Call<BaseResponse>

    /** appSessionId: status "1" when this user may publish. */
    @FormUrlEncoded
    @POST("api/publish/status")
    fun getPublishStatus(@FieldMap params: RequestParams): Call<StatusBean>

    /** The signature the cloud upload takes. */
    @FormUrlEncoded
    @POST("api/upload/signature")
    fun getSignature(@FieldMap params: RequestParams): Call<SignBean>

    /** group_id, search_name, page. */
    @FormUrlEncoded
    @POST("api/good/relate")
    fun getRelateProducts(@FieldMap params: RequestParams): Call<RelateProductBean>

    /** appSessionId, video_link, video_img, video_url, video_title, group_id, pro_id. */
    @FormUrlEncoded
    @POST("api/video/publish")
    fun publish(@FieldMap params: RequestParams): Call<PublishBean>

    @FormUrlEncoded
    @POST("api/music/groups")
    fun musicTabs(@FieldMap params: RequestParams): Call<MusicTabBean>

    /** group_id, search_name, page. */
    @FormUrlEncoded
    @POST("api/music/recommend")
    fun musicRecommend(@FieldMap params: RequestParams): Call<MusicRecommendBean>
}
