package hgm;

import java.util.List;

/** One line of the mentor, with the user's possible replies to it
 * 
 *
 */
public class MentorSay {
	private String text;
	/**
	 * Empty for a closing line, which the screen answers with a More button.
	 */
	private List<UserSay> replies=Utils.newList();

	public MentorSay(String text) {
		this.text=text;
	}

	public String getText() {
		return text;
	}

	public List<UserSay> getReplies() {
		return replies;
	}

	public void setReplies(List<UserSay> replies) {
		this.replies=replies;
	}

	public void setReplies(UserSay... replies) {
		setReplies(Utils.newList(replies));
	}
}
