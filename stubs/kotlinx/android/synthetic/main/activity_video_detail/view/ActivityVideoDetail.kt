// Stands in for the Kotlin Android Extensions view accessors of layout activity_video_detail:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.activity_video_detail.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R

val View.rv_act_video_detail: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_act_video_detail)
val View.iv_act_video_detail_back: ImageView get() = findViewById<ImageView>(R.id.iv_act_video_detail_back)
val View.iv_act_video_detail_user: ImageView get() = findViewById<ImageView>(R.id.iv_act_video_detail_user)
val View.tv_act_video_detail_attention: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_attention)
val View.tv_act_video_detail_like: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_like)
val View.tv_act_video_detail_comment: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_comment)
val View.tv_act_video_detail_share: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_share)
val View.tv_act_video_detail_user_name: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_user_name)
val View.tv_act_video_detail_video_content: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_video_content)
val View.v_act_video_detail_good: LinearLayout get() = findViewById<LinearLayout>(R.id.v_act_video_detail_good)
val View.iv_act_video_detail_good: ImageView get() = findViewById<ImageView>(R.id.iv_act_video_detail_good)
val View.tv_act_video_detail_good_name: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_good_name)
val View.tv_act_video_detail_good_price: TextView get() = findViewById<TextView>(R.id.tv_act_video_detail_good_price)
val View.et_act_video_detail_comment: EditText get() = findViewById<EditText>(R.id.et_act_video_detail_comment)
