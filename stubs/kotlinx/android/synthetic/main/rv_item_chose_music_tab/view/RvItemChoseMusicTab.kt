// Stands in for the Kotlin Android Extensions view accessors of layout rv_item_chose_music_tab:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.rv_item_chose_music_tab.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norsatra.svod.yilimeng.R

val View.iv_rv_item_chose_music_tab: ImageView get() = findViewById<ImageView>(R.id.iv_rv_item_chose_music_tab)
val View.tv_rv_item_chose_music_tab: TextView get() = findViewById<TextView>(R.id.tv_rv_item_chose_music_tab)
val View.v_line_red: View get() = findViewById<View>(R.id.v_line_red)
