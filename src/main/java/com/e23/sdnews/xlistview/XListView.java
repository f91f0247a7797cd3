/*
 * Turns half of each move's finger travel into header height or footer bottom padding in
 * onTouchEvent. On release it either springs them back or, past pullDistance, calls startRefresh
 * or startLoadMore. Those set a busy flag that blocks further pulls at that end and call the
 * listener. The caller's stopRefresh or stopLoadMore clears the flag and collapses the view.
 */
package com.e23.sdnews.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e23.sdnews.R;

/**
 * A ListView with pull to refresh and load more. Pulling the list down at its top past a set
 * distance and letting go calls onRefresh; tapping the footer, or pulling the list up at its end past
 * that distance, calls onLoadMore. stopRefresh and stopLoadMore put the header and footer back.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far, in dp, the header or footer must be pulled before letting go starts a load. */
	private static final int PULL_DP = 60;
	/** The header and footer move by this share of the finger's travel. */
	private static final float PULL_RATIO = 0.5f;

	private IXListViewListener listener;
	/**
	 * PULL_DP in pixels, computed once; for example, 60 dp is 120 px at density 2.
	 */
	private final int pullDistance;

	/** The header's content, whose height follows the pull; the header itself wraps it. */
	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ImageView headerArrow;
	private final ProgressBar headerProgress;

	private final View footer;
	private final View footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;

	/**
	 * -1 means no gesture is being tracked. The next event of any kind reseeds it, so a move with
	 * no down before it gives a delta of 0.
	 */
	private float lastY = -1;
	/**
	 * Bottom padding, in px, that the current upward pull has added to the footer; it is never
	 * negative.
	 */
	private int footerPull;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean pullLoadEnable;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (PULL_DP * getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// Added as a non-selectable header, so it is adapter position 0 and item clicks pass it
		// by.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// As a footer it is the adapter's last position. Its tap goes through startLoadMore, which
		// ignores it while loading is disabled.
		addFooterView(footer, null, false);
		// Starts with load more disabled and the footer content hidden; the footer row itself
		// stays in the list.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** Shows the footer, and lets it load more, or hides it. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.INVISIBLE);
			headerArrow.setVisibility(View.VISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
		// Collapses the header even when no refresh was running, which also undoes a partial pull.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerProgress.setVisibility(View.INVISIBLE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
		setFooterPull(0);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setFooterText(String text) {
		footerHint.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only half the finger travel counts: a move from y 10 to y 200 gives a delta of 95.
			int delta = (int) ((ev.getRawY() - lastY) * PULL_RATIO);
			lastY = ev.getRawY();
			int headerHeight = headerContent.getLayoutParams().height;
			// The header takes the move only when the list is at its top and not refreshing. The
			// finger must also be pulling down, or the header must already be open, so pushing up
			// shrinks it. Returning true keeps the list from scrolling meanwhile.
			if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || delta > 0)) {
				setHeaderHeight(headerHeight + delta);
				headerHint.setText(headerHeight + delta > pullDistance ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			// The footer grows by minus delta, so a 30 px upward move (delta -30) adds 30 px of
			// padding. Unlike the header case, the list still receives the move.
			if (pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || delta < 0)) {
				setFooterPull(footerPull - delta);
				footerHint.setText(footerPull > pullDistance ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		// Any other action, such as up or cancel, ends the gesture and settles both pulls.
		default:
			lastY = -1;
			if (!refreshing && headerContent.getLayoutParams().height > 0) {
				if (headerContent.getLayoutParams().height > pullDistance) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerPull > 0) {
				// The decision is read before setFooterPull(0) resets footerPull.
				boolean load = footerPull > pullDistance;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		// The header is held open at exactly pullDistance until stopRefresh.
		setHeaderHeight(pullDistance);
		headerArrow.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Both the footer tap and a long pull-up come here, so both are ignored while loading is
		// disabled or a load is already running.
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.loadmoretxtb);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContent.getLayoutParams();
		// Clamped at 0, so pushing up past closed leaves the header closed instead of at a
		// negative height.
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	private void setFooterPull(int pull) {
		footerPull = Math.max(0, pull);
		footer.setPadding(0, 0, 0, footerPull);
	}
}
