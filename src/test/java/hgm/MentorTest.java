/*
 * Checks the helpers the conversation tree is built with, on a MentorGirl. atl appends one answer
 * a given number of times, and finishing chains a line, its only reply and a closing line with no
 * replies. The built tree starts from one greeting whose two replies carry weighted answer lists.
 */
package hgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The rules that the conversation rests on, through MentorGirl and Mentor themselves */
public class MentorTest {
	private MentorGirl girl=new MentorGirl();

	@Test
	public void atlAddsTheReplyTimesTimesAndNothingForZeroOrLess() {
		UserSay to=new UserSay("to");
		MentorSay reply=new MentorSay("reply");
		// With times 3 the same object goes in three times, which triples its chance in a random
		// pick; zero and negative counts add nothing.
		girl.atl(3, to, reply);
		assertEquals(3, to.getReplies().size());
		for (MentorSay ms : to.getReplies())
			assertSame(reply, ms);
		girl.atl(0, to, reply);
		girl.atl(-2, to, reply);
		assertEquals(3, to.getReplies().size());
	}

	@Test
	public void finishingBuildsLineOnlyReplyAndClosingLine() {
		MentorSay line=girl.finishing("line", "reply", "end");
		assertEquals("line", line.getText());
		assertEquals(1, line.getReplies().size());
		UserSay reply=line.getReplies().get(0);
		assertEquals("reply", reply.getText());
		assertEquals(1, reply.getReplies().size());
		assertEquals("end", reply.getReplies().get(0).getText());
		assertTrue(reply.getReplies().get(0).getReplies().isEmpty());
	}

	@Test
	public void treeWeightsTheGreetingsReplies() {
		List<MentorSay> first=girl.getFirstSays();
		assertEquals(1, first.size());
		List<UserSay> replies=first.get(0).getReplies();
		assertEquals("I think about skipping sport training today", replies.get(0).getText());
		// 16 and 25 count list entries with repeats, not distinct answers, so they change whenever
		// a weight in the tree changes.
		assertEquals(16, replies.get(0).getReplies().size());
		assertEquals("I am tempted to break my diet", replies.get(1).getText());
		assertEquals(25, replies.get(1).getReplies().size());
	}
}
