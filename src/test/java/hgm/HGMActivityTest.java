/*
 * Runs the app end to end under Robolectric. Each test starts the activity from the launcher
 * intent, clicks the views it puts in the options layout, and reads back the output text, the main
 * image, dialogs and started intents. The helpers build on one another: talkToTheEnd clicks the
 * first option until a Button appears, openMenu then clicks that More button, and menuButton reads
 * the resulting grid. The shown image is told apart by the colour of its centre pixel. The stored
 * image index carries over between launches within one test.
 */
package hgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.greystripe.sdk.GSMobileBannerAdView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import gartalor.hgm.R;

/** The jobs of the app, through the activity that the launcher intent starts */
@RunWith(RobolectricTestRunner.class)
public class HGMActivityTest {
	/** The placeholder colours of g1 … g6 */
	private static final int[] IMAGE_COLOURS={Color.rgb(200, 40, 40), Color.rgb(40, 160, 40),
		Color.rgb(40, 70, 200), Color.rgb(220, 180, 30), Color.rgb(150, 50, 170), Color.rgb(30, 170, 180)};
	/**
	 * Three salutations followed by one of two questions; the question marks are escaped because
	 * matches must fit the whole string, and only the second question keeps a trailing space.
	 */
	private static final String GREETING="(Hello! |Hi! |Good morning! )(What's up\\?|How are you\\? )";

	/**
	 * Resolves the launcher activity by class name instead of naming HGMActivity, so the cast
	 * fails if the manifest launches another class. setup runs create, start and resume before the
	 * instance is returned. Calling it again within a test builds a fresh activity that reads
	 * whatever an earlier one saved.
	 */
	private HGMActivity launch() throws Exception {
		Intent intent=RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("gartalor.hgm");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher=(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (HGMActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static LinearLayout options(Activity a) {
		return (LinearLayout) a.findViewById(R.id.optionsLayout);
	}

	/**
	 * Works only while the image view holds a BitmapDrawable; the centre pixel is compared with
	 * IMAGE_COLOURS to tell which image is up.
	 */
	private static int shownColour(Activity a) {
		Bitmap b=((BitmapDrawable) ((ImageView) a.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
		return b.getPixel(b.getWidth()/2, b.getHeight()/2);
	}

	/** Talks along the first reply until the More button shows; returns the closing line */
	private static String talkToTheEnd(Activity a) {
		// The loop ends only when the first option is a Button, which is the More button shown
		// under a closing line; a branch that never closed would keep it clicking.
		while (!(options(a).getChildAt(0) instanceof Button))
			options(a).getChildAt(0).performClick();
		return text(a, R.id.outputText);
	}

	private static LinearLayout openMenu(Activity a) {
		talkToTheEnd(a);
		// Clicking More replaces the options with the menu rows, which are returned.
		options(a).getChildAt(0).performClick();
		return options(a);
	}

	/**
	 * The menu is rows of LinearLayouts inside the options layout: row picks the child row and
	 * column the button in it, with credits and rate in row 0 and previous and next in row 1.
	 */
	private static Button menuButton(Activity a, int row, int column) {
		return (Button) ((LinearLayout) options(a).getChildAt(row)).getChildAt(column);
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling the main looper lets the posted click handling and dismissal run before the test
	 * checks their effects.
	 */
	private static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openShowsStoredImageBannerAndGreeting() throws Exception {
		HGMActivity a=launch();
		assertTrue(a.getApplication() instanceof HGMApplication);
		// With no stored index the first image, IMAGE_COLOURS[0], shows.
		assertEquals(IMAGE_COLOURS[0], shownColour(a));
		assertTrue(a.findViewById(R.id.gsBanner) instanceof GSMobileBannerAdView);
		String greeting=text(a, R.id.outputText);
		assertTrue(greeting, greeting.matches(GREETING));
		// The morning salutation is expected exactly for hours 6 to 11 of the local clock: at
		// 11:59 the hour is 11 and the greeting must start with Good morning, at 12:00 it must
		// not.
		int hour=new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
		assertEquals(greeting, hour>=6 && hour<=11, greeting.startsWith("Good morning! "));
		assertEquals(2, options(a).getChildCount());
		assertEquals("I think about skipping sport training today", ((TextView) options(a).getChildAt(0)).getText());
		assertEquals("I am tempted to break my diet", ((TextView) options(a).getChildAt(1)).getText());
	}

	@Test
	public void replyGetsAWeightedLineWithAlternatingOptionsThenMore() throws Exception {
		HGMActivity a=launch();
		// The first reply leads to one of two weighted answers picked at random, so either is
		// accepted and its own options are checked.
		options(a).getChildAt(0).performClick();
		String line=text(a, R.id.outputText);
		List<String> answers=Arrays.asList("But sweetey, you would look so great with some extra muscles...",
				"Honey, I have a question. Do you prefer girls who look good?");
		assertTrue(line, answers.contains(line));
		// The Honey line offers three replies whose text colours alternate by position: positions
		// 0 and 2 share one shade, position 1 has the other.
		if (line.startsWith("Honey")) {
			assertEquals(3, options(a).getChildCount());
			assertEquals(Color.rgb(100, 100, 150), ((TextView) options(a).getChildAt(0)).getCurrentTextColor());
			assertEquals(Color.rgb(120, 120, 150), ((TextView) options(a).getChildAt(1)).getCurrentTextColor());
			assertEquals(Color.rgb(100, 100, 150), ((TextView) options(a).getChildAt(2)).getCurrentTextColor());
		} else {
			assertEquals(1, options(a).getChildCount());
		}
		// Both paths end on a closing line with no replies, which shows only the More button.
		String end=talkToTheEnd(a);
		assertTrue(end, Arrays.asList("Wonderful :)", ":-)").contains(end));
		assertEquals(1, options(a).getChildCount());
		assertEquals("More", ((Button) options(a).getChildAt(0)).getText());
	}

	@Test
	public void moreOpensTheMenu() throws Exception {
		HGMActivity a=launch();
		assertEquals(2, openMenu(a).getChildCount());
		assertEquals("Image credits", menuButton(a, 0, 0).getText());
		assertEquals("Rate", menuButton(a, 0, 1).getText());
		assertEquals("Previous image", menuButton(a, 1, 0).getText());
		assertEquals("Next image", menuButton(a, 1, 1).getText());
	}

	@Test
	public void imageCreditsNameTheShownImageAndLinkToIt() throws Exception {
		HGMActivity a=launch();
		openMenu(a);
		menuButton(a, 0, 0).performClick();
		AlertDialog d=latestDialog();
		// The first image's credit shows first, and the neutral button only closes the dialog.
		assertEquals("Current image credited to artist-one.example", shadowOf(d).getMessage());
		click(d, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(d.isShowing());

		// Next moves to the second image, and the credit message follows the image now shown.
		menuButton(a, 1, 1).performClick();
		menuButton(a, 0, 0).performClick();
		d=latestDialog();
		assertEquals("Current image credited to freerangestock.com", shadowOf(d).getMessage());
		// The positive button opens the credited page with a view intent.
		click(d, DialogInterface.BUTTON_POSITIVE);
		Intent site=shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://freerangestock.com/details.php?gid=42&sgid=&pid=15570", site.getDataString());
	}

	@Test
	public void rateOpensTheMarket() throws Exception {
		HGMActivity a=launch();
		openMenu(a);
		// Rate starts a view intent for the market page of the app's own package.
		menuButton(a, 0, 1).performClick();
		Intent rate=shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=gartalor.hgm", rate.getDataString());
	}

	@Test
	public void previousAndNextWrapAndTheIndexIsSaved() throws Exception {
		HGMActivity a=launch();
		openMenu(a);
		// Previous from index 0 wraps to the last index, 5, and Next from 5 wraps back to 0.
		menuButton(a, 1, 0).performClick();
		assertEquals(IMAGE_COLOURS[5], shownColour(a));
		menuButton(a, 1, 1).performClick();
		assertEquals(IMAGE_COLOURS[0], shownColour(a));
		menuButton(a, 1, 1).performClick();
		menuButton(a, 1, 1).performClick();
		assertEquals(IMAGE_COLOURS[2], shownColour(a));
		// A fresh launch also shows index 2, so each move saves the index and the start reads it.
		assertEquals(IMAGE_COLOURS[2], shownColour(launch()));
		// Three steps back from 2 pass 1 and 0 and wrap to 5, which the next launch shows too.
		menuButton(a, 1, 0).performClick();
		menuButton(a, 1, 0).performClick();
		menuButton(a, 1, 0).performClick();
		assertEquals(IMAGE_COLOURS[5], shownColour(launch()));
	}

	@Test
	public void storedIndexOutOfRangeOpensTheFirstImage() throws Exception {
		HGMActivity a=launch();
		// Index 6 is one past the last of six images, written under the key the activity reads
		// from its private preferences; the next launch falls back to index 0.
		a.getPreferences(Activity.MODE_PRIVATE).edit().putInt("image", 6).commit();
		assertEquals(IMAGE_COLOURS[0], shownColour(launch()));
	}

	@Test
	public void backRestartsOffTheOpeningLineAndFinishesOnIt() throws Exception {
		HGMActivity a=launch();
		// Back after a reply returns to the opening line with its two options instead of closing;
		// back on the opening line finishes the activity.
		options(a).getChildAt(1).performClick();
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertTrue(text(a, R.id.outputText).matches(GREETING));
		assertEquals(2, options(a).getChildCount());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void showAlertInBothForms() throws Exception {
		launch();
		HGMActivity.showAlert("Title", "Message", null);
		AlertDialog d=latestDialog();
		assertEquals("Title", shadowOf(d).getTitle());
		assertEquals("Message", shadowOf(d).getMessage());
		// The short form gives the dialog a neutral Ok button.
		assertEquals("Ok", d.getButton(DialogInterface.BUTTON_NEUTRAL).getText());

		// One-element arrays let the anonymous listeners leave results that the test reads
		// afterwards.
		final boolean[] ok={false};
		// The longer form takes the button label and a listener that the neutral button runs.
		HGMActivity.showAlert("T", "M", "Fine", null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ok[0]=true;
			}
		});
		d=latestDialog();
		assertEquals("Fine", d.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		click(d, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ok[0]);
	}

	@Test
	public void promtForTextFiltersAndHandsOnTheTextOrNull() throws Exception {
		launch();
		final String[] got={"unset"};
		HGMActivity.InputGetter getter=new HGMActivity.InputGetter() {
			@Override
			public void inputReceived(String s) {
				got[0]=s;
			}
		};
		// The first argument caps the input at five characters, and the field also drops digits:
		// abcdefgh is cut to abcde, and An 1a loses the 1 but keeps the space.
		HGMActivity.promtForText(5, "Your name?", "Name", null, getter);
		AlertDialog d=latestDialog();
		EditText input=(EditText) shadowOf(d).getView();
		input.setText("abcdefgh");
		assertEquals("abcde", input.getText().toString());
		input.setText("An 1a");
		assertEquals("An a", input.getText().toString());
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("An a", got[0]);

		// A second prompt closed with the negative button hands on null, replacing the earlier An
		// a.
		HGMActivity.promtForText(5, "Your name?", "Name", null, getter);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(got[0]);
	}

	@Test
	public void yesNoRunsTheListenerOnlyForYes() throws Exception {
		launch();
		final int[] yes={0};
		DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				yes[0]++;
			}
		};
		// The listener runs only for the positive button: negative leaves the count at 0, positive
		// raises it to 1.
		HGMActivity.yesNo("Sure?", "Ask", null, listener);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, yes[0]);
		HGMActivity.yesNo("Sure?", "Ask", null, listener);
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, yes[0]);
	}

	@Test
	@Config(qualifiers="w400dp-h600dp-hdpi")
	public void screenSizeInPixels() throws Exception {
		launch();
		// The qualifiers give 400 by 600 dp at hdpi, a scale of 1.5, so the sizes come back in
		// pixels: 400 × 1.5 = 600 wide, 600 × 1.5 = 900 high.
		assertEquals(600, HGMActivity.getWidth());
		assertEquals(900, HGMActivity.getHeight());
	}

	@Test
	public void soundsLoadOnceAndPlay() throws Exception {
		launch();
		// The first call loads the raw resource into the pool and records its pool id in
		// soundsMap; the second reuses that id without loading again.
		MusicManager.playInMap(R.raw.attr);
		int poolId=MusicManager.soundsMap.get(R.raw.attr);
		MusicManager.playInMap(R.raw.attr);
		MusicManager.play(poolId);
		// All three plays, two through the map and one by pool id, are recorded against the same
		// resource and sound id.
		List<ShadowSoundPool.Playback> played=shadowOf(MusicManager.pool).getResourcePlaybacks(R.raw.attr);
		assertEquals(3, played.size());
		for (ShadowSoundPool.Playback p : played)
			assertEquals(poolId, p.soundId);

		// The music flag reads back whatever was last set.
		MusicManager.setPlayMusic(false);
		assertFalse(MusicManager.isPlayMusic());
		MusicManager.setPlayMusic(true);
		assertTrue(MusicManager.isPlayMusic());
	}
}
