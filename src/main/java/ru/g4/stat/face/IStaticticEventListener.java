/*
 * Receives each change as the object's name with its previous and new value.
 */
package ru.g4.stat.face;

public interface IStaticticEventListener {
	
	void onParameterChange(String name, Number old, Number newValue);
	
	void onCounterChange(String name, long old, long newValue);

	void onStateChange(String name, Object old, Object newValue);
	
}
