package ru.g4.stat.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStateMonitor;
import ru.g4.stat.face.IStaticticEventListener;

/**
 * Static registry with one object per name and kind; a name used as counter, parameter and state
 * monitor gives three separate objects.
 */
public abstract class StaticticCore {

	/**
	 * Plain HashMaps; every access is synchronized on the map itself.
	 */
	protected final static Map<String, BasicCounter> counters = new HashMap<String, BasicCounter>();
	protected final static Map<String, BasicParameter> params = new HashMap<String, BasicParameter>();
	protected final static Map<String, BasicStateMonitor> states = new HashMap<String, BasicStateMonitor>();

	/**
	 * Copy-on-write, so the delivery thread can iterate while listeners are added or removed.
	 */
	private final static List<IStaticticEventListener> listeners = new CopyOnWriteArrayList<IStaticticEventListener>();

	public static boolean addListener(IStaticticEventListener listener) {
		// Null is rejected so every entry can be called during delivery.
		if (listener == null)
			throw new NullPointerException();
		return listeners.add(listener);
	}

	public static boolean removeListener(IStaticticEventListener listener) {
		return listeners.remove(listener);
	}

	public static boolean addAllListeners(
			Collection<IStaticticEventListener> listeners) {
		return StaticticCore.listeners.addAll(listeners);
	}

	public static void removeAllListeners() {
		listeners.clear();
	}

	/**
	 * Created on first request; later calls with the same name return the same instance.
	 */
	public static ICounter getCounter(String name) {
		synchronized (counters) {
			BasicCounter c = counters.get(name);
			if (c == null) {
				c = new BasicCounter(name, listener);
				counters.put(name, c);
			}
			return c;
		}
	}

	public static IParameter getParameter(String name) {
		synchronized (params) {
			BasicParameter p = params.get(name);
			if (p == null) {
				p = new BasicParameter(name, listener);
				params.put(name, p);
			}
			return p;
		}
	}

	public static IStateMonitor getStateMonitor(String name) {
		synchronized (states) {
			BasicStateMonitor m = states.get(name);
			if (m == null) {
				m = new BasicStateMonitor(name, listener);
				states.put(name, m);
			}
			return m;
		}
	}

	// forwards every change to the registered listeners on a single background thread
	protected static IStaticticEventListener listener = new IStaticticEventListener() {

		// A single thread runs tasks in submission order, so listeners get each object's changes
		// in the order they happened, off the caller's thread. The thread ends after a second
		// without changes, so it does not keep the JVM running.
		final ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		{
			exec.allowCoreThreadTimeOut(true);
		}

		@Override
		public void onCounterChange(final String name, final long old,
				final long newValue) {
			exec.submit(new Runnable() {
				@Override
				public void run() {
					// The list is read when the task runs, so a listener added after the change
					// but before delivery still gets it. An exception from one listener is printed
					// and the later listeners still get the event.
					for (IStaticticEventListener l : listeners)
						try {
							l.onCounterChange(name, old, newValue);
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
				}
			});
		}

		@Override
		public void onParameterChange(final String name, final Number old,
				final Number newValue) {
			exec.submit(new Runnable() {
				@Override
				public void run() {
					for (IStaticticEventListener l : listeners)
						try {
							l.onParameterChange(name, old, newValue);
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
				}
			});
		}

		@Override
		public void onStateChange(final String name, final Object old,
				final Object newValue) {
			exec.submit(new Runnable() {
				@Override
				public void run() {
					for (IStaticticEventListener l : listeners)
						try {
							l.onStateChange(name, old, newValue);
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
				}
			});
		}

		@Override
		protected void finalize() throws Throwable {
			exec.shutdown();
			super.finalize();
		}

	};

}
