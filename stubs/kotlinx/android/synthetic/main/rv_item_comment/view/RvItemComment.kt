// Stands in for the Kotlin Android Extensions view accessors of layout rv_item_comment:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.rv_item_comment.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norsatra.svod.yilimeng.R

val View.iv_rv_item_comment_user: ImageView get() = findViewById<ImageView>(R.id.iv_rv_item_comment_user)
val View.tv_rv_item_comment_user_name: TextView get() = findViewById<TextView>(R.id.tv_rv_item_comment_user_name)
val View.tv_rv_item_comment_content: TextView get() = findViewById<TextView>(R.id.tv_rv_item_comment_content)
val View.tv_rv_item_comment_time: TextView get() = findViewById<TextView>(R.id.tv_rv_item_comment_time)
