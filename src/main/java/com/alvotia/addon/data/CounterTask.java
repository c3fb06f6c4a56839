/*
 * Timer task for the count-up animation: each run adds 10 ms and posts the eased value to the
 * handler, and the run that reaches the duration posts the exact target and cancels the timer.
 */
package com.alvotia.addon.data;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CounterTask extends TimerTask {
	final int duration;
	final Handler handler;
	final int target;
	final Timer timer;
	private int elapsed;

	CounterTask(int duration, Handler handler, int target, Timer timer) {
		super();
		this.duration = duration;
		this.handler = handler;
		this.target = target;
		this.timer = timer;
	}

	@Override
	public void run() {
		elapsed += 10;
		if (elapsed >= duration) {
			Message msg = handler.obtainMessage();
			msg.obj = target;
			handler.sendMessage(msg);
			timer.cancel();

			return;
		}
		// cosine easing from 0 up to target over the duration
		double rad = Math.PI / duration * (elapsed + duration);
		// The angle runs from π to 2π, so target 1000 at the midpoint gives cos(1.5π)=0 and 500;
		// target/2 truncates.
		int value = (int) (target / 2 * Math.cos(rad) + target / 2);

		Message msg = handler.obtainMessage();
		msg.obj = value;
		handler.sendMessage(msg);
	}
}
