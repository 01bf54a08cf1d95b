/*
 * Contract for a statistic that holds any state object.
 */
package ru.g4.stat.face;

public interface IStateMonitor extends IStatisticObject {

	Object setState(Object state);
	
	Object getObject();
	
}
