package com.norsatra.svod.yilimeng.act

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.net.MyCallBack
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.MusicRecommendBean
import com.norsatra.svod.yilimeng.netdata.MusicTabBean
import com.norsatra.svod.yilimeng.util.CoroutineUtil
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_chose_music.view.*
import kotlinx.android.synthetic.main.rv_item_chose_music_recommend.view.*
import kotlinx.android.synthetic.main.rv_item_chose_music_tab.view.*
import kotlinx.coroutines.Job
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class ChoseMusicActivity : BaseActivity() {
    private var selectedGroup: Int = 0
    private lateinit var player: MediaPlayer
    private var playJob: Job? = null

    private val tabList = arrayListOf<MusicTabBean.DataBean.MusicTabListBean>()
    private val recommendList = arrayListOf<MusicRecommendBean.DataBean.MusicRecommendListBean>()
    private var page: Int = 1
    private var selectedPosition: Int = -1

    private fun downloadMusicFile(link: String?, fileName: String): String {
        if (link.isNullOrEmpty()) {
            ToastUtil.showToast("链接有误,无法下载")
            return ""
        }
        val path = File(Environment.getExternalStorageDirectory(), "TXUGC/music").path
        val filePath = "$path/${fileName}"
        val folder = File(path)
        val saveFile = File(filePath)
        // Canonical paths resolve ".." and symlinks, so a name like "../x" that would land outside
        // the music folder is refused. The trailing separator stops a sibling folder whose name
        // merely starts with "music" from passing.
        if (!saveFile.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
            ToastUtil.showToast("文件名有误,无法下载")
            return ""
        }
        // An existing file with this name is reused without downloading again, and its path is
        // returned as is.
        if (!saveFile.exists()) {
            try {
                folder.mkdirs()
                // The empty file is created before the download starts; if the copy fails it is
                // deleted below, so a later call downloads again instead of reusing it.
                saveFile.createNewFile()
                val url = URL(link)
                val conn = url.openConnection()
                conn.connect()
                // The input is the connected conn's own stream; use closes both streams even when a
                // read or write throws.
                BufferedInputStream(conn.getInputStream()).use { inputStream ->
                    FileOutputStream(filePath).use { outputStream ->
                        val data = ByteArray(1024)
                        var count = inputStream.read(data)
                        while (count != -1) {
                            outputStream.write(data, 0, count)
                            count = inputStream.read(data)
                        }
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed download is not a chosen track: its empty or partial file goes and "" is returned.
                saveFile.delete()
                return ""
            }
        }
        return filePath
    }

    private fun loadPage(pageNo: Int, isShowLoading: Boolean = false) {
        if (isShowLoading) {
            showLoading()
        }

        val params = RequestParams().apply {
            put("page", pageNo.toString())
            // A selectedGroup of -1 sends an empty group id; so do an index with no tab (no groups
            // loaded) and a null id.
            put("group_id", when (selectedGroup) {
                -1 -> {
                    ""
                }
                else -> {
                    tabList.getOrNull(selectedGroup)?.id
                }
            } ?: "")
            put("search_name", "")
        }
        RetrofitClient.enqueue(RetrofitClient.service.musicRecommend(params), className, object : MyCallBack<MusicRecommendBean>() {
            override fun onFinish(isSuccess: Boolean) {
                dismissLoading()

                view.srl_act_chose_music.finishLoadMore(isSuccess)
                view.srl_act_chose_music.finishRefresh(isSuccess)
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                // The empty view is only shown for a failed first page; a failed later page keeps
                // the rows already loaded.
                if (pageNo == 1) {
                    view.tv_chose_music_empty.visibility = View.VISIBLE
                    view.rv_act_chose_music_recommend.visibility = View.GONE
                }
            }

            override fun onSuccess(result: MusicRecommendBean) {
                if (pageNo == 1) {
                    // A first page replaces the whole list, even when it comes back empty, so the
                    // selected row goes and its track stops, as on a deselect.
                    selectedPosition = -1
                    stopPlayer()
                    if (result.data.music.size == 0) {
                        recommendList.clear()
                        view.tv_chose_music_empty.visibility = View.VISIBLE
                        view.rv_act_chose_music_recommend.visibility = View.GONE
                    } else {
                        recommendList.clear()
                        recommendList.addAll(result.data.music)
                        view.tv_chose_music_empty.visibility = View.GONE
                        view.rv_act_chose_music_recommend.visibility = View.VISIBLE
                    }
                    view.rv_act_chose_music_recommend.adapter?.notifyDataSetChanged()
                } else {
                    if (result.data.music.size != 0) {
                        val size = recommendList.size
                        recommendList.addAll(result.data.music)
                        // The whole page appended after index size is announced as inserted.
                        view.rv_act_chose_music_recommend.adapter?.notifyItemRangeInserted(size, result.data.music.size)
                    }
                }
                // page is advanced only on success, so a failed load-more retries the same page
                // number next time.
                page = pageNo
            }
        })
    }

    private fun playUrl(url: String) {
        try {
            // reset() returns the player to the idle state so a new data source can be set while
            // another track is playing or preparing.
            player.reset()
            player.setDataSource(url)
            player.prepareAsync()
            // The listener is set after prepareAsync(); this works because preparation finishes
            // asynchronously, after this call returns.
            player.setOnPreparedListener(PlayerPreparedListener)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun loadTabs() {
        showLoading()
        RetrofitClient.enqueue(RetrofitClient.service.musicTabs(RequestParams()), className, object : MyCallBack<MusicTabBean>() {
            override fun onFinish(isSuccess: Boolean) {
            }

            override fun onError(e: Exception) {
                view.ll_net_error.visibility = View.VISIBLE
                ToastUtil.showToast(e.message)
                dismissLoading()
            }

            override fun onSuccess(result: MusicTabBean) {
                view.ll_net_error.visibility = View.INVISIBLE
                tabList.clear()
                tabList.addAll(result.data.group)
                // An empty group list leaves the title without a group name.
                view.tv_act_chose_music_recommend.text = tabList.getOrNull(0)?.groupName
                view.rv_act_chose_music_tab.adapter?.notifyDataSetChanged()
                // The first page is loaded only when there is a first tab with an id, and then
                // loadPage's onFinish dismisses the loading view; otherwise it is dismissed here.
                if (result.data.group.getOrNull(0)?.id != null) {
                    loadPage(1)
                } else {
                    dismissLoading()
                }
            }

        })
    }

    private fun stopPlayer() {
        if (player.isPlaying) {
            player.stop()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chose_music

    override fun initView(view: View) {
        player = MediaPlayer()
        with(view.rv_act_chose_music_tab) {
            layoutManager = GridLayoutManager(this@ChoseMusicActivity, 4)
            adapter = SingleTypeAdapter(items = tabList, defaultLayoutId = R.layout.rv_item_chose_music_tab, primaryBinder = { itemView, data, position ->
                Glide.with(this@ChoseMusicActivity).load(data.img).into(itemView.iv_rv_item_chose_music_tab)
                itemView.tv_rv_item_chose_music_tab.text = data.groupName
                itemView.v_line_red.visibility = if (position == selectedGroup) View.VISIBLE else View.INVISIBLE
                itemView.setOnClickListener {
                    // The tapped tab becomes selected, its red line is redrawn for every tab, and
                    // the list restarts at page 1.
                    selectedGroup = position
                    view.tv_act_chose_music_recommend.text = data.groupName
                    view.rv_act_chose_music_tab.adapter?.notifyDataSetChanged()
                    loadPage(1, true)
                }
            })
        }

        with(view.rv_act_chose_music_recommend) {
            layoutManager = LinearLayoutManager(this@ChoseMusicActivity)
            adapter = SingleTypeAdapter(items = recommendList, defaultLayoutId = R.layout.rv_item_chose_music_recommend, primaryBinder = { itemView, data, position ->
                Glide.with(this@ChoseMusicActivity).load(data.musicImg).into(itemView.iv_rv_item_chose_music_recommend.apply {
                    setMeasureMode(1)
                    setResources(R.mipmap.ic_music_pause, R.mipmap.ic_music_play)
                })
                itemView.iv_rv_item_chose_music_recommend.apply {
                    // Only the row at selectedPosition shows the selected icon and its "use"
                    // button; rebinding after notifyDataSetChanged clears the rest.
                    isSelected = selectedPosition == position
                    itemView.tv_rv_item_chose_music_recommend_use.visibility = if (isSelected) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
                itemView.tv_rv_item_chose_music_recommend_title.text = data.name
                itemView.tv_rv_item_chose_music_recommend_name.text = data.singerName
                itemView.tv_rv_item_chose_music_recommend_time.text = data.musicTime
                itemView.iv_rv_item_chose_music_recommend.setOnClickListener {
                    // Tapping the icon toggles it: selecting plays the track and redraws all rows
                    // so any other selected row is cleared; deselecting clears the selection and
                    // stops playback.
                    it.isSelected = !it.isSelected
                    if (it.isSelected) {
                        selectedPosition = position
                        view.rv_act_chose_music_recommend.adapter?.notifyDataSetChanged()
                        playUrl(data.music ?: "")
                    } else {
                        selectedPosition = -1
                        stopPlayer()
                    }
                    itemView.tv_rv_item_chose_music_recommend_use.visibility = if (it.isSelected) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
                itemView.tv_rv_item_chose_music_recommend_use.setOnClickListener {
                    showLoading()
                    // The download runs in the first block; the second block receives its path,
                    // which is "" on a bad link or name or a failed download, and returns it as the
                    // "music" extra.
                    playJob = CoroutineUtil.launchSequence({ downloadMusicFile(data.music, data.name ?: "音乐") }, { value ->
                        dismissLoading()
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("music", value)
                        })
                        stopPlayer()
                        finish()
                    })
                }
            })
        }

        // Refresh-layout setup: both pull to refresh and load more reload through loadPage,
        // refresh from page 1 and load more from page + 1.
        view.srl_act_chose_music.f(true)
        view.srl_act_chose_music.e(false)
        view.srl_act_chose_music.c(true)
        view.srl_act_chose_music.g(true)
        view.srl_act_chose_music.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPage(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPage(page + 1)
            }
        })
        setClickListeners(view.iv_act_chose_music_back, view.tv_act_refresh, view.tv_act_chose_music_local)
        loadTabs()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_act_chose_music_back -> finish()
            R.id.tv_act_refresh -> {
                loadTabs()
            }
            R.id.tv_act_chose_music_local ->
                startActivityForResult(Intent(this, ChoseLocalMusicActivity::class.java), 1003)
        }
    }

    /** A track picked from the phone's audio is handed on as this screen's own "use" does. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("music", data?.getStringExtra("music"))
            })
            stopPlayer()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A playing track is stopped before release(); stopPlayer() leaves a player that is idle or
        // still preparing alone, where stop() would be illegal. The pending download job is
        // cancelled so its result block cannot call finish() on a destroyed activity.
        stopPlayer()
        player.release()
        playJob?.cancel()
    }

    /**
     * A stateless object is enough because onPrepared receives the player it should start.
     */
    private object PlayerPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(player: MediaPlayer) {
            player.start()
        }
    }
}
