package com.jalriro.android.bean;

/**
 * 新闻中心列表（Other/GetNewsList）：顶部轮播的新闻和分页的新闻列表，与活动消息列表同一形状；
 * 条目的 Id 即详情页的 newsId。
 */
public class NewsListBean extends ActivityMessageBean {
}
