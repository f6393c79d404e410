/*
 * One result row. viewType says whether poi or city is set, and keyword is set only for city rows.
 */
package com.zw.album.views.map.moc.search

import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.SuggestionCity
import java.io.Serializable

class SearchVM : Serializable {
    var viewType: SearchTYPE = SearchTYPE.Null
    var poi: PoiItem? = null
    var city: SuggestionCity? = null
    var keyword:String? = null
}
