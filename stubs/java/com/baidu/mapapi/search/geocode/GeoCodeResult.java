/*
 * Stand-in for the Baidu map SDK's search module (com.baidu.mapapi.search), which no registry
 * serves: the result of a forward geocode. The app never asks for one; it only implements the
 * listener method that receives it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 地理编码结果。
 */
public class GeoCodeResult extends SearchResult {
}
