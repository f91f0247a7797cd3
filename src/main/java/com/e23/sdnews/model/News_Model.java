package com.e23.sdnews.model;

import java.util.List;

/**
 * One element of a list answer: the first holds the carousel's thumbs, the second the news items.
 */
public class News_Model {

	private List<thumb> thumb;
	private List<news> news;

	public List<thumb> getThumb() {
		return thumb;
	}

	public List<news> getNews() {
		return news;
	}

	/** A news item of the list. */
	public static class news extends News {
	}

	/** A picture of the carousel. */
	public static class thumb extends NewsImg {
	}
}
