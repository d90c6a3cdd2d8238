package hgm;

import java.util.List;

/** Holding logic of one particular mentor
 * 
 *
 */
public abstract class Mentor {
	public abstract List<MentorSay> getFirstSays();

	/** Adds the reply the given number of times, which weights its random choice */
	public void atl(int times, UserSay to, MentorSay reply) {
		// Zero or negative times adds nothing. The same MentorSay object is appended each time.
		while(times > 0){
			times--;
			to.getReplies().add(reply);
		}
	}
}
