package com.zw.album.views.map.moc.search

/**
 * Row kinds; the adapter uses the ordinal as the RecyclerView view type.
 */
enum class SearchTYPE {
    Null, Poi, City;
}
