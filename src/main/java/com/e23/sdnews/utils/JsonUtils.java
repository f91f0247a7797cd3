/*
 * Converts a JSON array string into an ArrayList of one of four model types using Gson. Each
 * method builds a type token for a LinkedList of its model, deserializes the whole string, then
 * copies the elements in order into a new ArrayList. Any exception is printed and swallowed, so
 * callers always get a list, empty when the input cannot be parsed. Methods share no state and
 * create their own Gson per call.
 */
package com.e23.sdnews.utils;

import com.e23.sdnews.model.News;
import com.e23.sdnews.model.NewsImg;
import com.e23.sdnews.model.News_Cate_Model;
import com.e23.sdnews.model.News_Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class JsonUtils {

	public static ArrayList<News_Cate_Model>parseJsonNewsCate(String jsonData){
		// The anonymous TypeToken subclass keeps the generic element type at runtime; without it
		// Gson would not know to build News_Cate_Model objects for the elements.
		Type listtype=new TypeToken<LinkedList<News_Cate_Model>>(){}.getType();
		ArrayList<News_Cate_Model> objlist=new ArrayList<News_Cate_Model>();
		try {
			Gson gson=new Gson();
			// Null or empty input makes fromJson return null, so the iterator call below throws
			// and the empty list is returned.
			LinkedList<News_Cate_Model> news=gson.fromJson(jsonData, listtype);
			Iterator<News_Cate_Model> i=news.iterator();
			while (i.hasNext()) {
				objlist.add(i.next());
			}
		} catch (Exception e) {
			// Failures only reach the log; callers cannot tell malformed JSON from a genuinely
			// empty array.
			e.printStackTrace();
		}
		return objlist;
		
	}
	public static ArrayList<News_Model>parseJsonBackStr(String jsonData){
		Type listtype=new TypeToken<LinkedList<News_Model>>(){}.getType();
		ArrayList<News_Model> objlist=new ArrayList<News_Model>();
		try {
			Gson gson=new Gson();
			LinkedList<News_Model> news=gson.fromJson(jsonData, listtype);
			Iterator<News_Model> i=news.iterator();
			while (i.hasNext()) {
				objlist.add(i.next());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objlist;
		
	}
	
	public static ArrayList<News>parseJsonNewslist(String jsonData){
		Type listtype=new TypeToken<LinkedList<News>>(){}.getType();
		ArrayList<News> objlist=new ArrayList<News>();
		try {			
			Gson gson=new Gson();
			LinkedList<News> news=gson.fromJson(jsonData, listtype);
			Iterator<News> i=news.iterator();
			while (i.hasNext()) {
				// Elements keep the order they had in the JSON array.
				objlist.add(i.next());	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return objlist;
		
	}
	
	public static ArrayList<NewsImg>parseJsonNewsImgs(String jsonData){
		Type listtype=new TypeToken<LinkedList<NewsImg>>(){}.getType();
		ArrayList<NewsImg> objlist=new ArrayList<NewsImg>();
		try {
			Gson gson=new Gson();
			LinkedList<NewsImg> NewsImg=gson.fromJson(jsonData, listtype);
			Iterator<NewsImg> i=NewsImg.iterator();
			while (i.hasNext()) {
				objlist.add(i.next());	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return objlist;
		
	}
	
}
