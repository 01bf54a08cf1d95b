/*
 * Public entry point that hands each lookup to StaticticCore, which returns the object already
 * registered under the name or creates and registers one.
 */
package ru.g4.stat.face;

import ru.g4.stat.base.StaticticCore;

public abstract class StatisticFactory {
	
	public static ICounter getCounter(String name){
		return StaticticCore.getCounter(name);
	}

	public static IParameter getParameter(String name){
		return StaticticCore.getParameter(name);
	}

	public static IStateMonitor getStateMonitor(String name){
		return StaticticCore.getStateMonitor(name);
	}
	
}
