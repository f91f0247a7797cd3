package com.e23.sdnews.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog that shows one layout. The layout is inflated at once, so that its views can be found
 * through getCustomView(); it becomes the content when the dialog is first shown, so that window
 * features can still be requested before show().
 */
public class LayoutDialog extends Dialog {

	private final View customView;

	public LayoutDialog(Context context, int layoutId) {
		super(context);
		customView = LayoutInflater.from(context).inflate(layoutId, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(customView);
	}

	public View getCustomView() {
		return customView;
	}
}
