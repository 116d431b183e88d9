/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a point of
 * interest tapped on the map. The stand-in map shows no POIs, so none is ever reported; the type is
 * there for the listener the app implements.
 */
package com.baidu.mapapi.map;

/**
 * 地图上的兴趣点。
 */
public class MapPoi {
}
