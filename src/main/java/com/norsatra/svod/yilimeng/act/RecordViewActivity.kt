package com.norsatra.svod.yilimeng.act

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.camera.CameraRecorder
import java.io.File

/**
 * Record screen (opened from the feed's record button): the record button starts and stops the
 * camera, the music control picks background music through ChoseMusicActivity, and complete
 * goes on to ChoseRelateGoodActivity with the title, the save choice and the recorded file.
 */
class RecordViewActivity : BaseRecordActivity(), CameraRecorder.Listener {

    private lateinit var recorder: CameraRecorder
    private var videoPath = ""

    override fun getLayoutId(): Int = R.layout.activity_record_video

    override fun initView(rootView: View) {
        // The recording limit is 15_000 ms, which is 15 s. The progress bar's max uses the same
        // value, so progress is counted in milliseconds.
        recorder = CameraRecorder(this, MAX_MILLIS)
        recorder.listener = this
        rootView.findViewById<ProgressBar>(R.id.pb_act_record_video).max = MAX_MILLIS.toInt()
        setClickListeners(
            rootView.findViewById(R.id.iv_act_record_video_back),
            rootView.findViewById(R.id.iv_act_record_video_record_video),
            rootView.findViewById(R.id.tv_act_edit_video_chose_music),
            rootView.findViewById(R.id.iv_act_record_video_complete)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_act_record_video_back -> finish()
            R.id.iv_act_record_video_record_video -> {
                // The one button both starts and stops. A stop is followed by onComplete, which
                // brings back complete.
                if (recorder.isRecording) {
                    recorder.stop()
                } else {
                    // A new take replaces the last one, so complete waits for it.
                    videoPath = ""
                    view.findViewById<View>(R.id.iv_act_record_video_complete).visibility = View.INVISIBLE
                    recorder.start()
                }
            }
            R.id.tv_act_edit_video_chose_music ->
                startActivityForResult(Intent(this, ChoseMusicActivity::class.java), REQUEST_MUSIC)
            // videoPath is "" until onComplete reports the current take. The title and the save
            // box are read at the moment of the click.
            R.id.iv_act_record_video_complete -> startActivity(
                Intent(this, ChoseRelateGoodActivity::class.java)
                    .putExtra("videoTitle", view.findViewById<EditText>(R.id.et_act_publish_input_title).text.toString())
                    .putExtra("save", view.findViewById<CheckBox>(R.id.cb_act_publish_save_local).isChecked)
                    .putExtra("videoPath", videoPath)
            )
        }
    }

    override fun onProgress(millis: Long) {
        // Never above MAX_MILLIS, so toInt cannot overflow.
        view.findViewById<ProgressBar>(R.id.pb_act_record_video).progress = millis.toInt()
    }

    override fun onComplete(path: String) {
        videoPath = path
        view.findViewById<View>(R.id.iv_act_record_video_complete).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ChoseMusicActivity answers RESULT_OK with the track's path as "music": a downloaded track
        // ("" when the download failed) or one of the phone's own.
        val music = data?.getStringExtra("music")
        // A cancel, or an empty path from a failed download, keeps the earlier background music
        // and its label.
        if (requestCode == REQUEST_MUSIC && resultCode == Activity.RESULT_OK && !music.isNullOrEmpty()) {
            recorder.bgmPath = music
            // Shows only the last path segment, e.g. "/sdcard/Music/a.mp3" gives "a.mp3".
            view.findViewById<TextView>(R.id.tv_act_edit_video_chose_music).text = File(music).name
        }
    }

    override fun onDestroy() {
        // The camera is released before the activity finishes tearing down.
        recorder.release()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_MUSIC = 1002
        const val MAX_MILLIS = 15_000L
    }
}
