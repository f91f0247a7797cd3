package com.e23.sdnews.utils;

import android.content.Context;

import com.e23.sdnews.R;

/**
 * The text size dialog: the four sizes, cancel and confirm.
 */
public class ChangeTextsizeDialog extends LayoutDialog {

	public ChangeTextsizeDialog(Context context) {
		super(context, R.layout.textsizeset);
	}
}
