/*
 * Shows one video in a vertically paged, snap-scrolling list of players, together with its author,
 * product, like, follow, comment and share controls. initView builds the share entries and both
 * popups, wires up the list, then calls loadVideoDetail. That call fills the screen from the
 * detail reply, starts playback in the current item's player through playVideo and, when asked to
 * rebuild, resets the list to the current video so loadVideoGroup can insert the neighbouring
 * videos around it. Snapping to another item changes videoId and selectedIndex and loads details
 * again, so videoId is the state that every request reads. Comments are fetched with each detail
 * request, and the share popup dispatches on the tapped entry's name.
 */
package com.norsatra.svod.yilimeng.act

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.BaseResponse
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.core.RecyclerScrollHelper
import com.norsatra.svod.yilimeng.netdata.CommentListBean
import com.norsatra.svod.yilimeng.netdata.CommentResultBean
import com.norsatra.svod.yilimeng.netdata.LocalVideoBean
import com.norsatra.svod.yilimeng.netdata.ShareBean
import com.norsatra.svod.yilimeng.netdata.VideoDetailBean
import com.norsatra.svod.yilimeng.netdata.VideoGroupBean
import com.norsatra.svod.yilimeng.util.ImageUtils
import com.norsatra.svod.yilimeng.util.LogUtil
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.norsatra.svod.yilimeng.util.launchAsync
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_video_detail.view.*
import kotlinx.android.synthetic.main.pop_comment_list.view.*
import kotlinx.android.synthetic.main.pop_share.view.*
import kotlinx.android.synthetic.main.rv_item_comment.view.*
import kotlinx.android.synthetic.main.rv_item_share.view.*
import kotlinx.android.synthetic.main.rv_item_superview.view.*
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection

class VideoDetailActivity : BaseActivity() {
    /**
     * Comment popup, assigned in initPopups; onBackPressed, showPopup and loadComments all read
     * it, so initPopups must run before any of them.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var sharePop: PopupWindow
    /**
     * Set in loadComments' onFinish whether the request succeeded or failed; until then the
     * comment-count button only shows a wait toast instead of opening the popup.
     */
    private var commentsLoaded = false

    /**
     * Thumbnail for WeChat shares: starts as the launcher icon and is replaced by a 150x150 scaled
     * cover once Glide delivers the image from the detail reply.
     */
    private lateinit var coverBitmap: Bitmap
    private lateinit var defaultBitmap: Bitmap

    /**
     * Set true when an item is snapped and cleared again when the watch request succeeds in
     * playVideo.
     */
    private var itemClicked = false
    /**
     * Player of the item most recently attached or snapped; the detail reply plays into it, and
     * the lifecycle methods pause, resume and release it.
     */
    private var playerView: SuperPlayerView? = null

    private val comments = ArrayList<CommentListBean.DataBean.CommentBean>()

    private val shareItems = ArrayList<ShareBean>()

    /**
     * Starts with one empty entry so the pager has an item, and thus a player, before any reply
     * arrives.
     */
    private val localVideos = arrayListOf(LocalVideoBean())
    /**
     * -1 until an item is snapped or loadVideoGroup runs; when it is set, the detail reply writes
     * fileId and key back into that entry.
     */
    private var selectedIndex = -1

    private var coverUrl: String = ""
    private var fileId: String = ""

    /**
     * Passed to playVideo as the appId argument, where it is parsed as an Int.
     */
    private var key: String = ""
    private var userId: String = ""

    private var videoId: String = ""
    private var videoUrl: String = ""


    /**
     * Built from the reply's share link with "&source=1" appended; used by the QQ, WeChat and
     * copy-link branches.
     */
    private var shareUrl: String = ""
    private var productUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_video_detail
    }

    override fun initView(view: View) {
        c.c.a.b_2.a(this)
        // The grid shows entries in this order, and shareTo matches on these exact names, so
        // changing a label here without changing shareTo silently disables that entry.
        shareItems.add(ShareBean("朋友圈", R.mipmap.ic_share_friend_circle))
        shareItems.add(ShareBean("微信", R.mipmap.ic_share_wx))
        shareItems.add(ShareBean("QQ", R.mipmap.ic_share_qq))
        shareItems.add(ShareBean("复制链接", R.mipmap.ic_share_link))
        shareItems.add(ShareBean("保存视频", R.mipmap.ic_share_download))
        // A missing extra becomes an empty string, which is then sent as video_id.
        videoId = intent.getStringExtra("id") ?: ""
        coverUrl = intent.getStringExtra("videoImg") ?: ""

        // Decoded up front so coverBitmap is initialized even if a share happens before the cover
        // image arrives; defaultBitmap keeps the same icon.
        coverBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launch)
        defaultBitmap = coverBitmap

        initPopups()

        // Posted so it runs after layout, when the product image has a measured height to copy
        // into its width.
        view.iv_act_video_detail_good.post(CoverSizeRunnable(view))

        // PagerSnapHelper makes each fling stop on exactly one full-height item; the scroll helper
        // reports that item through onItemSelected.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(view.rv_act_video_detail)
        val layoutManager = LinearLayoutManager(this)
        view.rv_act_video_detail.layoutManager = layoutManager
        view.rv_act_video_detail.adapter = SingleTypeAdapter(
            R.layout.rv_item_superview,
            localVideos,
            primaryBinder = LocalVideoBinder
        )
        val recyclerScrollHelper = RecyclerScrollHelper(
            snapHelper,
            object : RecyclerScrollHelper.ItemClickCallback {
                override fun onItemReleased(view: View?, position: Int) {
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                }

                // A snapped item becomes the current video, played in its own player (a scroll
                // may have attached the item after it too). The list is rebuilt only when the
                // first or last position is reached, so scrolling between middle items keeps the
                // list and only refreshes details.
                override fun onItemSelected(targetView: View?, position: Int) {
                    // videoId has to change before loadVideoDetail, because every request reads
                    // the field. With five items, snapping to position 0 or 4 passes clear = true
                    // and rebuilds the list; snapping to 2 passes false and keeps it.
                    videoId = localVideos[position].videoId ?: ""
                    selectedIndex = position
                    playerView = targetView?.spv
                    itemClicked = true
                    loadVideoDetail(position == 0 || position == localVideos.lastIndex)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            }
        )
        view.rv_act_video_detail.addOnScrollListener(recyclerScrollHelper)
        // Detaching pauses and resets a row's player, so off-screen items stop. Attaching pauses
        // the new row's player and makes it playerView, so until a snap, the most recently
        // attached row is the target.
        view.rv_act_video_detail.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                view.spv.onPause()
                view.spv.resetPlayer()
            }

            override fun onChildViewAttachedToWindow(view: View) {
                view.spv.onPause()
                playerView = view.spv
            }
        })

        setClickListeners(
            view.iv_act_video_detail_back,
            view.et_act_video_detail_comment,
            view.tv_act_video_detail_like,
            view.tv_act_video_detail_comment,
            view.tv_act_video_detail_share,
            view.v_act_video_detail_good,
            view.tv_act_video_detail_attention,
            view.et_act_video_detail_comment
        )
        // First load for the video id from the intent, with clear left at true, so the neighbour
        // list is fetched afterwards.
        loadVideoDetail()
    }

    override fun onBackPressed() {
        // If either popup is open, back closes both and the activity stays; otherwise it finishes
        // normally.
        if (popupWindow.isShowing || sharePop.isShowing) {
            popupWindow.dismiss()
            sharePop.dismiss()
            return
        }
        super.onBackPressed()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_act_video_detail_back -> finish()
            R.id.tv_act_video_detail_like -> toggleLike(v)
            R.id.tv_act_video_detail_attention -> toggleAttention(v)
            R.id.tv_act_video_detail_share -> {
                showPopup(sharePop)
            }
            R.id.et_act_video_detail_comment -> {
                showPopup(popupWindow)
            }
            R.id.tv_act_video_detail_comment -> {
                // The comment-count button waits for the first comment request to finish; the
                // input field at the branch above opens the popup regardless.
                if (commentsLoaded) {
                    showPopup(popupWindow)
                } else {
                    ToastUtil.showToast("获取评论中,请稍后")
                }
            }
            // productUrl is empty until a detail reply arrives, so a tap before that opens
            // WebActivity with an empty address.
            R.id.v_act_video_detail_good -> {
                startActivity(
                    Intent(
                        this,
                        WebActivity::class.java
                    ).putExtra("h5_url", productUrl).putExtra("show_back_tag", true)
                )
            }
        }
    }

    override fun onDestroy() {
        // Glide requests for the two header images are cleared through the application context,
        // and then the current player is paused, released and reset before the base class tears
        // down.
        Glide.with(applicationContext).clear(view.iv_act_video_detail_user)
        Glide.with(applicationContext).clear(view.iv_act_video_detail_good)
        playerView?.onPause()
        playerView?.release()
        playerView?.resetPlayer()
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        playerView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the player reports playState 2; in any other state it stays paused
        // from onPause.
        if (playerView?.playState == 2) {
            playerView?.onResume()
        }
    }

    /**
     * Ignores a second show while the window is open. Below API 24 the popup drops down under the
     * back button; from API 24 on it is placed on the decor view at the back button's on-screen y,
     * read through getLocationOnScreen.
     */
    private fun showPopup(window: PopupWindow) {
        if (window.isShowing) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            window.showAsDropDown(view.iv_act_video_detail_back)
        } else {
            val location = intArrayOf(0, 0)
            view.iv_act_video_detail_back.getLocationOnScreen(location)
            window.showAtLocation(this@VideoDetailActivity.window.decorView, Gravity.NO_GRAVITY, 0, location[1])
            window.update()
        }
    }

    /**
     * Builds both full-screen popups once and stores them in popupWindow and sharePop; the comment
     * adapter and share adapter keep the activity's comments and shareItems lists, which later
     * code fills and notifies.
     */
    private fun initPopups() {

        //评论
        val popView = LayoutInflater.from(this).inflate(R.layout.pop_comment_list, null)
        val commentPopup = PopupWindow(
            popView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        commentPopup.isOutsideTouchable = false
        // Focusable so the input inside the popup can take the keyboard, and ADJUST_RESIZE shrinks
        // the popup instead of covering the send button.
        commentPopup.isFocusable = true
        commentPopup.isTouchable = true
        commentPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popView.iv_pop_comment_close.setOnClickListener {
            commentPopup.dismiss()
        }
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        // The list is fixed at half the screen height, e.g. 1920 px tall gives 960 px.
        popView.rv_pop_comment_list.layoutParams.height = (metric.heightPixels * 0.5f).toInt()
        popView.rv_pop_comment_list.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        popView.rv_pop_comment_list.adapter = SingleTypeAdapter(
            R.layout.rv_item_comment,
            comments,
            primaryBinder = { itemView, data, position ->
                Glide.with(this@VideoDetailActivity).load(data.userImg)
                    .into(itemView.iv_rv_item_comment_user)
                itemView.tv_rv_item_comment_user_name.text = data.userName
                itemView.tv_rv_item_comment_time.text = data.createtime
                itemView.tv_rv_item_comment_content.text = data.comment
            })

        // Empty input is rejected locally. Otherwise the loading shown here is dismissed by
        // loadComments(true) on success or directly in onError, because the send callback's
        // onFinish does nothing.
        popView.tv_pop_comment_send.setOnClickListener {
            if (popView.et_pop_comment_input.text.isNullOrEmpty()) {
                ToastUtil.showToast("请输入评论内容")
                return@setOnClickListener
            }
            showLoading()
            val params = RequestParams()
            params.put("appSessionId", SpHelper.getSessionId() ?: "")
            params.put("video_id", videoId)
            params.put("comment", popView.et_pop_comment_input.text.toString())
            RetrofitClient.enqueue(RetrofitClient.service.sendComment(params), className, object : MyCallBack<CommentResultBean>() {
                override fun onSuccess(result: CommentResultBean) {
                    ToastUtil.showToast("评论成功")
                    popView.et_pop_comment_input.setText("")
                    // Reloads page 1 so the new comment and the updated total show up; passing
                    // true makes that request dismiss the loading dialog.
                    loadComments(true)
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                    dismissLoading()
                }

                override fun onFinish(success: Boolean) {
                }

            })
        }
        popupWindow = commentPopup

        //分享
        val sharePopView = LayoutInflater.from(this).inflate(R.layout.pop_share, null)
        val sharePopup = PopupWindow(
            sharePopView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        sharePopup.isOutsideTouchable = false
        sharePopup.isTouchable = true
        sharePopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopView.tv_pop_share_cancel.setOnClickListener {
            sharePopup.dismiss()
        }
        sharePopView.v_back.setOnClickListener {
            sharePopup.dismiss()
        }
        // Four columns, so the five share entries lay out as a row of four and a row of one.
        sharePopView.rv_pop_share.layoutManager = GridLayoutManager(this, 4)
        sharePopView.rv_pop_share.adapter = SingleTypeAdapter(
            R.layout.rv_item_share,
            shareItems,
            primaryBinder = { itemView, data, position ->
                Glide.with(this@VideoDetailActivity).load(data.img)
                    .into(itemView.iv_pop_share)
                itemView.tv_pop_share.text = data.name
                itemView.setOnClickListener {
                    shareTo(data.name)
                }
            })
        sharePop = sharePopup
    }

    /**
     * Dispatches on the tapped entry's display name; every branch, including an unmatched name,
     * ends by closing the share popup.
     */
    private fun shareTo(mode: String) {

        when (mode) {
            "QQ" -> {
                try {
                    // Errors while building or sending the QQ share are caught below and only
                    // printed.
                    val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
                    val params = Bundle()
                    params.putInt(
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT
                    )
                    params.putString(
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE,
                        view.tv_act_video_detail_video_content.text.toString()
                    )
                    params.putString(
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY,
                        getString(R.string.share_content)
                    )
                    params.putString(
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL,
                        shareUrl
                    )
                    params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, coverUrl)
                    params.putString(
                        com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME,
                        getString(R.string.app_name)
                    )
                    tencent.shareToQQ(this, params, object : IUiListener {
                        override fun onCancel() {
                        }

                        // Only a completed QQ share is reported to the server as a share of this
                        // video; the result of that report is ignored.
                        override fun onComplete(response: Any?) {
                            val params = RequestParams()
                            params.put("video_id", videoId)
                            params.put("appSessionId", SpHelper.getSessionId() ?: "")
                            RetrofitClient.enqueue(
                                RetrofitClient.service.shareVideo(
                                    params
                                ), "WXEntryActivity", object : MyCallBack<BaseResponse>() {
                                    override fun onSuccess(result: BaseResponse) {
                                    }

                                    override fun onError(e: Exception) {
                                    }

                                    override fun onFinish(success: Boolean) {
                                    }

                                }
                            )
                        }

                        override fun onError(error: UiError) {
                        }

                    })

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "保存视频" -> {
                showLoading()
                // The first block builds a file name from the title and the current time and
                // returns downloadVideo's path; the second block gets that path, where an empty
                // string means nothing was saved.
                launchAsync({
                    val name = "MyVideo_${view.tv_act_video_detail_video_content.text ?: "sovd"}_${System.currentTimeMillis()}.mp4"
                    downloadVideo(
                        videoUrl, name
                    )
                }, { path ->
                    dismissLoading()
                    if (path.isNotEmpty()) {
                        ToastUtil.showToast("保存成功")
                    } else {
                        ToastUtil.showToast("保存失败")
                    }
                })
            }
            "复制链接" -> {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Puts the share address on the clipboard as a raw URI labelled "url".
                val uri = Uri.parse(shareUrl)
                cm.primaryClip = ClipData.newRawUri("url", uri)
                ToastUtil.showToast("链接已复制到剪贴板")
            }
            "微信" -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = shareUrl
                val msg = WXMediaMessage(webpage)
                msg.title = view.tv_act_video_detail_video_content.text.toString()
                msg.description = getString(R.string.share_content)
                // The thumbnail comes from coverBitmap, so it is the launcher icon until the cover
                // download has finished.
                msg.thumbData = ImageUtils.bitmapToJpegBytes(coverBitmap, false)

                val req = SendMessageToWX.Req()
                // The transaction string combines the video id with the current time, so repeated
                // shares of the same video get distinct ids.
                req.transaction = videoId + ".webpage" + System.currentTimeMillis()
                req.message = msg
                // WXSceneSession sends to a chat; the next branch is identical except that it uses
                // WXSceneTimeline to post to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession
                val api =
                    WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                api.sendReq(req)
            }
            "朋友圈" -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = shareUrl
                val msg = WXMediaMessage(webpage)
                msg.title = view.tv_act_video_detail_video_content.text.toString()
                msg.description = getString(R.string.share_content)

                msg.thumbData = ImageUtils.bitmapToJpegBytes(coverBitmap, false)

                val req = SendMessageToWX.Req()
                req.transaction = videoId + ".webpage" + System.currentTimeMillis()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                val api =
                    WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                api.sendReq(req)
            }
        }
        sharePop.dismiss()
    }

    /**
     * Sends "0" when the button is already selected (unlike) and "1" otherwise. The button and
     * count change only after the server succeeds: "12" unselected sends 1, becomes selected and
     * shows 13. The count text must parse as an Int.
     */
    private fun toggleLike(v: View) {
        showLoading()
        val params = RequestParams()
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        params.put("video_id", videoId)
        params.put("status", if (v.isSelected) "0" else "1")

        RetrofitClient.enqueue(
            RetrofitClient.service.likeVideo(
                params
            ), className, object : MyCallBack<BaseResponse>() {
                override fun onSuccess(result: BaseResponse) {
                    v.isSelected = !v.isSelected
                    val likes = view.tv_act_video_detail_like.text.toString().toInt()
                    view.tv_act_video_detail_like.text =
                        (likes + if (v.isSelected) 1 else -1).toString()
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(success: Boolean) {
                    dismissLoading()
                }

            }
        )
    }

    /**
     * Same pattern as toggleLike: "0" unfollows a selected button, "1" follows; the selected state
     * and label switch only after success, and loading is dismissed in onFinish either way.
     */
    private fun toggleAttention(v: View) {
        showLoading()
        val params = RequestParams()
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        params.put("attention_user", userId)
        params.put("status", if (v.isSelected) "0" else "1")

        RetrofitClient.enqueue(
            RetrofitClient.service.followUser(
                params
            ), className, object : MyCallBack<BaseResponse>() {
                override fun onSuccess(result: BaseResponse) {
                    v.isSelected = !v.isSelected
                    view.tv_act_video_detail_attention.text =
                        getString(if (v.isSelected) R.string.has_attention else R.string.attention)
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(success: Boolean) {
                    dismissLoading()
                }

            }
        )
    }

    /**
     * Row binder with the Function3 shape that SingleTypeAdapter's primaryBinder takes. One object
     * serves all rows, so each listener captures its own row view. Tapping the player pauses it
     * and shows iv_play; tapping iv_play resumes and hides itself with INVISIBLE, so the layout
     * does not shift.
     */
    object LocalVideoBinder : Function3<View, LocalVideoBean, Int, Unit> {
        override fun invoke(itemView: View, data: LocalVideoBean, position: Int) {

            itemView.spv.setOnClickListener(
                PlayerPauseClickListener(
                    itemView
                )
            )
            itemView.findViewById<ImageView>(R.id.iv_play).setOnClickListener(
                PlayerResumeClickListener(
                    itemView
                )
            )
        }

        private class PlayerPauseClickListener(private val itemView: View) : View.OnClickListener {
            override fun onClick(v: View?) {
                itemView.spv.onPause()
                itemView.iv_play.visibility = View.VISIBLE
            }

        }

        private class PlayerResumeClickListener(private val itemView: View) :
            View.OnClickListener {
            override fun onClick(v: View) {
                itemView.spv.onResume()
                v.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fetches the current videoId's details and fills the header, counters, product and share
     * fields. Loading is dismissed by loadVideoGroup when clear is true, directly when clear is
     * false, and in onError on failure. loadComments is started right after the enqueue, so both
     * requests run in parallel.
     */
    private fun loadVideoDetail(clear: Boolean = true, showLoading: Boolean = true) {
        showLoading()
        val params = RequestParams()
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        params.put("video_id", videoId)

        RetrofitClient.enqueue(
            RetrofitClient.service.videoDetail(
                params
            ), className, object : MyCallBack<VideoDetailBean>() {
                override fun onSuccess(result: VideoDetailBean) {
                    coverUrl = result.data.videoImg ?: ""

                    // The cover is fetched as a bitmap only for sharing; the on-screen video comes
                    // from the player.
                    Glide.with(this@VideoDetailActivity).asBitmap().load(coverUrl).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Scaled to 150x150 with filtering before being stored as the WeChat
                            // thumbnail.
                            coverBitmap = Bitmap.createScaledBitmap(resource ?: defaultBitmap, 150, 150, true)
                        }
                    })

                    Glide.with(this@VideoDetailActivity).load(result.data.userImg)
                        .into(view.iv_act_video_detail_user)



                    // The product image address is the API base URL plus "resources/" plus the
                    // reply's proImg file name.
                    Glide.with(this@VideoDetailActivity)
                        .load("${RetrofitClient.baseUrl}resources/${result.data.proImg}")
                        .into(view.iv_act_video_detail_good)
                    view.tv_act_video_detail_user_name.text = result.data.userName
                    view.tv_act_video_detail_attention.visibility = View.VISIBLE
                    // atten "1" means following: it selects the button and picks the has_attention
                    // label; any other value shows the follow label.
                    view.tv_act_video_detail_attention.isSelected = result.data.atten == "1"
                    view.tv_act_video_detail_attention.text = getString(if (result.data.atten == "1") R.string.has_attention else R.string.attention)
                    view.tv_act_video_detail_like.text = result.data.dianzanCount
                    view.tv_act_video_detail_like.isSelected = result.data.like == "1"
                    view.tv_act_video_detail_comment.text = result.data.commitCount
                    view.tv_act_video_detail_share.text = result.data.shareCount

                    view.tv_act_video_detail_good_name.text = result.data.proName
                    view.tv_act_video_detail_good_price.text = "¥${result.data.proPrice}"
                    view.tv_act_video_detail_video_content.text = result.data.videoTitle
                    productUrl = result.data.proUrl ?: ""
                    fileId = result.data.videoLink ?: ""
                    videoUrl = result.data.videoUrl ?: ""
                    key = result.data.key ?: ""
                    shareUrl = "${result.data.shareUrl ?: ""}&source=1"
                    userId = result.data.userId ?: ""

                    // Playback starts only if some row's player is already known; the first attach
                    // or a snap sets it.
                    playerView?.let {
                        playVideo(
                            fileId,
                            key,
                            it
                        )
                    }

                    // Stores the fetched fileId and key in the selected entry, so the list entry
                    // matches what is playing.
                    if (selectedIndex != -1) {
                        localVideos[selectedIndex].fileId = fileId
                        localVideos[selectedIndex].key = key
                    }

                    // Rebuild: the list is reduced to the current video alone, with an empty key,
                    // and redrawn; loadVideoGroup then inserts the neighbours around it.
                    if (clear) {
                        localVideos.clear()
                        localVideos.add(
                            LocalVideoBean(
                                videoId,
                                fileId, ""
                            )
                        )
                        view.rv_act_video_detail.adapter?.notifyDataSetChanged()
                        loadVideoGroup()
                    } else {
                        LogUtil.log("listener", "id:$videoId, list:$localVideos")
                        dismissLoading()
                    }
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                    dismissLoading()
                }

                override fun onFinish(success: Boolean) {
                }

            }
        )

        loadComments()
    }

    /**
     * Always asks for page 1 with type "1" and replaces the whole list, so only the first page is
     * ever shown. The total from the reply is used for both the counter and the popup title, e.g.
     * "8" shows "8条评论".
     */
    private fun loadComments(showLoading: Boolean = false) {
        val params = RequestParams()
        params.put("type", "1")
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        params.put("video_id", videoId)
        params.put("page", "1")
        RetrofitClient.enqueue(
            RetrofitClient.service.commentList(
                params
            ), className, object : MyCallBack<CommentListBean>() {
                override fun onSuccess(result: CommentListBean) {
                    comments.clear()
                    comments.addAll(result.data.comment)
                    view.tv_act_video_detail_comment.text = result.data.total
                    popupWindow.contentView.tv_pop_comment_empty.visibility =
                        if (comments.isEmpty()) View.VISIBLE else View.INVISIBLE
                    popupWindow.contentView.tv_pop_comment_title.text =
                        "${result.data.total}条评论"
                    popupWindow.contentView.rv_pop_comment_list.adapter?.notifyDataSetChanged()
                }

                override fun onError(e: Exception) {
                }

                override fun onFinish(success: Boolean) {
                    // Marked loaded even after an error, so the count button opens the popup with
                    // whatever list it already has.
                    commentsLoaded = true
                    if (showLoading) {
                        dismissLoading()
                    }
                }
            }
        )
    }


    /**
     * First reports the view to the server with watch_video; the player only starts after that
     * call succeeds, and the loading dialog is dismissed in onFinish either way.
     */
    private fun playVideo(fileId: String, appId: String, playerView: SuperPlayerView) {
        showLoading()

        val params = RequestParams()
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        params.put("video_id", videoId)

        RetrofitClient.enqueue(
            RetrofitClient.service.watchVideo(
                params
            ), className, object : MyCallBack<BaseResponse>() {
                override fun onSuccess(result: BaseResponse) {
                    itemClicked = false
                    val superPlayerVideoId = SuperPlayerVideoId()
                    superPlayerVideoId.fileId = fileId
                    val superPlayerModel = SuperPlayerModel()
                    // appId is the detail reply's key and must parse as a decimal Int here.
                    superPlayerModel.appId = appId.toInt()
                    superPlayerModel.videoId = superPlayerVideoId
                    playerView.playWithModel(superPlayerModel)
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(success: Boolean) {
                    dismissLoading()
                }

            }
        )
    }

    /**
     * Fills in the neighbours of the current video; it runs only after a rebuild has left the list
     * with the one current entry at index 0.
     */
    private fun loadVideoGroup() {

        val params = RequestParams()
        params.put("video_id", videoId)
        params.put("appSessionId", SpHelper.getSessionId() ?: "")
        RetrofitClient.enqueue(
            RetrofitClient.service.videoGroup(
                params
            ), className, object : MyCallBack<VideoGroupBean>() {
                override fun onSuccess(result: VideoGroupBean) {

                    // The list holds only the opened video here: the videos before it go in
                    // ahead of it in the reply's order, the ones after it follow.
                    selectedIndex = 0
                    for (item in result.data.up) {
                        // Each earlier video is inserted at the running index, so the order from
                        // the reply is kept and the current video is pushed right. With up [A, B]
                        // and down [C], the list becomes [A, B, current, C] and selectedIndex ends
                        // at 2.
                        localVideos.add(selectedIndex++, LocalVideoBean(item.id, item.videoLink, item.key))
                    }

                    for (item in result.data.down) {
                        localVideos.add(LocalVideoBean(item.id, item.videoLink, item.key))
                    }
                    // The notifications cover the inserted ranges around the current entry: in
                    // that example, two items at 0 and one at 3. Scrolling to selectedIndex keeps
                    // the current video on screen.
                    view.rv_act_video_detail.adapter?.notifyItemRangeInserted(0, selectedIndex)
                    view.rv_act_video_detail.adapter?.notifyItemRangeInserted(selectedIndex + 1, result.data.down.size)
                    view.rv_act_video_detail.scrollToPosition(selectedIndex)

                    LogUtil.log("listener", "id:$videoId, list:$localVideos")
                }

                override fun onError(e: Exception) {
                    ToastUtil.showToast(e.message)
                }

                override fun onFinish(success: Boolean) {
                    dismissLoading()
                }

            }
        )
    }

    /**
     * Runs after layout and sets the product image's width to its measured height, so a 120 px
     * tall image becomes 120 px wide and square.
     */
    private class CoverSizeRunnable(private val rootView: View) : Runnable {
        override fun run() {
            rootView.iv_act_video_detail_good.layoutParams.width =
                rootView.iv_act_video_detail_good.measuredHeight
            rootView.iv_act_video_detail_good.postInvalidate()
        }
    }

    /**
     * Saves the video at url under TXUGC/video on external storage and returns the file's path, or
     * an empty string when the url is empty, the name would leave that directory, or the download
     * fails.
     */
    private fun downloadVideo(url: String, name: String): String {
        if (url.isEmpty()) return ""
        val dir = File(Environment.getExternalStorageDirectory(), "TXUGC/video")
        val fl = File(dir, name)
        val insideDir = try {
            // Canonical paths resolve ".." steps and links, so a name built from a title
            // containing separators that climb out of dir is refused; an IOException while
            // resolving counts as outside.
            fl.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
        if (!insideDir) return ""
        // An existing file with the same name is returned as saved without downloading again; the
        // timestamp in the name makes such a collision unlikely.
        if (!fl.exists()) {
            try {
                dir.mkdirs()
                // The empty file is created before any bytes arrive. If the download then fails,
                // the empty or partial file is deleted below, so no broken video stays behind
                // for the exists() check to return as saved.
                fl.createNewFile()
                val url = URL(url)
                val conn: URLConnection = url.openConnection()
                conn.connect()
                // The input is the connected conn's own stream; use closes both streams even when a
                // read or write throws.
                BufferedInputStream(conn.getInputStream()).use { inputStream ->
                    FileOutputStream(fl).use { fos ->
                        val data = ByteArray(1024)
                        var count: Int = inputStream.read(data)
                        while (count != -1) {
                            fos.write(data, 0, count)
                            count = inputStream.read(data)
                        }
                        fos.flush()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fl.delete()
                return ""
            }
        }
        return fl.path
    }
}
