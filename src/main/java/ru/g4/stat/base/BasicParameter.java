/*
 * Holds a nullable Number under the object's lock, sends the old and new value to the listener on
 * each replacement, and returns the replaced value.
 */
package ru.g4.stat.base;

import ru.g4.stat.face.BasicStatisticObject;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStaticticEventListener;

public class BasicParameter extends BasicStatisticObject implements IParameter {

	private static final long serialVersionUID = -7819345814465795895L;
	
	private Number seed = null;

	protected BasicParameter(String name, IStaticticEventListener listener) {
		super(name, listener);
	}

	@Override
	public synchronized Number getValue() {
		return seed;
	}

	@Override
	public synchronized Number setValue(Number value) {
		Number old = seed;
		seed = value;
		if (listener != null)
			listener.onParameterChange(getName(), old, value);
		return old;
	}

	@Override
	public void reset() {
		// Resets to null, so listeners see the old value paired with null.
		setValue(null);
	}

}
