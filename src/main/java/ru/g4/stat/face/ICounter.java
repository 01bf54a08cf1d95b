/*
 * Contract for a long counter whose change methods return a long.
 */
package ru.g4.stat.face;

public interface ICounter extends IStatisticObject {

	long inc();

	long inc(long increment);

	long dec();

	long dec(long decrement);

	long getValue();

}
