package com.e23.sdnews.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.e23.sdnews.R;

/**
 * The share dialog: one row per place to share to, and cancel.
 */
public class Fx_Dialog extends Dialog {

	private final View customView;

	public Fx_Dialog(Context context) {
		super(context);
		customView = LayoutInflater.from(context).inflate(R.layout.fxdialog, null);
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
