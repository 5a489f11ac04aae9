/*
 * A video search screen. Pressing Enter in the input, or tapping a history chip, runs a search: it
 * shows a VideoListFragment in a container and saves the query to a history list. That history is
 * kept in SPUtil as one string, with each entry followed by a separator. showSearchHistory reads
 * it back and rebuilds the chips in a WrapLayout. Clearing the input to empty brings the history
 * view back and releases playing videos. The fragment is created on the first search and reused
 * after that with new content.
 */
package com.sydenex.video.activity

import am.widget.wraplayout.WrapLayout

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sydenex.base.BaseActivity
import com.sydenex.base.util.SPUtil
import com.sydenex.video.R
import com.sydenex.video.fragment.VideoListFragment

class SearchVideoActivity : BaseActivity(), TextWatcher, View.OnKeyListener {
    private var searchInput: EditText? = null
    private var historyLayout: LinearLayout? = null
    private var fragmentContainer: FrameLayout? = null
    private var videoListFragment: VideoListFragment? = null
    private var historyWrapLayout: WrapLayout? = null
    private var clearKeyView: ImageView? = null
    private var cancelView: TextView? = null
    private var clearHistoryView: TextView? = null
    /**
     * Joins and splits history entries; a query that itself contains this text would come back as
     * several entries after reload.
     */
    private val separator = "%2ee2%"
    private var historyKey = "video_search_history_key"
    /**
     * Kept newest first and capped at ten entries by performSearch.
     */
    private var historyList= mutableListOf<String>()
    private fun showSearchHistory() {
        // Videos are released before the list container is hidden behind the history panel.
        GSYVideoManager.releaseAllVideos()
        historyLayout?.visibility = View.VISIBLE
        historyWrapLayout?.removeAllViews()
        fragmentContainer?.visibility = View.INVISIBLE

        val strHistory = SPUtil.getInstance().getStringOrDefault(historyKey, "")
        if (!strHistory.isNullOrEmpty()) {
            // joinHistory puts the separator after every entry, so any non-empty saved value
            // contains it.
            if (strHistory.contains(separator)) {
                val arr = strHistory.split(separator.toRegex()).toTypedArray()
                // The trailing separator leaves one empty last element, which is dropped here,
                // e.g. "a<sep>b<sep>" splits to [a, b, ""] and becomes [a, b].
                val filteredArray = arr.dropLastWhile { it.isEmpty() }.toTypedArray()
                // The in-memory list is replaced from storage on each call, so it matches what was
                // saved.
                historyList.clear()
                historyList.addAll(filteredArray)
                for (historyItem in historyList) {
                    val view =
                        View.inflate(appCompatActivity, R.layout.v_item_child_text_view, null)
                    val childText = view.findViewById<TextView>(R.id.tv_child)!!
                    childText.text = historyItem
                    childText.setOnClickListener {
                        searchInput?.setText(historyItem)
                        if (searchInput != null) searchInput?.setSelection(searchInput?.text?.length ?: 0)
                        // setText fires onTextChanged with non-empty text, which only shows the
                        // clear button; the search then runs directly.
                        performSearch(searchInput?.text.toString().trim { it <= ' ' })
                    }
                    historyWrapLayout?.addView(childText)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_video)
        adjustStatusBarPadding(R.id.status_inflater)

        searchInput = findViewById(R.id.et_key)
        searchInput?.addTextChangedListener(this)
        searchInput?.setOnKeyListener(this)

        historyLayout = findViewById(R.id.ll_search_history)
        fragmentContainer = findViewById(R.id.fl_container)
        // An empty listener makes the panel clickable, so taps on its blank area are consumed by
        // the panel.
        historyLayout?.setOnClickListener {
        }

        historyWrapLayout = findViewById(R.id.wrap_layout_history)

        clearKeyView = findViewById(R.id.iv_clear_key)
        clearKeyView?.setOnClickListener {
            searchInput?.setText("")
        }

        cancelView = findViewById(R.id.tv_cancel)
        cancelView?.setOnClickListener {
            this.finish()
        }

        clearHistoryView = findViewById(R.id.iv_clear_history)
        clearHistoryView?.setOnClickListener {
            // After the stored value is emptied, showSearchHistory removes the chips and finds
            // nothing to parse.
            SPUtil.getInstance().putString(historyKey, "")
            historyList.clear()
            showSearchHistory()
        }

        showSearchHistory()
    }

    override fun onBackPressed() {
        // the video manager may consume the back press itself
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Emptying the input, for example with the clear button, switches back to the history
        // view.
        if (s?.length == 0) {
            showSearchHistory()
        }
        clearKeyView?.visibility = if (s?.length == 0) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
    }


    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up event is handled, so one Enter press searches once rather than on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_UP) {
            var key = searchInput?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(key)) {
                showToast("请输入搜索内容")
                // Returning false leaves the event unconsumed after the toast.
                return false
            }
            hideKeyboard(searchInput?.windowToken)
            historyLayout?.visibility = View.GONE
            performSearch(key)
            return true
        }
        return false
    }

    private fun performSearch(key: String) {
        fragmentContainer?.visibility = View.VISIBLE
        // The first search creates the fragment with the query under "searchContent"; later
        // searches pass the new query to the same instance.
        if (videoListFragment == null) {
            videoListFragment = VideoListFragment.newInstance(3)
            val bundle = Bundle()
            bundle.putString("searchContent", key)
            videoListFragment?.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, videoListFragment!!)
                    .commit()
        } else {
            videoListFragment?.setSearchContent(key)
        }
        showProgress()
        videoListFragment?.autoRefresh()
        // The new key goes to the front, then the first older copy from index 1 onward is removed.
        // For example, [b, a, c] plus "a" gives [a, b, a, c]; the copy is found at position 2,
        // leaving [a, b, c].
        historyList.add(0, key)
        // 去重
        var pos = -1
        val size = historyList.size
        for (i in 1 until size) {
            if (key == historyList[i]) {
                pos = i
                break
            }
        }
        if (pos != -1) {
            historyList.removeAt(pos)
        }
        // With eleven entries the oldest, the last one, is dropped and ten remain.
        if (historyList.size > 10) {
            historyList = historyList.subList(0, 10)
        }
        val sb = joinHistory(historyList)
        with(SPUtil.getInstance()) {
            // The value is written empty first and then overwritten, so what is stored in the end
            // is the joined history.
            putString(historyKey, "")
            putString(historyKey, sb)
        }

        val m = appCompatActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        m.hideSoftInputFromWindow(searchInput?.windowToken, 0)
        historyLayout?.visibility = View.GONE
    }

    /**
     * Appends the separator after every entry, including the last, which showSearchHistory later
     * trims; a null list gives an empty string.
     */
    private fun joinHistory(list: MutableList<String>?): String {
        if (list != null) {
            val builder = StringBuilder()
            for (s in list) {
                builder.append(s).append(separator)
            }
            return builder.toString()
        }
        return ""
    }
}
