// Stands in for the Kotlin Android Extensions view accessors of layout pop_share:
// only the properties the callers use, each a findViewById of its id in that layout.
package kotlinx.android.synthetic.main.pop_share.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R

val View.v_back: View get() = findViewById<View>(R.id.v_back)
val View.rv_pop_share: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_pop_share)
val View.tv_pop_share_cancel: TextView get() = findViewById<TextView>(R.id.tv_pop_share_cancel)
