/*
 * Place-name search screen that returns a chosen location to its caller. Typed text goes through a
 * PublishSubject debounced by one second, while the keyboard's action key searches at once. Both
 * paths end in doSearch, which runs an asynchronous POI query and fills the adapter. Tapping a
 * suggested city repeats the search inside that city, and tapping a POI finishes with its
 * coordinates. Results are dropped if the activity is destroyed or the input changed after the
 * query started.
 */
package com.zw.album.views.map.moc.search

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zw.album.base.BaseZWActivity
import com.zw.album.databinding.SearchActivityBinding
import com.zw.album.utils.StringUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.search_activity.*
import java.util.concurrent.TimeUnit

class MapSearchActivity : BaseZWActivity<SearchActivityBinding>() {
    lateinit var layoutManager: LinearLayoutManager
    override fun getViewBinding(): SearchActivityBinding {return SearchActivityBinding.inflate(inflater)}
    var publishSubject: PublishSubject<String>? = null
    var adapter:SearchAdapter = SearchAdapter()
    override fun initView() {
        viewBinding.titleBar.setTitle("地名搜索")
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener)
        viewBinding.titleBar.showDividerLine()


        edt_search.requestFocus()
        layoutManager = LinearLayoutManager(this)
        search_result_recycler.layoutManager = layoutManager
        search_result_recycler.adapter = adapter
        // Re-runs whatever is in the box now, limited to the tapped city's code; the row's stored
        // keyword is not used.
        adapter.cityClick = { cityVM: SearchVM ->
            doSearch(edt_search.text.toString(), cityVM.city!!.cityCode)
        }
        // Returns lat, lng and a zoom of 15 with RESULT_OK, then closes the screen.
        adapter.poiClick = { poiVM: SearchVM ->
            val intent = Intent()
            intent.putExtra("lat", poiVM.poi!!.latLonPoint.latitude)
            intent.putExtra("lng", poiVM.poi!!.latLonPoint.longitude)
            intent.putExtra("zoom", 15)
            setResult(RESULT_OK, intent)
            finish()
        }
        publishSubject = PublishSubject.create()
        // Each edit emits the full text, and debounce passes a value on only after 1000 ms with no
        // newer one. Typing "abc" quickly therefore gives one search, for "abc". Results are
        // observed on the main thread because doSearch touches views.
        publishSubject!!.debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(keyWord: String) {
                    doSearch(keyWord, "")
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })


        // Search, Go, Send and Done search immediately without the debounce. An empty box clears
        // the list instead.
        edt_search.setOnEditorActionListener({ _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                if (StringUtils.isNotEmpty(edt_search.text.toString())) {
                    doSearch(edt_search.text.toString(), "")
                } else {
                    adapter.setData(null, "")
                    progress_bar.visibility = View.GONE
                }
            }
            // Returns true for every action id, so the editor's default handling never runs.
            return@setOnEditorActionListener true
        })
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box empties the list at once instead of going through the debounce.
                if (StringUtils.isEmpty(s)) {
                    adapter.setData(null, "")
                    progress_bar.visibility = View.GONE
                } else {
                    publishSubject?.onNext(s.toString())
                }
            }
        })
    }

    override fun loadData() {}

    private fun doSearch(keyword: String, cityCode: String) {
        // Checks the live input, not keyword, so a debounced value or city tap that arrives after
        // the box was cleared only hides the progress bar.
        if (StringUtils.isEmpty(edt_search.text.toString())) {
            progress_bar.visibility = View.GONE
            return
        }

        val searchQuery = PoiSearch.Query(keyword, "", cityCode) // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）

        //构造 Query对象
        searchQuery.setPageSize(50) // 设置每页最多返回多少条poiitem
        searchQuery.setPageNum(1) //设置查第一页
        progress_bar.visibility = View.VISIBLE
        val mSearch = PoiSearch(this, searchQuery)
        mSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            // keyword this search was started with, compared against the current input on result
            var keyWord: String = keyword

            override fun onPoiItemSearched(poiItem: PoiItem?, rcode: Int) {
                // The query is asynchronous, so the activity may be destroyed before this callback
                // runs; views are left alone then.
                if(isDestroyed){
                    return
                }
                progress_bar.visibility = View.GONE
            }

            override fun onPoiSearched(res: PoiResult?, rcode: Int) {
                if(isDestroyed){
                    return
                }
                // Drops stale answers: if the query was for "ab" but the box now holds "abc", this
                // result is ignored and the query for the newer text is left to fill the list.
                if(!StringUtils.equals(keyWord, edt_search.text.toString())){
                    return
                }

                progress_bar.visibility = View.GONE
                adapter.setData(res, keyword)
                // New results replace the old ones, so the view returns to the first row.
                layoutManager.scrollToPosition(0)

            }
        })
        mSearch.searchPOIAsyn() // 异步搜索
    }


}
