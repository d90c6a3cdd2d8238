package hgm;

/** Exception happened because of error in game
 * 
 *
 */
public class HGMException extends Exception {
	/**
	 * The cause becomes the exception message describing the game error.
	 */
	public HGMException(String cause) {
		super(cause);
	}
}
