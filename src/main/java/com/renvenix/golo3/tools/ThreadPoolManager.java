package com.renvenix.golo3.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Named thread pools: getInstance(name) gives the pool for that name, made on first use. Tasks
 * started on a pool can be cancelled together with cancelTaskThreads(name, ...); release() shuts
 * every pool down (on logout).
 */
public class ThreadPoolManager {
	private static final Map<String, ThreadPoolManager> pools = new HashMap<String, ThreadPoolManager>();

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final LinkedList<Future<?>> tasks = new LinkedList<Future<?>>();

	private ThreadPoolManager() {
	}

	public static synchronized ThreadPoolManager getInstance(String name) {
		ThreadPoolManager pool = pools.get(name);
		if (pool == null) {
			pool = new ThreadPoolManager();
			pools.put(name, pool);
		}
		return pool;
	}

	public void startTaskThread(Runnable task) {
		synchronized (tasks) {
			for (Iterator<Future<?>> it = tasks.iterator(); it.hasNext();) {
				if (it.next().isDone()) {
					it.remove();
				}
			}
			tasks.add(executor.submit(task));
		}
	}

	/**
	 * Cancels the tasks of the pool called name that have not finished. Those not yet started
	 * never run; with mayInterrupt the running ones are interrupted (they check
	 * Thread.currentThread().isInterrupted()).
	 */
	public void cancelTaskThreads(String name, boolean mayInterrupt) {
		ThreadPoolManager pool;
		synchronized (ThreadPoolManager.class) {
			pool = pools.get(name);
		}
		if (pool != null) {
			synchronized (pool.tasks) {
				for (Future<?> task : pool.tasks) {
					task.cancel(mayInterrupt);
				}
				pool.tasks.clear();
			}
		}
	}

	public static synchronized void release() {
		for (ThreadPoolManager pool : pools.values()) {
			pool.executor.shutdownNow();
		}
		pools.clear();
	}
}
