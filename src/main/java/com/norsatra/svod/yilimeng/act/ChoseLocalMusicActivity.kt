/*
 * Lists the audio tracks in the device's external media store, plays the file of the tapped track
 * as a preview, and returns the chosen file's path to the caller. initView gives the RecyclerView
 * an adapter backed by musicList, creates the player, then calls loadLocalMusic, whose success
 * callback refills musicList and refreshes the list. selectedIndex is shared by the row binder and
 * the click listeners, so exactly one row, or none, shows as selected with its "use" label
 * visible. onDestroy resets and releases the player.
 */
package com.norsatra.svod.yilimeng.act

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.netdata.MusicRecommendBean
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.launch
import com.norsatra.svod.yilimeng.wedgit.SelectImageView
import java.io.IOException

class ChoseLocalMusicActivity : BaseActivity() {

    private lateinit var player: MediaPlayer
    private val albumArtUri = Uri.parse("content://media/external/audio/albumart")//专辑封面的uri
    private val musicList = ArrayList<MusicRecommendBean.DataBean.MusicRecommendListBean>()
    /**
     * Holds the adapter position of the selected row, or -1 when none is selected; the binder
     * compares it with each row's index i.
     */
    private var selectedIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_music_local
    }

    override fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_act_chose_music_local).layoutManager =
            LinearLayoutManager(this)
        view.findViewById<RecyclerView>(R.id.rv_act_chose_music_local).adapter =
            SingleTypeAdapter(
                R.layout.rv_item_chose_music_recommend,
                items = musicList,
                primaryBinder = { itemView, data, i ->
                    itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_music_recommend).isSelected =
                        selectedIndex == i
                    itemView.findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_use).visibility =
                        if (!itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_music_recommend).isSelected)
                            View.INVISIBLE
                        else View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_title).text =
                        data.name
                    itemView.findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_name).text =
                        data.singerName

                    itemView.findViewById<SelectImageView>(R.id.iv_rv_item_chose_music_recommend)
                        .setOnClickListener {
                            // Only the tapped view is toggled here; selecting refreshes every row
                            // so the previously selected row rebinds as unselected, while
                            // deselecting clears selectedIndex so no row rebinds as selected.
                            it.isSelected = !it.isSelected
                            if (it.isSelected) {
                                selectedIndex = i
                                view.findViewById<RecyclerView>(R.id.rv_act_chose_music_local).adapter?.notifyDataSetChanged()
                                // A null path is passed on as an empty string.
                                playFile(data.music ?: "")
                            } else {
                                selectedIndex = -1
                                stopPlayer()
                            }

                            itemView.findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_use).visibility =
                                if (it.isSelected) View.VISIBLE else View.INVISIBLE
                        }
                    itemView.findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_use)
                        .setOnClickListener {
                            // Playback is stopped before the result is sent. The "music" extra
                            // carries the DATA column value read in loadLocalMusic, so it may be
                            // null.
                            stopPlayer()
                            setResult(Activity.RESULT_OK, Intent().putExtra("music", data.music))
                            finish()
                        }
                })
        // The player is created before any rows exist: musicList is still empty here and is filled
        // only when loadLocalMusic succeeds, so no click can reach the lateinit player first.
        player = MediaPlayer()
        loadLocalMusic()
    }

    private fun loadLocalMusic() {
        showLoading()
        // The request block builds a new list and returns it; success then replaces musicList's
        // contents and refreshes the adapter. dismissLoading there pairs with showLoading above. A
        // null cursor yields an empty list.
        launch(request = {
            val lists = ArrayList<MusicRecommendBean.DataBean.MusicRecommendListBean>()
            val resolver = contentResolver

            // 查询音乐
            val cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, // 所有字段
                null,
                null,
                MediaStore.Audio.Media.TITLE_KEY
            )
            if (cursor != null) {
                // Each row of the cursor becomes one bean, in TITLE_KEY order.
                while (cursor.moveToNext()) {

                    val bean = MusicRecommendBean.DataBean.MusicRecommendListBean()
                    bean.name =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                    bean.id = cursor.getLong(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.Media._ID)).toString()
                    bean.singerName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                    bean.music =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))

                    // musicImg stores the album id as a string, not an image path.
                    bean.musicImg =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                            .toString()

                    // 文件名形如“歌手-歌名”时拆分出歌手和歌名
                    if (bean.name?.contains("-") == true) {
                        val parts = bean.name?.split("-")
                        bean.singerName = parts?.get(0)
                        bean.name = parts?.get(1)
                    }

                    lists.add(bean)
                }
            }
            cursor?.close()
            lists
        }, success = {
            dismissLoading()
            musicList.clear()
            musicList.addAll(it)
            getRootView().findViewById<RecyclerView>(R.id.rv_act_chose_music_local).adapter?.notifyDataSetChanged()
        })
    }

    /** Plays the track's file in the player, as ChoseMusicActivity.playUrl plays a link. */
    private fun playFile(path: String) {
        try {
            // reset returns the player to its idle state, so setDataSource is allowed whatever was
            // played before. prepareAsync returns at once, and the prepared listener starts
            // playback. Only IOException is caught here.
            player.reset()
            player.setDataSource(path)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun stopPlayer() {
        // stop is called only while the player is playing.
        if (player.isPlaying) {
            player.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // reset is called before release, so the player is freed after any playback has ended.
        player.reset()
        player.release()
    }
}
