/*
 * Shows the screen that follows a published video and lets the user share its link. initView reads
 * the share URL, cover URL and video id from the intent, wires the three buttons and builds the
 * share popup once. The share button shows that popup, and tapping a grid item passes the item's
 * name to shareToPlatform. That method copies the link, sends a WeChat webpage message or starts a
 * QQ share, then dismisses the popup. A completed QQ share is reported to the server with the
 * video id, while the back icon, the home button and the system back key all end in the same
 * ActivityStack call.
 */
package com.norsatra.svod.yilimeng.act

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.MainActivity
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.BaseResponse
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.ShareBean
import com.norsatra.svod.yilimeng.util.ActivityStack
import com.norsatra.svod.yilimeng.util.ImageUtils
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_publish_success.view.*
import kotlinx.android.synthetic.main.pop_share.view.*
import kotlinx.android.synthetic.main.rv_item_share.view.*

class PublishSuccessActivity : BaseActivity() {
     // Share grid entries are filled once by setupSharePopup and handed to the adapter, so each
     // name must match a branch in shareToPlatform.
     private val shareItems=ArrayList<ShareBean>()
    // Assigned at the end of setupSharePopup, so onClick and shareToPlatform depend on initView
    // having run first.
    private lateinit var sharePop: PopupWindow
    private var shareUrl:String=""

     override fun initView(view: View) {
        shareUrl=intent.getStringExtra("shareUrl")?:""
        shareUrl+="&source=1"
        coverUrl=intent.getStringExtra("coverUrl")?:""
        videoId=intent.getStringExtra("videoId")?:""
         // The WeChat thumbnail is made from this bundled mipmap, not from coverUrl, which only QQ
         // receives; it must be set before shareWeChat reads the lateinit field.
         coverBitmap = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launch)
         setClickListeners(
             view.iv_act_publish_success_back,
             view.tv_act_publish_success_share,
             view.tv_act_publish_success_return_home_page
         )
        setupSharePopup()
    }

     override fun getLayoutId(): Int {
         return R.layout.activity_publish_success
     }

    override fun onClick(v: View){
        when(v.id){
            // Uses sharePop, which setupSharePopup set during initView.
            R.id.tv_act_publish_success_share -> showSharePopup(sharePop)
            R.id.iv_act_publish_success_back,
            R.id.tv_act_publish_success_return_home_page -> {
                // The back icon and the home button both open MainActivity and then make the same
                // ActivityStack call that onBackPressed makes.
                openActivity(MainActivity::class.java)
                ActivityStack.isOnlyActivity("MainActivity")
            }

        }


    }

    override fun onBackPressed() {
        // Does not call super, so the default back handling is replaced by this call alone,
        // without opening MainActivity first.
        ActivityStack.isOnlyActivity("MainActivity")
    }

    private fun showSharePopup(popup: PopupWindow) {
        // Returns early while the popup is visible, so a repeated tap on share does nothing.
        if (popup.isShowing) return

        // Below Android N the popup drops down under the back icon; from N on it is placed at the
        // icon's screen y on the decor view, e.g. an icon whose top is at screen y 72 puts the
        // popup's top-left at (0, 72).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAsDropDown(
                getRootView().iv_act_publish_success_back
            )
        } else {
            // Show at the back button's vertical position on screen
            val location = intArrayOf(0, 0)
            getRootView().iv_act_publish_success_back.getLocationOnScreen(location)
            val y = location[1]
            window.decorView.let {
                popup.showAtLocation(it, Gravity.NO_GRAVITY,0, y)
                popup.update()
            }
        }
    }
    // Dispatches on the tapped grid item's name; a name with no branch only dismisses the popup.
    private fun shareToPlatform(itemName: String) {
        when (itemName) {
            "复制链接" -> {
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newRawUri("url", Uri.parse(shareUrl)))
                ToastUtil.showToast("链接已复制到剪贴板")
            }

            "朋友圈" -> shareWeChat(true)
            "微信" -> shareWeChat(false)
            "QQ" -> {
                // Any exception while building or sending the QQ share is caught and printed, so
                // execution still reaches the dismiss below.
                try {
                    val mTencent =
                        Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
                    val params = Bundle()
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, intent.getStringExtra("title"))
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getString(R.string.share_content))
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl)
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, coverUrl)
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name))
                    mTencent.shareToQQ(this, params, object : IUiListener {
                        // Only a completed QQ share reports the video through shareVideo with
                        // video_id; error and cancel do nothing.
                        override fun onComplete(o: Any?) {
                            val api = RetrofitClient.service
                            val requestParams = RequestParams()
                            requestParams.put("video_id", videoId)
                            RetrofitClient.enqueue(
                                api.shareVideo(requestParams),
                                "WXEntryActivity",
                                ShareReportCallback()
                            )
                        }

                        override fun onError(uiError: UiError?) {}
                        override fun onCancel() {}
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs after every branch, the WeChat sends included, so the popup closes once the share
        // is handed off.
        sharePop.dismiss()
    }
    // Sends shareUrl to WeChat as a webpage message; isTimeline picks the timeline scene instead
    // of the chat session scene.
    private fun shareWeChat(isTimeline: Boolean) {
        val wxWebpage = WXWebpageObject().apply {
            webpageUrl = shareUrl
        }
        val msg = WXMediaMessage(wxWebpage).apply {
            title = intent.getStringExtra("title")
            description = getString(R.string.share_content)
            thumbData = ImageUtils.bitmapToPngBytes(coverBitmap, false)
        }
        val req = SendMessageToWX.Req().apply {
            // The transaction tag joins videoId, ".webpage" and the current millis, e.g. video 42
            // at millis 1000 gives "42.webpage1000", so repeated shares get distinct tags.
            transaction = videoId + ".webpage" + System.currentTimeMillis()
            message = msg
            scene = if (isTimeline) SendMessageToWX.Req.WXSceneTimeline
            else SendMessageToWX.Req.WXSceneSession
        }
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).apply {
            sendReq(req)
        }

    }
    // Builds the full-screen share popup and its grid; it is called once from initView, and a
    // second call would append the four items again.
    private fun setupSharePopup() {
        shareItems.add(ShareBean("朋友圈", R.mipmap.ic_share_friend_circle))
        shareItems.add(ShareBean("微信", R.mipmap.ic_share_wx))
        shareItems.add(ShareBean("QQ", R.mipmap.ic_share_qq))
        shareItems.add(ShareBean("复制链接", R.mipmap.ic_share_link))

        val sharePopView =
            LayoutInflater.from(this).inflate(R.layout.pop_share, null)
        val popup = PopupWindow(
            sharePopView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        ).apply {
           // Closing is left to the cancel text and the v_back view, not to touches outside.
           isOutsideTouchable = false
          isTouchable = true
           softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }

        sharePopView.tv_pop_share_cancel.setOnClickListener { popup.dismiss() }
        sharePopView.v_back.setOnClickListener { popup.dismiss() }

        with(sharePopView.rv_pop_share) {
            // Four columns, so the four entries fit in one row.
            layoutManager = GridLayoutManager(this@PublishSuccessActivity, 4)
            adapter = SingleTypeAdapter(
                R.layout.rv_item_share,
                shareItems
            ) { itemView, data, _ ->
                Glide.with(this@PublishSuccessActivity)
                    .load(data.img)
                    .into(itemView.iv_pop_share)
                itemView.tv_pop_share.text = data.name
                itemView.setOnClickListener {
                    // The bound item's name is the key shareToPlatform switches on.
                    shareToPlatform(data.name)
                }
            }
        }

        sharePop = popup
    }

    // Filled from the intent in initView; coverUrl is the QQ image and videoId goes into the
    // WeChat transaction and the QQ share report.
    private var coverUrl: String = ""
    private var videoId: String = ""
    private lateinit var coverBitmap:Bitmap

    // Callback for the QQ share report; every handler is empty, so the server's reply is not acted
    // on.
    private class ShareReportCallback : MyCallBack<BaseResponse>() {
        override fun onSuccess(result: BaseResponse) {
        }
        override fun onFinish(isSucceed: Boolean) {
        }
        override fun onError(e: Exception) {
        }
    }
}
