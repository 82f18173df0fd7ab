/*
 * Shows a demo of one word set before the real course or game for the chosen course type starts.
 * onCreate reads preferences and intent extras, picks the data table and card count, and builds a
 * list of WordCard objects from CourseDataLoader rows. It then sizes and themes either a
 * single-card view (main image, text panel and arrow controls) or a grid of up to eight small
 * cards, and marks cards already saved as favorites. onResume creates a one-stream SoundPool with
 * one sound per card, and onPause releases it. The static helpers play sounds, toggle favorites
 * and open the matching course activity with the same extras.
 */
package com.dalvivel.luvlingualanguages;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import audio.TextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.d_2;

import display.DisplayHelper;

import core.CourseDataLoader;
import core.FavoriteRecord;
import core.FavoritesDbHelper;
import core.CardClickListener;
import core.DemoClickListener;
import core.PrefsUtil;
import core.SoundLoadListener;
import core.VolumeChangeListener;
import core.WordCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import strings.StringHelper;

/**
 * Its state is public so the listener classes that receive this activity, such as
 * DemoClickListener and CardClickListener, can read and change it.
 */
public class VCDemo extends Activity {

	/**
	 * Loaded in onCreate from resources and SharedPreferences. Together with courseType, they
	 * decide text content, theme and which view mode is shown.
	 */
	public boolean phoneticsEnabled, userLangOff, darkMode, romanOff, largeLayout, demoOff;
	
	public AudioManager audioManager = null;
	public SoundPool soundPool;
	public int soundPosition;

	public SeekBar volumeControl = null;

	public SharedPreferences prefs;
	public ArrayList<HashMap<String, String>> wordEntries;
	public String languageKey, appLanguage;

	/**
	 * Come from the launching intent's extras, but a level above 5 without a passing check is
	 * replaced by a random starter set. launchCourseActivity forwards the final values.
	 */
	public int grandTotal, levelNo, setNo, wordType;
	public String setName;
	/**
	 * cardCount is how many of the eight card slots are in use: 7, 8 or 4, depending on
	 * courseType. Loops over cards, favoriteStates and soundIds stop at this count.
	 */
	public int cardCount, romCount;
	
	/**
	 * Pixel sizes derived from the screen in onCreate. Every one of them is a fixed fraction of
	 * the display width or height.
	 */
	public int imageSize, buttonSize, controlSize, imageHeight, halfHeight, largeTextHeight;
    public String courseTable, courseType;
	
    /**
     * Cards in display order, with constellation cards (image names containing "a_con") moved to
     * the end. currentIndex indexes this list in single-card mode.
     */
    public ArrayList<WordCard> cards;
    /**
     * One flag per used card slot, in the same order as cards. updateFavoriteIcons and
     * toggleFavorite read it to pick the filled or outline icon.
     */
    public ArrayList<Boolean> favoriteStates;
    public int currentIndex;
    public long lastClickTime;
    public final long flipDelay = 500;

    public Button nextButton;
    public ImageView backButton; 
    public ImageView textFormatButton; 
    public ImageView switchViewsButton; 
    public ImageView flipCardButton; 
    public RelativeLayout instructionLayout;
    public ImageView mainImage; 
    public RelativeLayout textLayout;
    public ImageView listenButton; 
    public ImageView favoritesButton; 
    public ImageView nextCardButton; 
    public ImageView backCardButton; 
    public TextView topText; 
    public TextView bottomText; 
    public ScrollView scrollView;
	public RelativeLayout rootLayout;

 	/**
 	 * Parallel arrays for the eight card slots in the layout. Index i in each refers to the same
 	 * slot and to cards.get(i).
 	 */
 	public final ImageView pictures[] = new ImageView[8];
	public final ImageView favoriteButtons[] = new ImageView[8];
	public final ImageView speakerButtons[] = new ImageView[8];
	public final RelativeLayout cardLayouts[] = new RelativeLayout[8];
	public final TextView wordViews[] = new TextView[8];
    /**
     * soundIds holds the SoundPool ids returned by load for each slot. soundLoaded is 1 when the
     * card's own raw sound was found and 0 when the fallback sound was loaded.
     */
    public final int[] soundIds = new int[8];
	public final int soundLoaded[] = new int[8];   

    /**
     * Layout ids of the eight card containers, in slot order. onCreate uses them to fill
     * cardLayouts.
     */
    public final int cardIds[] = {R.id.r1,R.id.r2,R.id.r3,R.id.r4,R.id.r5,R.id.r6,R.id.r7,R.id.r8};


    /**
     * Does all setup in a fixed order: preferences, table choice, extras, data load, card list,
     * sizes, views, theme, listeners, visibility, then favorites. The views must be found before
     * showCurrentCard and updateWordView run, because both write to them.
     */
    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requestWindowFeature fails once content has been
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		appLanguage = getString(R.string.app_language);
		phoneticsEnabled = DisplayHelper.parseFlag(getString(R.string.uses_phonetics));
		// The same preferences file is reopened by saveSetting. The defaults used here apply on
		// first run: English key "en", course type "SkyWords", and every flag false.
		prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
		romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		courseType = prefs.getString(getString(R.string.key_ct), "SkyWords");
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		demoOff = prefs.getBoolean("DEMO_OFF", false);
		userLangOff = prefs.getBoolean(getString(R.string.userlang_off), false);
		romCount = prefs.getInt("ROM_CT", 0);

		// Maps courseType to a source table and slot count. For example, "CourseV3" uses
		// z_course_v3 with 7 cards, while "Easy" uses the same table with 4. Any type not listed
		// here, such as SkyWords, gets a games table with 4 cards, and app language "ma" picks the
		// b variant.
		if(courseType.equals("CourseV3")){
			courseTable = "z_course_v3";
			cardCount=7;
		}
		else if(courseType.equals("CourseV1")){
			courseTable = "z_course_v1";
			cardCount=8;
		}
		else if(courseType.equals("Easy")){
			courseTable = "z_course_v3";
			cardCount = 4;
		}
		else if(courseType.equals("WordPuzzle")){
			courseTable = "z_games_v3x";
			cardCount=8;
		}
		else if(courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")){
			courseTable = (appLanguage.equals("ma"))? "z_games_v1m" : "z_games_v1";
			cardCount=8;
		}
		else if(appLanguage.equals("ma")){
			courseTable = "z_games_v3b";
			cardCount=4;
		}
		else{
			courseTable = "z_games_v3";
			cardCount=4;
		}

		favoriteStates = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // With no extras, the defaults are level 1, set "ani1" and word type 0. setNo keeps its
        // field default of 0.
        if (bundle != null) {
            grandTotal = bundle.getInt(getString(R.string.grand_total), 0);
            levelNo = bundle.getInt(getString(R.string.levelno), 1);
            setName = bundle.getString(getString(R.string.setname),"ani1");
            wordType = bundle.getInt(getString(R.string.wordtype), 0);
            setNo = bundle.getInt(getString(R.string.set_no), 0);
        }
        else{
        	grandTotal = 0;
            levelNo = 1;
            setName = "ani1";
            wordType = 0;
        }

        // above level 5 a random starter set is shown unless the checks allow the full course
        boolean isValid = false;
        if (!CourseDataLoader.checkLicense()) {
            String installer = getPackageManager().getInstallerPackageName(getPackageName());
            isValid = installer != null && installer.startsWith("com.android.vending") && !DisplayHelper.isAdFree(this);
        }
        // Overrides the table chosen above with course_1 and picks a set and level at the same
        // index. For example, index 5 gives setName "pla2" and levelNo 3. The load below then
        // reads that set.
        if (levelNo > 5 && !isValid) {
            courseTable = "course_1";
            grandTotal = 0;
            wordType = 0;
            String[] sets = new String[]{"fee1", "fee2", "ani1", "ani2", "pla1", "pla2", "num1", "num2"};
            int[] levels = new int[]{1, 1, 2, 2, 3, 3, 4, 4};
            int index = new Random().nextInt(sets.length);
            setName = sets[index];
            levelNo = levels[index];
        }
		
		if(courseType.equals("WordPuzzle")){
			ArrayList<HashMap<String, String>> courseItems = CourseDataLoader.readSetItems(this, courseTable, setName);
			wordEntries = CourseDataLoader.buildWordPuzzle(this, courseItems, languageKey, true);
		}
		else if(courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")){
			ArrayList<HashMap<String, String>> courseItems = CourseDataLoader.readSetItems(this, courseTable, setName);
			String key = languageKey;
			String column = CourseDataLoader.getWordColumn(key);

			ArrayList<HashMap<String, String>> wordKeys = CourseDataLoader.selectColumn(this, courseItems, column);
			ArrayList<HashMap<String, String>> appLang = CourseDataLoader.selectColumn(this, courseItems, "z_app_language");
			ArrayList<HashMap<String, String>> wordSpKey = CourseDataLoader.selectColumn(this, courseItems , "z_wordsp");
			
			HashMap<String, String> hashMap;
			ArrayList<HashMap<String, String>> outList = new ArrayList<>();
			
			for(int i=0; i<appLang.size(); i++){
				hashMap = new HashMap<>();
				hashMap.put("i",    appLang.get(i).get("i"));
				hashMap.put("a",  appLang.get(i).get("a"));
				hashMap.put("b",   appLang.get(i).get("b"));
				// Fixed to "0" so that none of these rows takes the constellation-image branch
				// below. "x" and "xr" are set to empty strings.
				hashMap.put("t",  "0");				
				hashMap.put("d",   appLang.get(i).get("d"));
				// "r" is only copied when phonetics are enabled. Otherwise it is absent, and the
				// card's romanText ends up null.
				if(phoneticsEnabled)hashMap.put("r",   appLang.get(i).get("r"));
				hashMap.put("x",   "");
				hashMap.put("xr",   "");
				for(int j=0; j<wordKeys.size(); j++)
					if(wordKeys.get(j).get("i").equals(appLang.get(i).get("i"))){
						hashMap.put("u", wordKeys.get(j).get(key));
						break;
					}
				for(int j=0; j<wordSpKey.size(); j++)
					if(wordSpKey.get(j).get("i").equals(appLang.get(i).get("i"))){
						hashMap.put("p", wordSpKey.get(j).get("p"));
						break;
					}
				outList.add(hashMap);
			}
			
			wordEntries = outList;
			
			
		}
		else{
	        // Each remaining course type has its own read and build pair in CourseDataLoader. Only
	        // CourseV1 takes the phonetics flag.
	        wordEntries = courseType.equals("Easy") ? CourseDataLoader.buildEasyCourse(this, CourseDataLoader.readEasyCourse(this, courseTable, setName), languageKey)
					: (courseType.equals("CourseV1")) ?
					CourseDataLoader.buildCourseV1(this, CourseDataLoader.readCourseV1(this, courseTable, setName), languageKey, phoneticsEnabled) : CourseDataLoader.buildCourseV3(this, CourseDataLoader.readCourseV3(this, courseTable, setName), languageKey);
		}
		
		ArrayList<WordCard> cards1 = new ArrayList<>();
		// Starts at 1, so the first type "1" entry gets the "f" suffix and the next gets "m",
		// alternating after that. For example, random values 3 then 2 give "a_con3f" then
		// "a_con2m".
		int conIndex=1;		
		
		// Copies each row map into a WordCard field by field. The card's image name comes from "p"
		// unless the row's "t" is "1".
		for(int i=0; i<wordEntries.size(); i++){		
			WordCard wordEntry = new WordCard();
			wordEntry.id = wordEntries.get(i).get("i");
			wordEntry.type = wordEntries.get(i).get("t");
			wordEntry.textMain = wordEntries.get(i).get("b");
			wordEntry.textAlt = wordEntries.get(i).get("d");
			wordEntry.romanText = wordEntries.get(i).get("r");
			wordEntry.userText = wordEntries.get(i).get("u");	
			if(wordEntries.get(i).get("t").equals("1")){
				int val = 1+ new Random().nextInt(5);
				int val2 = conIndex++ % 2;
				wordEntry.imageName = "a_con" + String.valueOf(val) + ((val2==0)? "m" : "f");
			}
			else wordEntry.imageName = wordEntries.get(i).get("p");
			wordEntry.soundName = wordEntries.get(i).get("a");
			wordEntry.extraText = wordEntries.get(i).get("x");
			if(phoneticsEnabled)wordEntry.extraRoman = wordEntries.get(i).get("xr");
			
			cards1.add(wordEntry);
		}	
		
		
		ArrayList<WordCard> cardsX = new ArrayList<>();
		ArrayList<WordCard> cards2 = new ArrayList<>();
		
		// Stable partition: for example, [A, con1, B, con2] becomes [A, B, con1, con2]. Relative
		// order is kept within each group.
		for(int i=0; i<cards1.size(); i++)if(cards1.get(i).imageName.contains("a_con"))cards2.add(cards1.get(i)); else cardsX.add(cards1.get(i));
		for(int i=0; i<cards2.size(); i++)cardsX.add(cards2.get(i));
		
		cards = cardsX;
		
		
		// get the display heights
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		
		// set control sizes from the screen dimensions
			imageSize = width/4;
			int buttonSize2 = width/8;
			buttonSize = buttonSize2;
			controlSize = height/10;
			imageHeight = height*23/100;
			halfHeight = height/2;
			largeTextHeight = height*48/100;

			setContentView(R.layout.vc_demo);

            scrollView = (ScrollView) findViewById(R.id.scrollView);
            rootLayout = (RelativeLayout) findViewById(R.id.relLayout);

            backButton = (ImageView) findViewById(R.id.iGoBack);
            volumeControl = (SeekBar) findViewById(R.id.seekBar);

            nextButton = (Button) findViewById(R.id.bNext);
            textFormatButton = (ImageView) findViewById(R.id.iTextFormat);
            switchViewsButton = (ImageView) findViewById(R.id.iSwitchViews);
            flipCardButton = (ImageView) findViewById(R.id.iFlipCard);
            instructionLayout = (RelativeLayout) findViewById(R.id.rInst1);
            mainImage = (ImageView) findViewById(R.id.iImage);
            textLayout = (RelativeLayout) findViewById(R.id.rText);
			topText = (TextView) textLayout.findViewById(R.id.tTop);
			bottomText = (TextView) textLayout.findViewById(R.id.tBottom);

            listenButton = (ImageView) findViewById(R.id.iListen);
            favoritesButton = (ImageView) findViewById(R.id.iFavorites);
            nextCardButton = (ImageView) findViewById(R.id.iNext);
            backCardButton = (ImageView) findViewById(R.id.iBack);

			// Each child view is looked up inside its own card container, because all eight
			// containers reuse the same child ids.
			for(int i=0; i<cardLayouts.length; i++){
				cardLayouts[i] = (RelativeLayout) findViewById(cardIds[i]);
				pictures[i] = (ImageView)cardLayouts[i].findViewById(R.id.iPic);
				wordViews[i] = (TextView) cardLayouts[i].findViewById(R.id.tWord);
				speakerButtons[i] = (ImageView)cardLayouts[i].findViewById(R.id.bSpeaker);
				favoriteButtons[i] = (ImageView)cardLayouts[i].findViewById(R.id.bFavorite);
			}			


            // The three lesson course types also theme the text panel and its two text colours.
            // The game types only colour the window bars and backgrounds.
            if(darkMode){

				if(courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")){
					getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
					getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
					scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
					rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
					textLayout.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
					topText.setTextColor(getResources().getColor(R.color.grey_3));
					bottomText.setTextColor(getResources().getColor(R.color.grey_5));
				} else {
					getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
					getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
					scrollView.setBackgroundColor(getResources().getColor(R.color.grey_60));
					rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
				}

            } else {

				if(courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")){
					getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
					getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
					scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
					rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
					textLayout.setBackgroundResource(R.drawable.a_rt_r8p4_wb98);
					topText.setTextColor(getResources().getColor(R.color.grey_60));
					bottomText.setTextColor(getResources().getColor(R.color.grey_40));
				} else {
					getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
					getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
					scrollView.setBackgroundColor(getResources().getColor(R.color.grey_7));
					rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_7));
				}

            }

			// Each control gets the activity plus a distinct integer code, so a single listener
			// class is shared by several buttons.
			backButton.setOnClickListener(new DemoClickListener(this, 2));
			flipCardButton.setOnClickListener(new DemoClickListener(this, 3));
				
			int resVal;
			// With phonetics on, the icon name uses the app language, except that ar and hi reuse
			// the chs icon. The background reflects romanOff. Without phonetics, the button shows
			// the chs icon on a grey square and is disabled.
			if(phoneticsEnabled){
				if(appLanguage.equals("ar") || appLanguage.equals("hi")){
					resVal = getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName());
					textFormatButton.setImageResource(resVal);
				}
				else {
					resVal = getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName());
					textFormatButton.setImageResource(resVal);
				}
				resVal = getResources().getIdentifier(DisplayHelper.iconName(romanOff), "drawable", getPackageName());
				textFormatButton.setBackgroundResource(resVal);
				textFormatButton.setOnClickListener(new DemoClickListener(this, 4));
			}
			else{
				resVal = getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName());
				textFormatButton.setImageResource(resVal);
				textFormatButton.setBackgroundResource(R.drawable.a_square_g);
				textFormatButton.setEnabled(false);
			}
			
			flipCardButton.setBackgroundResource(getResources().getIdentifier(DisplayHelper.iconName(userLangOff), "drawable", getPackageName()));
			
			instructionLayout.setVisibility(View.INVISIBLE);
			
			setViewSize (listenButton, controlSize, controlSize);
			setViewSize (favoritesButton, controlSize, controlSize);
			setViewSize (nextCardButton, controlSize, controlSize);
			setViewSize (backCardButton, controlSize, controlSize);
			setViewSize (mainImage, imageHeight, imageHeight);
			
			
			// The text panel takes 48% of the screen height in large layout and 50% otherwise.
			if(largeLayout)textLayout.getLayoutParams().height = largeTextHeight; else textLayout.getLayoutParams().height = halfHeight;
			
			// Draws card 0, because currentIndex is still at its field default of 0 here.
			showCurrentCard();

			switchViewsButton.setOnClickListener(new DemoClickListener(this, 5));
			backCardButton.setOnClickListener(new DemoClickListener(this, 6));
			favoritesButton.setOnClickListener(new DemoClickListener(this, 7));
			listenButton.setOnClickListener(new DemoClickListener(this, 8));
			nextCardButton.setOnClickListener(new DemoClickListener(this, 9));

			// The label resource name is built from the language key, for example "is_next_en".
			// getString throws if getIdentifier returns 0 because no such string exists.
			String next = getString(getResources().getIdentifier("is_next_" + languageKey, "string", getPackageName()));
			nextButton.setText(" " + next + " ‣ ");			
			
			// Alternates two background colours by slot parity, sets the word text size (36sp in
			// large layout, 24sp otherwise) and sizes pictures and buttons. Each slot reads
			// cards.get(i), so cards must hold at least cardCount entries.
			for(int i=0; i<cardCount; i++){
				if(i<cardCount){
					if(darkMode){
						if(i%2==0) cardLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_60));
						else cardLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_75));
					}
					else{
						if(i%2==0)cardLayouts[i].setBackgroundColor(getResources().getColor(R.color.light_blue_300)); else cardLayouts[i].setBackgroundColor(getResources().getColor(R.color.blue_x));
					}

                    if(!largeLayout){
						wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					}
                    else{
						wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
					}

					pictures[i].requestLayout();
					pictures[i].getLayoutParams().height = imageSize;
					pictures[i].getLayoutParams().width = imageSize;
					
					speakerButtons[i].requestLayout();
					speakerButtons[i].getLayoutParams().height = buttonSize;
					speakerButtons[i].getLayoutParams().width = buttonSize;
					
					favoriteButtons[i].requestLayout();
					favoriteButtons[i].getLayoutParams().height = buttonSize;
					favoriteButtons[i].getLayoutParams().width = buttonSize;
					// The tag is the slot index as a string, set before the CardClickListener for
					// the same slot is attached.
					favoriteButtons[i].setTag(String.valueOf(i));
					
                    resVal = getResources().getIdentifier(cards.get(i).imageName, "drawable", getPackageName());
					pictures[i].setBackgroundResource(resVal);

					updateWordView(i);

					// Speaker buttons start disabled. They are re-enabled later by code outside
					// this method.
					speakerButtons[i].setEnabled(false);

					speakerButtons[i].setOnClickListener(new CardClickListener(this, i, 1));
					favoriteButtons[i].setOnClickListener(new CardClickListener(this, i, 0));
				}
				else{
					cardLayouts[i].setVisibility(View.GONE);
				}
			}
			
			nextButton.setOnClickListener(new DemoClickListener(this, 0));
			
			// Only the lesson types can switch views. With demoOff false they open in single-card
			// mode with the grid hidden, and with it true they show the grid. The game types
			// always show the grid.
			if(courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")){
				switchViewsButton.setBackgroundResource(getResources().getIdentifier(DisplayHelper.iconName(!demoOff), "drawable", getPackageName()));
				if(!demoOff)hideCardViews(); else hideControls();
			}
			else {
				switchViewsButton.setVisibility(View.GONE);
				hideControls();
			}
			
			// Hides slots beyond cardCount: the 8th slot for CourseV3 (7 cards), and slots 5 to 8
			// for Easy and the other 4-card types. CourseV1 and the 8-card games keep all eight.
			if(courseType.equals("CourseV3")){
				cardLayouts[7].setVisibility(View.GONE);
			}
			else if(courseType.equals("CourseV1")){}
				else if(courseType.equals("Easy")){
					for(int i=0; i<cardLayouts.length; i++)
						if(i>3)cardLayouts[i].setVisibility(View.GONE);
			 	}
					else if(courseType.equals("WordPuzzle") || courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")){}
						else {
							for(int i=0; i<cardLayouts.length; i++)
								if(i>3)cardLayouts[i].setVisibility(View.GONE);
			}

			// Rebuilds the flags as cardCount false entries, so favoriteStates.get(i) is valid for
			// every slot used below.
			if(favoriteStates.size()>0) favoriteStates.removeAll(favoriteStates);
			for(int i=0; i<cardCount;i++)favoriteStates.add(i, false);
			
			// Any card in the first cardCount slots whose id equals an id in the list from db.s()
			// is flagged. A SQLiteException is ignored and leaves every flag false.
			try{
				d_2 db = new d_2(this);
				db.C();
				ArrayList<FavoriteRecord> vars = db.s();
				db.f();
				for(int i = 0; i < vars.size(); i++) {
					for(int j=0; j<cardCount; j++)
						if(cards.get(j).id.equals(vars.get(i).id))favoriteStates.set(j,true);
				}	
			} catch (SQLiteException e){}
			
			updateFavoriteIcons();
	}




	/**
	 * requestLayout is called first, and the new height and width are then written straight into
	 * the view's existing layout params. The view must already have layout params, or
	 * getLayoutParams returns null.
	 */
	public static void setViewSize(ImageView iv1, int heightx, int widthx){
		int height=heightx;
		int width=widthx;
		iv1.requestLayout();
		iv1.getLayoutParams().height = height;
		iv1.getLayoutParams().width = width;
	}



	/**
	 * Switches to single-card mode by hiding the used grid slots, their children, and the Next
	 * button.
	 */
	public final void hideCardViews() {
		for(int i=0; i<cardCount; i++){
			nextButton.setVisibility(View.GONE);
			cardLayouts[i].setVisibility(View.GONE);
			pictures[i].setVisibility(View.GONE);
			wordViews[i].setVisibility(View.GONE);
			speakerButtons[i].setVisibility(View.GONE);
			favoriteButtons[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Switches to grid mode by hiding the single-card image, text panel, instruction panel and the
	 * four round controls.
	 */
	public final void hideControls() {
		instructionLayout.setVisibility(View.GONE);
		mainImage.setVisibility(View.GONE);
		textLayout.setVisibility(View.GONE);
		backCardButton.setVisibility(View.GONE);
		favoritesButton.setVisibility(View.GONE);
		listenButton.setVisibility(View.GONE);
		nextCardButton.setVisibility(View.GONE);
	}



	/**
	 * Renders cards.get(currentIndex) into the single-card view. At index 0 the back button uses a
	 * different background.
	 */
	public void showCurrentCard(){
        int value;
		if(currentIndex==0)backCardButton.setBackgroundResource(R.drawable.a_circle_g); else backCardButton.setBackgroundResource(R.drawable.a_circle_bx);
		value = getResources().getIdentifier(cards.get(currentIndex).imageName, "drawable", getPackageName());
		mainImage.setBackgroundResource(value);
		
		listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		// Text sizes in sp. Normal layout uses 36/26 for the first four cards and 28/22 after
		// that. Large layout uses 48/36 for the first four and keeps 36/32 after that.
		int topSize = 36;
		int bottomSize = 32;
		if(!largeLayout){
            if(currentIndex<4){
				bottomSize = 26;
            }
            else{
				topSize = 28; bottomSize = 22;
            }
		}
        else{
            if(currentIndex<4){
				topSize = 48; bottomSize = 36;
            }
		}
		
		final int [] sizes = new int[]{topSize, bottomSize};
		

		topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[0]);
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[1]);
		
		String out1 = cards.get(currentIndex).textMain;
		        // For these app languages the top line shows textAlt instead of textMain. With
		        // phonetics on and romanOff false, the roman text is added on a second line.
		        if(appLanguage.equals("fr") || appLanguage.equals("de") || appLanguage.equals("it") || appLanguage.equals("pt") || appLanguage.equals("es") || appLanguage.equals("sv")){
			out1 = cards.get(currentIndex).textAlt;
		}
		if(phoneticsEnabled && !romanOff)topText.setText(out1+ "\n" + cards.get(currentIndex).romanText);
		else topText.setText(out1);
		
		bottomText.setText("\n" + cards.get(currentIndex).userText);
		
		// INVISIBLE rather than GONE, so the panel layout keeps the same space whether or not the
		// user's language is shown.
		if(userLangOff)bottomText.setVisibility(View.INVISIBLE); else bottomText.setVisibility(View.VISIBLE);
		
		updateFavoriteIcons();
		
	}

	/**
	 * Writes slot i's grid text. When the user's language is shown, the text is parsed as HTML,
	 * with the user text on a new line in grey. When it is hidden, the text is set as plain text
	 * with a newline before the roman line.
	 */
	public final void updateWordView(int i){
		String userLine = StringHelper.concat(new StringBuilder("<br><font color='#999999'>"), cards.get(i).userText, "</font>");
		String word = cards.get(i).textAlt;
		// Uses textMain for these four app languages and textAlt for all others. showCurrentCard
		// makes the reverse choice for a different set of languages.
		if(appLanguage.equals("en") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("chs")){
			word = cards.get(i).textMain;
		}
		if(!userLangOff){
			if(phoneticsEnabled && !romanOff)wordViews[i].setText(Html.fromHtml(word + "<br>" + cards.get(i).romanText + userLine), TextView.BufferType.SPANNABLE);
			else wordViews[i].setText(Html.fromHtml(word + userLine), TextView.BufferType.SPANNABLE);
		}
		else if(phoneticsEnabled && !romanOff)wordViews[i].setText(word + "\n" + cards.get(i).romanText);
		else wordViews[i].setText(word);
	}
	
	/**
	 * In single-card mode (lesson types with demoOff false) only the round favorites button
	 * changes, reflecting the flag at currentIndex. Otherwise each used grid slot gets a filled or
	 * outline square. An empty flag list shows outlines.
	 */
	public final void updateFavoriteIcons() {
        if(courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")){
            if(!demoOff){
				if(favoriteStates.size()>0){
					if(favoriteStates.get(currentIndex)) favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
					else favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
				}
				else favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
			}
			else{
				for(int i=0; i<cardCount; i++){
					if(favoriteStates.size()>0){
						if(favoriteStates.get(i)) favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);
						else favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
					}
					else favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
				}
			}
		}
        else{
			for(int i=0; i<cardCount; i++){
				if(favoriteStates.size()>0){
					if(favoriteStates.get(i)) favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);
					else favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
				}
				else favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
			}
		}
	}	

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	/**
	 * Plays the sound for slot card at full volume, with no loop and normal rate. A null pool, as
	 * after onPause, triggers back navigation. A zero id shows the contact message instead.
	 */
	public static void playWordSound (VCDemo VCDemo, int card) {
        if(VCDemo.soundPool!=null){
			int val1 = VCDemo.soundIds[card];
			if(val1!=0)VCDemo.soundPool.play(val1, 1.0f, 1.0f, 0, 0, 1);
			else Toast.makeText(VCDemo.getApplicationContext(), VCDemo.getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
		}
        else VCDemo.onBackPressed();
	}	

	/**
	 * Flips the favorite flag of slot i. A set flag deletes the "favorites" row for the card id
	 * from lang_table. An unset flag passes the card fields to d_2.g, with "x" as the roman text
	 * when phonetics are off. The flag and icon change even if the database call throws, because
	 * each exception is caught.
	 */
	public static void toggleFavorite (VCDemo VCDemo, int i) {
        if(VCDemo.favoriteStates.get(i)){
			try {
				FavoritesDbHelper dbHelper = new FavoritesDbHelper(VCDemo);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", VCDemo.cards.get(i).id + ""});
				db.close();
			} catch (android.database.sqlite.SQLiteException e){
			}

			VCDemo.favoriteStates.set(i, false);

			if(VCDemo.courseType.equals("CourseV3") || VCDemo.courseType.equals("CourseV1") || VCDemo.courseType.equals("Easy")){
				if(!VCDemo.demoOff){
					VCDemo.favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
				}
				else{
					VCDemo.favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
				}
			}
			else{
				VCDemo.favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);
			}
		}
        else{
			String romanText = "x";
			if(VCDemo.phoneticsEnabled)romanText = VCDemo.cards.get(i).romanText;
			try {
				d_2 favorites3 = new d_2(VCDemo);
				favorites3.C();
				favorites3.g(VCDemo.cards.get(i).id, VCDemo.cards.get(i).textMain, VCDemo.cards.get(i).textAlt, romanText,VCDemo.cards.get(i).userText, VCDemo.cards.get(i).soundName);
				favorites3.f();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			VCDemo.favoriteStates.set(i, true);

			if(VCDemo.courseType.equals("CourseV3") || VCDemo.courseType.equals("CourseV1") || VCDemo.courseType.equals("Easy")){
				if(!VCDemo.demoOff){
					VCDemo.favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
				}
                else{
					VCDemo.favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);
				}
			}
            else{
				VCDemo.favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);
			}
		}
		
	}

	/**
	 * Reopens the same preferences file used in onCreate before writing the boolean through
	 * PrefsUtil.
	 */
	public final void saveSetting(String key, boolean value){
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		PrefsUtil.saveBoolean(prefs, key, value);
	}

	/**
	 * Picks the activity class from courseType, and any unlisted value opens VCChooseImage. It
	 * forwards the five course extras, which may hold the random starter set chosen in onCreate.
	 * finish() removes the demo, so going back does not return to it.
	 */
	public static void launchCourseActivity(VCDemo VCDemo){

		Intent intent = null;
		
		if(VCDemo.courseType.equals("CourseV3")) intent = new Intent(VCDemo, VCCourseV3.class);
		else if(VCDemo.courseType.equals("CourseV1")) intent = new Intent(VCDemo, VCCourseV1.class);
		else if(VCDemo.courseType.equals("Easy")) intent = new Intent(VCDemo, VCEasyCourse.class);
		else if(VCDemo.courseType.equals("ChooseImage")) intent = new Intent(VCDemo, VCChooseImage.class);
		else if(VCDemo.courseType.equals("SkyWords")) intent = new Intent(VCDemo, VCSkyWords.class);
		else if(VCDemo.courseType.equals("SpeedQuiz")) intent = new Intent(VCDemo, VCSpeedQuiz.class);
		else if(VCDemo.courseType.equals("TargetGame")) intent = new Intent(VCDemo, VCTargetGame.class);
		else if(VCDemo.courseType.equals("MemoryGame")) intent = new Intent(VCDemo, VCMemoryGame.class);
		else if(VCDemo.courseType.equals("WriteQuiz")) intent = new Intent(VCDemo, VCWriteQuiz.class);
		else if(VCDemo.courseType.equals("WordPuzzle")) intent = new Intent(VCDemo, VCWordPuzzle.class);

		else intent = new Intent(VCDemo, VCChooseImage.class);

        intent.putExtra(VCDemo.getString(R.string.grand_total), VCDemo.grandTotal);
        intent.putExtra(VCDemo.getString(R.string.levelno), VCDemo.levelNo);
        intent.putExtra(VCDemo.getString(R.string.setname), VCDemo.setName);
        intent.putExtra(VCDemo.getString(R.string.wordtype), VCDemo.wordType);
        intent.putExtra(VCDemo.getString(R.string.set_no), VCDemo.setNo);
        VCDemo.startActivity(intent);
        VCDemo.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        VCDemo.finish();
    }

	@Override
	public final void onResume() {
		super.onResume();		

		//use this to set the parameters when creating the SoundPool, for only 1 stream
		AudioAttributes audioAttrib = PrefsUtil.buildAttributes(1, 1);
		//use this to create the SoundPool
		soundPool = TextUtils.createSoundPool(audioAttrib, 1);
	
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 6));
		
    	// Loads one sound per used slot, in slot order, so soundIds[i] matches cards.get(i). A
    	// missing raw resource loads "a_correct" instead and records 0 in soundLoaded.
    	for(int i=0; i<cardCount; i++){
    		if(cards.size()>0){
    			int resIdx = this.getResources().getIdentifier(cards.get(i).soundName, "raw", this.getPackageName());            	
    			if(resIdx != 0){
    				soundIds[i] = soundPool.load(this, this.getResources().getIdentifier(cards.get(i).soundName, "raw", this.getPackageName()), 1);
    				soundLoaded[i] = 1;
    			}
    			else {
    				soundIds[i] = soundPool.load(this, this.getResources().getIdentifier("a_correct", "raw", this.getPackageName()), 1);
    				soundLoaded[i] = 0;
    			}	 
    		}
    	}		
		
		int streamType = AudioManager.STREAM_MUSIC;
		
     	// Hardware volume keys then adjust the music stream, which is the same stream the seek bar
     	// controls.
     	setVolumeControlStream(AudioManager.STREAM_MUSIC); 
     	// The seek bar's range and starting position come from the music stream's maximum and
     	// current volume. Any exception during this setup is ignored.
     	try {

		
	  	audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		volumeControl.setMax(audioManager.getStreamMaxVolume(streamType));
		// set the progress to the current volume
		volumeControl.setProgress(audioManager.getStreamVolume(streamType));
		
		// follow the seek bar to change the volume
		volumeControl.setOnSeekBarChangeListener(new VolumeChangeListener(this, 2));

     	} catch (Exception e){}
     	
		
	}



	@Override
	public final void onPause() {
		soundPosition = 0; 
		if(soundPool!=null){soundPool.release(); soundPool = null;}
	
		super.onPause();
	}




}
