/*
 * Holds one news item's id, title, process time, thumb and description behind getters only.
 * Nothing in the class assigns the private fields, so they stay null until something outside the
 * class fills them.
 */
package com.e23.sdnews.model;

/**
 * A news item, with the fields of News_Model.news.
 */
public class News {

	private String id;
	private String title;
	private String processtime;
	private String thumb;
	private String description;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getProcesstime() {
		return processtime;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}
}
