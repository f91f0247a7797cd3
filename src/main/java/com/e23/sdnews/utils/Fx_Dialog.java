package com.e23.sdnews.utils;

import android.content.Context;

import com.e23.sdnews.R;

/**
 * The share dialog: one row per place to share to, and cancel.
 */
public class Fx_Dialog extends LayoutDialog {

	public Fx_Dialog(Context context) {
		super(context, R.layout.fxdialog);
	}
}
