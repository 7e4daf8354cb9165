// Stands in for the Kotlin Android Extensions view accessors of layout rv_item_chose_music_recommend:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.rv_item_chose_music_recommend.view

import android.view.View
import android.widget.TextView
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.wedgit.SelectImageView

val View.iv_rv_item_chose_music_recommend: SelectImageView get() = findViewById<SelectImageView>(R.id.iv_rv_item_chose_music_recommend)
val View.tv_rv_item_chose_music_recommend_title: TextView get() = findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_title)
val View.tv_rv_item_chose_music_recommend_name: TextView get() = findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_name)
val View.tv_rv_item_chose_music_recommend_time: TextView get() = findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_time)
val View.tv_rv_item_chose_music_recommend_use: TextView get() = findViewById<TextView>(R.id.tv_rv_item_chose_music_recommend_use)
