// Stands in for the Kotlin Android Extensions view accessors of layout activity_chose_music:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.activity_chose_music.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val View.iv_act_chose_music_back: ImageView get() = findViewById<ImageView>(R.id.iv_act_chose_music_back)
val View.rv_act_chose_music_tab: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_act_chose_music_tab)
val View.tv_act_chose_music_recommend: TextView get() = findViewById<TextView>(R.id.tv_act_chose_music_recommend)
val View.srl_act_chose_music: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srl_act_chose_music)
val View.rv_act_chose_music_recommend: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_act_chose_music_recommend)
val View.tv_chose_music_empty: TextView get() = findViewById<TextView>(R.id.tv_chose_music_empty)
val View.ll_net_error: RelativeLayout get() = findViewById<RelativeLayout>(R.id.ll_net_error)
val View.tv_act_refresh: TextView get() = findViewById<TextView>(R.id.tv_act_refresh)
val View.tv_act_chose_music_local: TextView get() = findViewById<TextView>(R.id.tv_act_chose_music_local)
