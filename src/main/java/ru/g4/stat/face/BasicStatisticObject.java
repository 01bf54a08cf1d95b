/*
 * Base for named statistic objects that holds the name and the change listener.
 */
package ru.g4.stat.face;

public abstract class BasicStatisticObject implements IStatisticObject {

	private static final long serialVersionUID = -8896555430205046687L;
	
	private final String name;

	/**
	 * Transient, so a deserialized object has a null listener, which subclasses check before
	 * notifying.
	 */
	protected final transient IStaticticEventListener listener;

	protected BasicStatisticObject(String name,
			IStaticticEventListener listener) {
		this.name = name;
		this.listener = listener;
	}

	@Override
	public String getName() {
		return name;
	}

}
