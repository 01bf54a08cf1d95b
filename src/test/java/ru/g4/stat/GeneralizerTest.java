/*
 * Checks the Average, Min and Max generalizers: they fold added numbers and skip null, return the
 * seed when nothing was added, and clone into a fresh empty instance of the same class.
 */
package ru.g4.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import ru.g4.stat.face.IParameter.Average;
import ru.g4.stat.face.IParameter.Generalizer;
import ru.g4.stat.face.IParameter.Max;
import ru.g4.stat.face.IParameter.Min;

public class GeneralizerTest {

	@Test
	public void foldsTheAddedNumbersSkippingNull() {
		// Once numbers are added the seed is not counted: (2 + 4) / 2 = 3.0.
		assertEquals(3.0, new Average().setSeed(6).add(2).add(null).add(4).generalize());
		assertEquals(-1.0, new Min().add(5).add(-1).add(null).add(3.5).generalize());
		assertEquals(5.0, new Max().add(-5).add(5).add(null).add(3.5).generalize());
	}

	@Test
	public void seedComesBackWhenNothingWasAdded() {
		assertEquals(0d, new Average().generalize());
		assertEquals(0d, new Min().setSeed(null).add(null).generalize());
		// The seed comes back as given, here the Integer 7 rather than a double.
		assertEquals(7, new Max().setSeed(7).generalize());
		assertEquals(6, new Average().setSeed(6).generalize());
	}

	@Test
	public void cloneGivesANewEmptyGeneralizerOfTheSameKind() {
		for (Generalizer g : new Generalizer[] { new Average(), new Min(), new Max() }) {
			g.setSeed(9).add(1);
			Object copy = g.clone();
			assertNotSame(g, copy);
			assertEquals(g.getClass(), copy.getClass());
			// Neither seed 9 nor the added 1 carries over, so the copy yields the default 0d.
			assertEquals(0d, ((Generalizer) copy).generalize());
		}
	}

}
