/*
 * An immutable EventBus message. Subscribers compare its action string with equals.
 */
package com.news.boost.clean.ass;

/**
 * Carries an action for the accessibility module; "action_open_defailtact" asks AccessibilityGuide
 * to open the details page of the next queued app.
 */
public class EchoEvent {
	private final String action;

	public EchoEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
