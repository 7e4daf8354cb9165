// Stands in for the Kotlin Android Extensions view accessors of layout activity_publish_success:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.activity_publish_success.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norsatra.svod.yilimeng.R

val View.iv_act_publish_success_back: ImageView get() = findViewById<ImageView>(R.id.iv_act_publish_success_back)
val View.tv_act_publish_success_share: TextView get() = findViewById<TextView>(R.id.tv_act_publish_success_share)
val View.tv_act_publish_success_return_home_page: TextView get() = findViewById<TextView>(R.id.tv_act_publish_success_return_home_page)
