/*
 * Saves the Application instance in a static field when the process starts, so getImage can decode
 * drawable resources into bitmaps from anywhere, and calls MusicManager.init.
 */
package hgm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class HGMApplication extends Application {
	private static HGMApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
		MusicManager.init(getBaseContext());
		
	}

	public static Bitmap getImage(int res) {
		return BitmapFactory.decodeResource(getI().getResources(), res);		
	}

	public static HGMApplication getI() {
		return instance;
	}
	
	public static boolean onBackPressed(){
		return true;		
	}

}
