// Stand-in for the kuklu SDK's NativeAdRequest (a loaded native ad): an "Ad" placeholder that reports clicks.
package com.kuklu.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdRequest {
	public interface EventListener {
		void onClick(View view);
	}

	private EventListener listener;

	public void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	/**
	 * A stand-in ad has no renderer registered.
	 */
	public AdRenderer getRenderer() {
		return null;
	}

	public View createView(Context context, ViewGroup parent) {
		return new TextView(context);
	}

	public void prepare(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}

	public void renderView(View view) {
		((TextView) view).setText("Ad");
	}
}
