/*
 * Stand-in for the Baidu map SDK's search module (com.baidu.mapapi.search), which no registry
 * serves: the base of every search result, carrying its error code.
 */
package com.baidu.mapapi.search.core;

/**
 * 检索结果基类。
 */
public class SearchResult {

    /** 检索错误码。 */
    public enum ERRORNO {
        NO_ERROR
    }

    /** 本次检索的错误码，成功为 {@link ERRORNO#NO_ERROR}。 */
    public ERRORNO error = ERRORNO.NO_ERROR;
}
