/*
 * A thread-safe long counter: every change runs under the object's lock, keeps the previous value,
 * and sends the old and new value to the listener given at construction. Reads take the same lock.
 */
package ru.g4.stat.base;

import ru.g4.stat.face.BasicStatisticObject;
import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IStaticticEventListener;

public class BasicCounter extends BasicStatisticObject implements ICounter {

	private static final long serialVersionUID = -4968375544572345281L;
	
	private long value;

	protected BasicCounter(String name, IStaticticEventListener listener) {
		super(name, listener);
	}

	@Override
	public synchronized long dec() {
		long old = value;
		value--;
		changeNotify(old);
		return value;
	}

	@Override
	public synchronized long dec(long decrement) {
		// Negates the amount and reuses inc, so dec(5) on 10 passes -5 to inc, leaves 5 and sends
		// one notification.
		return inc(-decrement);
	}

	protected synchronized void setValue(long val) {
		long old = value;
		value = val;
		changeNotify(old);
	}
	
	@Override
	public synchronized long getValue() {
		return value;
	}
	
	@Override
	public synchronized long inc() {
		long old = value;
		value++;
		changeNotify(old);
		return value;
	}

	@Override
	public synchronized long inc(long increment) {
		long old = value;
		value+=increment;
		changeNotify(old);
		return value;
	}

	@Override
	public synchronized void reset() {
		setValue(0);
	}

	/**
	 * Only synchronized methods call this, so value is read under the lock. A null listener skips
	 * notification.
	 */
	private void changeNotify(long old) {
		if (listener != null)
			listener.onCounterChange(getName(), old, value);
	}

	@Override
	public String toString() {
		return "Counter name='" + getName() + "' val=" + getValue();
	}

}
