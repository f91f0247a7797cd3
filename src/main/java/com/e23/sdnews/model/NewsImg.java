package com.e23.sdnews.model;

/**
 * A news picture, with the fields of News_Model.thumb.
 */
public class NewsImg {

	private String id;
	private String title;
	private String imgurl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}
}
