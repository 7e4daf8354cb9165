package com.norsatra.svod.yilimeng.act

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.netdata.TestLanguageData
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.norsatra.svod.yilimeng.util.SpHelper

/**
 * Language list for LoginActivity (request 1001): complete returns result 2001 with the picked
 * name as "language"; the names are the values SpHelper stores under "short_video_language".
 */
class ChoseLanguageActivity : BaseActivity() {

    /**
     * The texts are the stored values themselves, so they must stay exactly equal to what
     * GuideActivity and LoginActivity compare against.
     */
    private val languages = arrayListOf(TestLanguageData("简体中文", false), TestLanguageData("繁体中文", false), TestLanguageData("English", false))

    override fun getLayoutId(): Int = R.layout.activity_chose_language

    override fun initView(rootView: View) {
        // A "language" extra from the caller wins over the stored choice.
        val current = intent.getStringExtra("language") ?: SpHelper.getString("short_video_language", "简体中文")
        // An unknown stored name counts as 简体中文, as GuideActivity and LoginActivity apply it.
        (languages.find { it.text == current } ?: languages[0]).select = true
        // The list's layout manager (ScrollLinearLayoutManager) comes from the layout's app:layoutManager.
        val list = rootView.findViewById<RecyclerView>(R.id.rv_act_chose_language)
        list.adapter = SingleTypeAdapter(R.layout.rv_item_chose_language, languages, primaryBinder = { itemView, data, _ ->
            val text = itemView.findViewById<TextView>(R.id.tv_rv_item_chose_language)
            text.text = data.text
            // The selected row is drawn in red by the row's text colour selector.
            text.isSelected = data.select
            text.setOnClickListener {
                // Compares by identity, so exactly one row stays selected; this is why first {
                // it.select } in onClick cannot throw.
                languages.forEach { it.select = it === data }
                list.adapter?.notifyDataSetChanged()
            }
        })
        setClickListeners(rootView.findViewById(R.id.iv_act_chose_language_back), rootView.findViewById(R.id.btn_act_chose_language_complete))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Leaves without setResult, so the caller gets RESULT_CANCELED and no "language".
            R.id.iv_act_chose_language_back -> finish()
            R.id.btn_act_chose_language_complete -> {
                // The result code is 2001, not RESULT_OK; the caller has to match 2001.
                setResult(2001, Intent().putExtra("language", languages.first { it.select }.text))
                finish()
            }
        }
    }
}
