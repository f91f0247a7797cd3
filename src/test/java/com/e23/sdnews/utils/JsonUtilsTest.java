/*
 * Checks the four JsonUtils parsers. Each turns a JSON array into a list of model objects, and
 * each gives back an empty list, never null, for input that is empty, null, not JSON, an object
 * rather than an array, or cut short.
 */
package com.e23.sdnews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.e23.sdnews.model.News;
import com.e23.sdnews.model.NewsImg;
import com.e23.sdnews.model.News_Cate_Model;
import com.e23.sdnews.model.News_Model;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

public class JsonUtilsTest {

	@Test
	public void eachParserReadsAGoodAnswer() {
		List<News_Cate_Model> cates = JsonUtils.parseJsonNewsCate("[{\"catid\":\"1\",\"catname\":\"要闻\"},{\"catid\":\"2\",\"catname\":\"社会\"}]");
		assertEquals(2, cates.size());
		assertEquals("2", cates.get(1).getCatid());
		assertEquals("社会", cates.get(1).getCatname());

		// Each element of the outer array becomes one News_Model, so two come back. The first
		// carries the "thumb" array of images and the second carries the "news" array.
		List<News_Model> back = JsonUtils.parseJsonBackStr("[{\"thumb\":[{\"id\":\"7\",\"title\":\"图\",\"imgurl\":\"u.jpg\"}]},"
				+ "{\"news\":[{\"id\":\"8\",\"title\":\"新闻\",\"processtime\":\"p\",\"thumb\":\"\",\"description\":\"d\"}]}]");
		assertEquals(2, back.size());
		assertEquals("u.jpg", back.get(0).getThumb().get(0).getImgurl());
		assertEquals("新闻", back.get(1).getNews().get(0).getTitle());
		assertEquals("d", back.get(1).getNews().get(0).getDescription());

		// Here thumb is a plain string field and is read back as given.
		List<News> news = JsonUtils.parseJsonNewslist("[{\"id\":\"8\",\"title\":\"新闻\",\"processtime\":\"p\",\"thumb\":\"t.jpg\",\"description\":\"d\"}]");
		assertEquals("8", news.get(0).getId());
		assertEquals("p", news.get(0).getProcesstime());
		assertEquals("t.jpg", news.get(0).getThumb());

		List<NewsImg> imgs = JsonUtils.parseJsonNewsImgs("[{\"id\":\"7\",\"title\":\"图\",\"imgurl\":\"u.jpg\"}]");
		assertEquals("图", imgs.get(0).getTitle());
		assertEquals("u.jpg", imgs.get(0).getImgurl());
	}

	@Test
	public void badOrEmptyInputGivesAnEmptyListNeverNull() {
		// Method references let one loop run every parser over the same five bad inputs.
		List<Function<String, List<?>>> parsers = Arrays.asList(JsonUtils::parseJsonNewsCate, JsonUtils::parseJsonBackStr,
				JsonUtils::parseJsonNewslist, JsonUtils::parseJsonNewsImgs);
		for (Function<String, List<?>> parser : parsers) {
			// The inputs are empty, null, not JSON, a lone object instead of an array, and an
			// unclosed array. Each input is also the assertion message, so a failure names the
			// input that broke it.
			for (String input : Arrays.asList("", null, "not json", "{\"catid\":\"1\"}", "[")) {
				List<?> parsed = parser.apply(input);
				assertNotNull(parsed);
				assertTrue(input, parsed.isEmpty());
			}
		}
	}
}
