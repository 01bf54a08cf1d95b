/*
 * Increments two distinct counters, prints 1 twice, and exits without waiting for the notification
 * thread to idle out.
 */
package test;

import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.StatisticFactory;

public class Main {

	public static void main(String[] args) {
		ICounter c1 = StatisticFactory.getCounter("c");
		ICounter c2 = StatisticFactory.getCounter("c.1");
		c1.inc();
		c2.inc();
		System.out.println(c1.getValue());
		System.out.println(c2.getValue());
		System.exit(0);
	}

}
