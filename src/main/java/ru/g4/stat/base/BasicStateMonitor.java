/*
 * Holds any state object and replaces it under the object's lock, sending the old and new state to
 * the listener and returning the previous state.
 */
package ru.g4.stat.base;

import ru.g4.stat.face.BasicStatisticObject;
import ru.g4.stat.face.IStateMonitor;
import ru.g4.stat.face.IStaticticEventListener;

public class BasicStateMonitor extends BasicStatisticObject implements IStateMonitor {

	private static final long serialVersionUID = -4678605192487043443L;

	private Object state = null;

	protected BasicStateMonitor(String name,
			IStaticticEventListener listener) {
		super(name, listener);
	}

	@Override
	public synchronized Object getObject() {
		return state;
	}

	@Override
	public synchronized Object setState(Object state) {
		Object old = this.state;
		this.state = state;
		if (listener != null)
			listener.onStateChange(getName(), old, state);
		return old;
	}

	@Override
	public void reset() {
		// Resets to null, which also notifies the listener.
		setState(null);
	}

}
