package hgm;

import java.util.List;

/** One reply of the user, with the mentor's possible answers to it
 * 
 *
 */
public class UserSay {
	private String text;
	/**
	 * Starts empty and grows with Mentor.atl; an answer added n times is picked n times as often.
	 */
	private List<MentorSay> replies=Utils.newList();

	public UserSay(String text) {
		this.text=text;
	}

	public String getText() {
		return text;
	}

	public List<MentorSay> getReplies() {
		return replies;
	}

	public void setReplies(MentorSay... replies) {
		this.replies=Utils.newList(replies);
	}
}
