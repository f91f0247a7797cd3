package com.e23.sdnews.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.e23.sdnews.R;

/**
 * The text size dialog: the four sizes, cancel and confirm.
 */
public class ChangeTextsizeDialog extends Dialog {

	private final View customView;

	public ChangeTextsizeDialog(Context context) {
		super(context);
		customView = LayoutInflater.from(context).inflate(R.layout.textsizeset, null);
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
