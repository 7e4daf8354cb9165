// Stands in for the Kotlin Android Extensions view accessors of layout rv_item_share:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.rv_item_share.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norsatra.svod.yilimeng.R

val View.iv_pop_share: ImageView get() = findViewById<ImageView>(R.id.iv_pop_share)
val View.tv_pop_share: TextView get() = findViewById<TextView>(R.id.tv_pop_share)
