package com.e23.sdnews;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does: the news-server stand-in on a free loopback port, then the launcher
 * MainActivity, and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppRun.server();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.waitFor(() -> !AppRun.titles(AppRun.list(activity, 0)).isEmpty());

		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		StringBuilder screen = new StringBuilder("\n== tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			screen.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
		}
		ListView list = AppRun.list(activity, 0);
		screen.append("\n== list of the first tab:");
		for (String title : AppRun.titles(list)) {
			screen.append("\n  ").append(title);
		}
		System.out.println(screen.append("\n"));
	}
}
