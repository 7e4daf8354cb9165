// Stands in for the Kotlin Android Extensions view accessors of layout rv_item_superview:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.rv_item_superview.view

import android.view.View
import android.widget.ImageView
import com.norsatra.svod.yilimeng.R
import com.tencent.liteav.demo.play.SuperPlayerView

val View.spv: SuperPlayerView get() = findViewById<SuperPlayerView>(R.id.spv)
val View.iv_play: ImageView get() = findViewById<ImageView>(R.id.iv_play)
