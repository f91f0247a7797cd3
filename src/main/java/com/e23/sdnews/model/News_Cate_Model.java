package com.e23.sdnews.model;

/**
 * A news category as the server lists it.
 */
public class News_Cate_Model {

	private String catid;
	private String catname;

	public String getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
