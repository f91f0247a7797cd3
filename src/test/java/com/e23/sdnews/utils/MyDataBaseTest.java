/*
 * Runs MyDataBase under Robolectric against the application context. It covers the list cache (per
 * category id, a result string and a lastupdate stamp), the favourites table keyed by news id, and
 * what onUpgrade clears.
 */
package com.e23.sdnews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {

	/**
	 * JUnit makes a new test object for each test method, so each test builds its own MyDataBase.
	 */
	private final MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());

	@Test
	public void listCacheIsAddedUpdatedQueriedAndDeletedPerCategory() {
		// The row id returned by the insert is kept because deleteMethod deletes by row id, not by
		// category.
		long row = db.addMethod("1", "[answer]", "100");
		db.addMethod("2", "[other]", "150");
		// modMethod rewrites category 1's result and lastupdate in place, so its count stays 1.
		db.modMethod("1", "[newer]", "200");

		Cursor one = db.query("1");
		assertTrue(one.moveToFirst());
		assertEquals("[newer]", one.getString(one.getColumnIndex("result")));
		assertEquals("200", one.getString(one.getColumnIndex("lastupdate")));
		assertEquals(1, one.getCount());
		Cursor two = db.query("2");
		assertTrue(two.moveToFirst());
		assertEquals("[other]", two.getString(two.getColumnIndex("result")));

		db.deleteMethod((int) row);
		assertFalse(db.query("1").moveToFirst());
		assertTrue(db.query("2").moveToFirst());
	}

	@Test
	public void favouritesAreListedNewestFirstAndDeletedWithTheirDuplicates() {
		db.addShoucang("11", "1", "first", "a.jpg");
		db.addShoucang("12", "1", "second", "");
		// A second favourite with news id 11 adds a row instead of replacing the first, so there
		// are 3 rows. selectShoucang lists the newest first, and deleteShoucang("11") removes both
		// rows, leaving 1.
		db.addShoucang("11", "1", "first again", "a.jpg");
		assertTrue(db.queryShoucang("11").moveToFirst());
		assertFalse(db.queryShoucang("13").moveToFirst());

		Cursor all = db.selectShoucang();
		assertEquals(3, all.getCount());
		all.moveToFirst();
		assertEquals("first again", all.getString(all.getColumnIndex("title")));
		all.moveToNext();
		assertEquals("12", all.getString(all.getColumnIndex("newsid")));

		db.deleteShoucang("11");
		assertFalse(db.queryShoucang("11").moveToFirst());
		assertEquals(1, db.selectShoucang().getCount());
	}

	@Test
	public void anUpgradeEmptiesTheListCacheAndKeepsTheFavourites() {
		db.addMethod("1", "[answer]", "100");
		db.addShoucang("11", "1", "first", "a.jpg");
		// onUpgrade is called directly, from version 1 to 2, on the open writable database.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertFalse(db.query("1").moveToFirst());
		assertTrue(db.queryShoucang("11").moveToFirst());
	}
}
