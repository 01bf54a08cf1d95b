/*
 * Defines a Number-valued statistic, plus generalizers that collect numbers and reduce them to
 * their average, minimum or maximum, falling back to a seed when nothing was added.
 */
package ru.g4.stat.face;

import java.util.ArrayList;
import java.util.List;

public interface IParameter extends IStatisticObject {

	Number getValue();

	Number setValue(Number value);

	interface Generalizer extends Cloneable{
		Generalizer setSeed(Number seed);
		Generalizer add(Number num);
		Number generalize();
		Object clone();
	}
	
	abstract class ListBaseGeneralizer implements Generalizer{
		List<Number> nums = new ArrayList<>();
		/**
		 * Default seed 0.0 is returned when add dropped or got nothing, since nulls are skipped;
		 * setSeed also ignores null.
		 */
		Number seed = 0d;
		@Override
		public Generalizer add(Number num) {
			if (num != null)
				nums.add(num);
			return this;
		}
		@Override
		public Generalizer setSeed(Number seed) {
			if (seed != null)
				this.seed = seed;
			return this;
		}
		@Override
		public Object clone() {return null;}
	}
	
	class Average extends ListBaseGeneralizer{
		@Override
		public Number generalize() {
			if (nums.isEmpty()) return seed;
			double sum = 0;
			for (Number n : nums)
				sum += n.doubleValue();
			// Computed in double, so the numbers 1, 2 and 4 give 7/3, about 2.33.
			return sum / nums.size();
		}
		@Override
		public Object clone() {return new Average();}
	}
	
	class Min extends ListBaseGeneralizer{
		@Override
		public Number generalize() {
			if (nums.isEmpty()) return seed;
			double min = Double.MAX_VALUE;
			for (Number n : nums) {
				double val = n.doubleValue();
				if (val < min)
					min = val;
			}
			return min;
		}
		@Override
		public Object clone() {return new Min();}
	}
	
	class Max extends ListBaseGeneralizer{
		@Override
		public Number generalize() {
			if (nums.isEmpty()) return seed;
			double max = -Double.MAX_VALUE;
			for (Number n : nums) {
				double val = n.doubleValue();
				if (val > max)
					max = val;
			}
			return max;
		}
		@Override
		public Object clone() {return new Max();}
	}
	
}
