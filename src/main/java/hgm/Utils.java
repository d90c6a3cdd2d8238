package hgm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Utils {
	private static Random random=new Random();

	/**
	 * A random number from a to b-1, so randint(0, list.size()) is a valid index.
	 */
	public static int randint(int a, int b) {
		return a+random.nextInt(b-a);
	}

	/**
	 * A list of the items that can grow.
	 */
	@SafeVarargs
	public static <T> List<T> newList(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}
}
