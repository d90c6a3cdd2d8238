/*
 * Runs the conversation screen: a background image, the mentor's current line and a column of
 * tappable user replies. The Mentor supplies a tree of MentorSay and UserSay nodes. start shows an
 * opening line, and tapping a reply shows one of that reply's follow-up lines, picked at random. A
 * line with no replies offers a More button, which leads to buttons for image credits, rating and
 * changing the image. The chosen image index is kept in the activity's private preferences under
 * "image" and restored at launch, and static helpers build dialogs through the instance saved in
 * onCreate.
 */
package hgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.greystripe.sdk.GSMobileBannerAdView;
import com.greystripe.sdk.GSSdkInfo;

import java.util.List;

import gartalor.hgm.R;

/**Main activity: shows the mentor's image, her lines and the user's reply options
 * 
 */
public class HGMActivity extends Activity {
	private ImageView girlImageView;
	private TextView outputTextView;
	private LinearLayout optionsLayout;
	/**
	 * Index shared by images, credits and creditsLink; the three arrays are parallel with six
	 * entries each, so any index from 0 to 5 is valid for all of them.
	 */
	private int prefImage;
	private int[] images;
	private String credits[];
	private String creditsLink[];
	/**
	 * Set in onCreate and read by getI and by the static dialog and display helpers; it is null
	 * until onCreate runs.
	 */
	private static HGMActivity instance;
	private Mentor mentor;
	/**
	 * Alternates the text colour of consecutive reply options; mentorSay resets it to true, so
	 * each list starts with the same colour.
	 */
	private boolean oddOption=true;
	/**
	 * True while the opening line is on screen; userSay clears it, and onBackPressed uses it to
	 * choose between leaving and restarting.
	 */
	private boolean start=true;
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else, because getI() serves as the context for buttons and
        // dialogs and must not be null.
        instance=this;
        setContentView(R.layout.main);
        girlImageView=(ImageView) findViewById(R.id.mainImage);
        outputTextView=(TextView) findViewById(R.id.outputText);
        optionsLayout=(LinearLayout) findViewById(R.id.optionsLayout);
        
        // Asks the layout's banner ad view for a new ad, then logs the ad SDK's hashed device id
        // under an empty tag.
        GSMobileBannerAdView myBannerAd = (GSMobileBannerAdView) findViewById(R.id.gsBanner);
        myBannerAd.refresh();
        Log.d("", String.format("Greystripe device ID: %s",
                GSSdkInfo.getHashedDeviceId(this))
        );
        
        // Restores the last chosen image; the default is 0 when nothing has been saved.
        prefImage=getPreferences(MODE_PRIVATE).getInt("image", 0);
        images=new int[]{R.drawable.g1, R.drawable.g2, R.drawable.g3, 
        		R.drawable.g4, R.drawable.g5, R.drawable.g6};
        credits=new String[]{
        			"artist-one.example", "freerangestock.com", "freerangestock.com", 
        			"Sam Rivers", "Alex Morgan", "Alex Morgan"
        			};
        creditsLink=new String[]{
        			"http://artist-one.example/art/Open-334374223",
	                "http://freerangestock.com/details.php?gid=42&sgid=&pid=15570",
	                "http://freerangestock.com/",
	                "http://sam-rivers.example/photos/",
	                "http://alex-morgan.example/photos/",
	                "http://alex-morgan.example/photos/"
        };
        // A saved index past the end, for example 7 with six images, falls back to the first
        // image.
        if(prefImage>=images.length)
        	prefImage=0;
        
        Bitmap im = HGMApplication.getImage(images[prefImage]);
        girlImageView.setImageBitmap(im);
        	
        outputTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        outputTextView.setTextSize(16);
        
        // The mentor has to exist before start() asks it for opening lines.
        mentor=new MentorGirl();
        start();
    }

	public void start() {
		this.start=true;
		List<MentorSay> list=mentor.getFirstSays();
		// MentorGirl returns a one-element list, so with it the only valid index is 0.
		int i=Utils.randint(0, list.size());
		MentorSay ms=list.get(i);
		mentorSay(ms);
	}
	/**
	 * Replaces the text and the whole option list, so replies belonging to earlier lines can no
	 * longer be tapped.
	 */
	private void mentorSay(MentorSay ms) {
		outputTextView.setText(ms.getText());
		optionsLayout.removeAllViews();
		// Reset here so the first option of every line gets the same colour.
		oddOption=true;
		for (final UserSay userSay : ms.getReplies()) {
			optionsLayout.addView(createOption(userSay));
		}
		// A line with no replies ends its branch; the More button replaces the reply list with the
		// extra menu.
		if(ms.getReplies().isEmpty()){
			Button b=new Button(getI());
			optionsLayout.addView(b);
			b.setText("More");
			b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					moreClicked();					
				}
			});
		}
	}
	/**
	 * Replaces the options with two rows of two buttons: credits and rate, then previous and next
	 * image. All four share one LayoutParams with width 0 and weight 1, so each pair splits its
	 * row evenly.
	 */
	protected void moreClicked() {
		optionsLayout.removeAllViews();
		LinearLayout ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.addView(ll);
		
		Button imageCreds=new Button(getI());
		imageCreds.setText("Image credits");
		LayoutParams lp=new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight=1;
		imageCreds.setLayoutParams(lp );
		imageCreds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Read at click time, so the dialog names the image currently shown, including
				// after previous or next was tapped.
				String credit = credits[prefImage];
				final String creditLink = creditsLink[prefImage];
				OnClickListener onOkListener=new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//do nothing
					}
				};
				OnClickListener onLinkListener=new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the credit page of the current image with whatever app handles the
						// URL.
						Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(creditLink));
						startActivity(browserIntent);					
					}

				};
				new Builder(instance)
					.setTitle("Image credit")
					.setMessage("Current image credited to "+credit)
					.setNeutralButton("OK", onOkListener )
					.setPositiveButton("Go to site", onLinkListener)
					.show();				
			}			
		});
		ll.addView(imageCreds);
		
		Button rateButton=new Button(getI());
		rateButton.setText("Rate");
		rateButton.setLayoutParams(lp);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=gartalor.hgm"));
				startActivity(intent);					
			}
		});
		ll.addView(rateButton);
		
		ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.addView(ll);
		
		
		Button prevImage=new Button(getI());
		ll.addView(prevImage);
		prevImage.setLayoutParams(lp );
		prevImage.setText("Previous image");
		prevImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Wraps backwards: from index 0 it goes to 5, the last image.
				prefImage--;
				if(prefImage<0)
					prefImage=images.length-1;
				changePrefImage();
			}
		});
		
		Button nextImage=new Button(getI());
		ll.addView(nextImage);
		nextImage.setLayoutParams(lp );
		nextImage.setText("Next image");
		nextImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Wraps forwards: from 5 it returns to 0.
				prefImage++;
				if(prefImage>=images.length)
					prefImage=0;
				changePrefImage();
			}
		});
	}
	/**
	 * Saves the index before redrawing, so onCreate shows this image at the next launch; commit
	 * writes synchronously.
	 */
	private void changePrefImage() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("image", prefImage);
		edit.commit();
		Bitmap im = HGMApplication.getImage(images[prefImage]);
		girlImageView.setImageBitmap(im);
	}
	private void userSay(UserSay userSay) {
		// Once the user leaves the opening line, Back returns to start() instead of closing the
		// activity.
		start=false;
		List<MentorSay> repliesList = userSay.getReplies();
		// The list can hold the same MentorSay several times through Mentor.atl, so a line's share
		// of the entries sets how likely it is to be picked.
		int i = Utils.randint(0, repliesList.size());
		MentorSay mentorSay = repliesList.get(i);
		mentorSay(mentorSay);
	}
	/**
	 * Builds one tappable reply, 60 pixels high, whose colour depends on oddOption. The flag is
	 * flipped after each call so that neighbouring options differ.
	 */
	public TextView createOption(final UserSay userSay) {
		TextView tv=new TextView(getApplicationContext());
		tv.setText(userSay.getText());
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize(16);
		tv.setHeight(60);
		// The first option gets rgb(100,100,150), the second rgb(120,120,150), and the third the
		// first colour again.
		if(oddOption){
			tv.setTextColor(Color.rgb(100, 100, 150));
		}else{
			tv.setTextColor(Color.rgb(120, 120, 150));
		}
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userSay(userSay);
			}
		});
		oddOption=!oddOption;
		return tv;
	}

	
	/**
	 * Returns the activity saved in onCreate, or null before that.
	 */
	public static HGMActivity getI() {
		return instance;
	}
	

    public static void showAlert(String title, String s, String okText) {
    	// The no-op listener only lets the button close the dialog; passing a null icon shows no
    	// icon.
    	showAlert(title, s, okText, null, new OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				//do nothing
			}
		});
    }

    /**
     * Callback for promtForText: it receives the typed text on Ok and null on Cancel.
     */
    public static interface InputGetter{
    	void inputReceived(String s);
    }

    public static void showAlert(String title, String s, String okText, Bitmap icon, OnClickListener onOkListener) {
    	new AlertDialog.Builder(instance)
    	.setTitle(title)
    	.setMessage(s)
    	.setNeutralButton(okText==null?"Ok":okText, onOkListener)
    	.setIcon(icon==null?null:new BitmapDrawable(icon))
    	.show();
    }
    /**
     * Shows a single-line text prompt and reports the result through getter. Input is capped at
     * maxLength characters and limited by the second filter.
     */
    public static void promtForText(int maxLength, final String message, final String title, final Bitmap icon, final InputGetter getter) {
    	  AlertDialog.Builder alert = new AlertDialog.Builder(instance);

    	  alert.setTitle(title);
    	  alert.setMessage(message);
    	  if(icon!=null)
    		  alert.setIcon(new BitmapDrawable(icon));

    	  // Set an EditText view to get user input
    	  final EditText input = new EditText(instance);
    	  
    	  InputFilter[] FilterArray = new InputFilter[2];
    	  FilterArray[0] = new InputFilter.LengthFilter(maxLength);
    	  // keep only letters and spaces
    	  FilterArray[1] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Keeps only the accepted characters of source between start and end, so pasting
				// "a1 b!" inserts "a b". A deletion has an empty source and yields the empty
				// string, so it goes through unchanged.
				String res="";
				for(int i = start; i < end; i++){
					char c = source.charAt(i);
					if (Character.isLetter(c) || c==' '){
						res+=c;
					}					
				}
				return res;
			}
    	  };
    	  input.setFilters(FilterArray);

    	  input.setSingleLine();
    	  alert.setView(input);



    	  alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int whichButton) {
    	    Editable value = input.getText();
    	    
    	    // Receives the filtered text, which may be empty if nothing was typed.
    	    getter.inputReceived(value.toString());
    	  }
    	});

    	  alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int whichButton) {
    	      // Canceled.
    	    	getter.inputReceived(null);
    	    }
    	  });

    	  alert.show();
    	}
	/**
	 * Only the Yes button runs onOkListener; No just closes the dialog.
	 */
	public static void yesNo(final String message, final String title,
			final Bitmap icon, final OnClickListener onOkListener) {
    	  AlertDialog.Builder alert = new AlertDialog.Builder(instance);

    	  alert.setTitle(title);
    	  alert.setMessage(message);
    	  if(icon!=null)
    		  alert.setIcon(new BitmapDrawable(icon));
    	  alert.setPositiveButton("Yes", onOkListener);

    	  alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int whichButton) {
    	    	//do nothing;
    	    }
    	  });

    	  alert.show();
	}

	/**
	 * Reads the current display size in pixels through the saved activity, so onCreate must have
	 * run first.
	 */
	public static int getWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	public static int getHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * On the opening line Back behaves normally and closes the activity; deeper in the
	 * conversation it restarts with a new opening line.
	 */
	@Override
	public void onBackPressed() {
		if(start)
			super.onBackPressed();
		else
			start();
	}
}
