/*
 * Builds a fresh conversation tree on every getFirstSays call. The tree has a greeting chosen by
 * random draws and the hour, two user replies, and mentor answers weighted by adding them several
 * times with atl. finishing makes a three-step ending: a mentor line, one user reply, and a
 * closing mentor line with no replies, which brings up the More button.
 */
package hgm;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Creating logic for girl
 * 
 *
 */
public class MentorGirl extends Mentor {
	@Override
	public List<MentorSay> getFirstSays() {
		GregorianCalendar c = new GregorianCalendar();
		int hour=c.get(Calendar.HOUR_OF_DAY);

		String say;
		if(Utils.randint(0, 100)<50)
			say="Hello! ";
		else
			say="Hi! ";
		// Hours 6 through 11 replace the random Hello/Hi with "Good morning! ", so at 11 the
		// greeting is "Good morning!" and at 12 it is Hello or Hi.
		if(hour>=6 && hour<=11)
			say="Good morning! ";
		
		if(Utils.randint(0, 100)<50)
			say+="What's up?";
		else
			say+="How are you? ";
			
		MentorSay sayGreet=new MentorSay(say);
		
		UserSay misssport=new UserSay("I think about skipping sport training today");
		UserSay diet=new UserSay("I am tempted to break my diet");
		sayGreet.setReplies(Utils.newList(misssport, diet));
		
		
		// Each finishing call makes one node, and atl adds that same node 15 times.
		atl(15, misssport, finishing(
				"But sweetey, you would look so great with some extra muscles..."
				,"You think so? I will do some awesome training then."
				,"Wonderful :)"
				));

		atl(15, diet, finishing(
				"Oh, I know that diet is not easy, but please keep on... for me!"
				,"Thanks, you are an inspiration! I will hold on"
				,"I know you can!"
				));

		// diet now holds 25 entries: 15 of the first ending and 10 of this one.
		atl(10, diet, finishing(
				"It's a hard diet, isn't it? I wish you succeed in following it though!"
				,"Thanks, you are an inspiration! I will hold on"
				,"Good luck!"
				));

		MentorSay questionLooks=new MentorSay("Honey, I have a question. Do you prefer girls who look good?");
		// misssport ends up with 16 entries: 15 copies of the training ending and one
		// questionLooks.
		atl(1, misssport, questionLooks);
		
		UserSay looksSure=new UserSay("Of course!");
		UserSay looksYes=new UserSay("Yes, but other qualities matter too");
		UserSay looksNo=new UserSay("No, I do not care about looks.");
		
		questionLooks.setReplies(looksNo, looksYes,looksSure);
		MentorSay finishingYesLooks=finishing(
				"Well, girls are also attracted to guys who have a good figure. You can have one too!"
				,"That is true. I will do that workout! Thanks for the encouragement!"
				,":-)"
				);			
		// looksSure and looksYes share one ending node, and each has it as its only entry.
		atl(1, looksSure, finishingYesLooks);
		atl(1, looksYes, finishingYesLooks);
		atl(1, looksNo, finishing(
				"Good for you! But most girls do want their guy to be attractive"
				,"Yeah, you are right... and sport is also good for health"
				,":-)"
				));

		return Utils.newList(sayGreet);
	}
	
	public MentorSay finishing(String mS, String onlyReply, String theEnd) {
		// The closing MentorSay gets no replies, so showing it ends the branch.
		MentorSay finishing=new MentorSay(mS);

		UserSay onlySay=new UserSay(onlyReply);
		finishing.setReplies(onlySay);
		onlySay.setReplies(new MentorSay(theEnd));
		return finishing;		
	}
	
	
}
