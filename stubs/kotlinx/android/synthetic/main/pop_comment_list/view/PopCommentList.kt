// Stands in for the Kotlin Android Extensions view accessors of layout pop_comment_list:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.pop_comment_list.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R

val View.tv_pop_comment_title: TextView get() = findViewById<TextView>(R.id.tv_pop_comment_title)
val View.iv_pop_comment_close: ImageView get() = findViewById<ImageView>(R.id.iv_pop_comment_close)
val View.rv_pop_comment_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_pop_comment_list)
val View.tv_pop_comment_empty: TextView get() = findViewById<TextView>(R.id.tv_pop_comment_empty)
val View.et_pop_comment_input: EditText get() = findViewById<EditText>(R.id.et_pop_comment_input)
val View.tv_pop_comment_send: TextView get() = findViewById<TextView>(R.id.tv_pop_comment_send)
