/*
 * Common contract: a named, serializable statistic that can be reset.
 */
package ru.g4.stat.face;

import java.io.Serializable;

public interface IStatisticObject extends Serializable{

	String getName();
	
	void reset();
	
}
