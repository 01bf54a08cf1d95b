/*
 * Exercises the three statistic object kinds directly. It checks the values their changing methods
 * return, what reset leaves, that the factory returns one object per name and kind, and that Java
 * serialization restores each object's name and value.
 */
package ru.g4.stat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import ru.g4.stat.base.StaticticCore;
import ru.g4.stat.face.ICounter;
import ru.g4.stat.face.IParameter;
import ru.g4.stat.face.IStateMonitor;
import ru.g4.stat.face.StatisticFactory;

public class StatisticObjectsTest {

	@Test
	public void counterChangesReturnTheValueAfterThem() {
		ICounter c = StatisticFactory.getCounter("objects.counter");
		// Each call returns the value after it: 0+1=1, 1+5=6, 6-1=5, 5-3=2.
		assertEquals(1, c.inc());
		assertEquals(6, c.inc(5));
		assertEquals(5, c.dec());
		assertEquals(2, c.dec(3));
		c.reset();
		assertEquals(0, c.getValue());
	}

	@Test
	public void parameterSetReturnsTheReplacedValue() {
		IParameter p = StatisticFactory.getParameter("objects.param");
		// setValue returns the value it replaced, null on first use; the int 1 comes back as
		// Integer 1.
		assertNull(p.setValue(1));
		assertEquals(1, p.setValue(2.5));
		assertEquals(2.5, p.getValue());
		p.reset();
		assertNull(p.getValue());
	}

	@Test
	public void stateMonitorSetReturnsTheReplacedObject() throws Exception {
		// Three events are expected because reset also fires, reporting busy->null.
		Recorder r = new Recorder("objects.state", 3);
		StaticticCore.addListener(r);
		try {
			IStateMonitor m = StatisticFactory.getStateMonitor("objects.state");
			assertNull(m.setState("idle"));
			assertEquals("idle", m.setState("busy"));
			assertEquals("busy", m.getObject());
			m.reset();
			assertNull(m.getObject());
			assertEquals(asList("objects.state:null->idle", "objects.state:idle->busy",
					"objects.state:busy->null"), r.await());
		} finally {
			StaticticCore.removeListener(r);
		}
	}

	@Test
	public void registryKeepsOneObjectPerNameAndKind() {
		// One name used for three kinds gives three separate objects, each cached by the factory.
		ICounter c = StatisticFactory.getCounter("objects.shared");
		assertSame(c, StatisticFactory.getCounter("objects.shared"));
		IParameter p = StatisticFactory.getParameter("objects.shared");
		assertSame(p, StatisticFactory.getParameter("objects.shared"));
		IStateMonitor m = StatisticFactory.getStateMonitor("objects.shared");
		assertSame(m, StatisticFactory.getStateMonitor("objects.shared"));
		c.inc();
		// Incrementing the counter leaves the same-named parameter and monitor unset.
		assertNull(p.getValue());
		assertNull(m.getObject());
	}

	@Test
	public void objectsAreWrittenAndReadBackWithNameAndValue() throws Exception {
		ICounter c = StatisticFactory.getCounter("objects.written.c");
		c.inc(3);
		IParameter p = StatisticFactory.getParameter("objects.written.p");
		p.setValue(1.5);
		IStateMonitor m = StatisticFactory.getStateMonitor("objects.written.m");
		m.setState("on");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// All three go into one stream and must be read back in the same order.
		out.writeObject(c);
		out.writeObject(p);
		out.writeObject(m);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		ICounter c2 = (ICounter) in.readObject();
		IParameter p2 = (IParameter) in.readObject();
		IStateMonitor m2 = (IStateMonitor) in.readObject();
		assertEquals("objects.written.c", c2.getName());
		assertEquals(3, c2.getValue());
		assertEquals("objects.written.p", p2.getName());
		assertEquals(1.5, p2.getValue());
		assertEquals("objects.written.m", m2.getName());
		assertEquals("on", m2.getObject());
		// The restored copies keep name and value, and reset clears them like the originals.
		c2.reset();
		p2.reset();
		m2.reset();
		assertEquals(0, c2.getValue());
		assertNull(p2.getValue());
		assertNull(m2.getObject());
	}

}
