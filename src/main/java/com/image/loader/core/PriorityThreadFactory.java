/*
 * Thread factory for executors. Each factory takes the next number from a process-wide counter
 * when it is constructed, and each thread it creates takes the next number from that factory's own
 * counter.
 */
package com.image.loader.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates non-daemon threads of the given priority, named prefix + pool number + thread number.
 */
class PriorityThreadFactory implements ThreadFactory {

	private static final AtomicInteger poolNumber = new AtomicInteger(1);

	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final String namePrefix;
	private final int threadPriority;

	PriorityThreadFactory(int threadPriority, String threadNamePrefix) {
		this.threadPriority = threadPriority;
		// With the prefix "pool-", the first factory names its threads "pool-1-thread-1",
		// "pool-1-thread-2", and so on.
		namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
		t.setDaemon(false);
		t.setPriority(threadPriority);
		return t;
	}
}
