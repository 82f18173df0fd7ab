/*
 * Runs a two-phase picture-and-word quiz over the course set named in the launching intent, loaded
 * and localized in onCreate. It starts in phase 2, where the learner drags one of two pictures
 * onto a target to match the word shown. In phase 3 the learner taps one of two pictures to match
 * a word, and on the second pass through the pictures that word starts hidden behind "?". The
 * counters questionCount, roundCount and phaseCounter, together with answerSlot, carry progress
 * between calls. checkAnswer records each choice and posts a DelayedCheck, and the static advance
 * method then sets up the next round or ends the phase and stores scores. onResume builds the
 * SoundPool and item sounds, and onPause releases it.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import theme.ThemeResources;


import f2.AdManager;

import g4.Achievement;
import g4.ButtonClickListener;
import g4.CourseCallback;
import data.WordData;
import g4.DelayedAction;
import app.ui.SoundLoadListener;

import c.AdRequestConfig;
import adrequest.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import p1.DelayedCheck;

/**
 * The activity is its own touch, drag and click listener, so each handler tells its views apart by
 * id.
 */
public class VCEasyCourse extends Activity implements View.OnTouchListener, View.OnDragListener, View.OnClickListener {	

	public ScrollView scrollView;
	public ImageView backButton, answersButton, formatButton, soundsButton;
	public TextView topBufferView;
	public ImageView targetView, answerView;
	public TextView centerView;
	public ImageView option1View, option2View;
	public TextView text1View;
	public ImageView listenButton1;
	public ImageView picAView, picBView, answerViewA, answerViewB;
	public ImageView listenButton2;
	public TextView text2View;
	
	public AlertDialog tipDialog, optionDialog, instructionDialog, toastDialog, backMenuDialog;
	
	/**
	 * Item maps from WordData, read by key: "i" holds the id, "a" the audio resource name and "u"
	 * the phonetic text, and the language and image keys come from string resources. The order is
	 * kept, so index i here matches itemIds and soundIds.
	 */
	public ArrayList<HashMap<String, String>> courseData;
	/**
	 * The list that loadItem indexes; advance reshuffles only its first itemCount entries, in
	 * place.
	 */
	public ArrayList<HashMap<String, String>> shuffledItems;
	/**
	 * Ids of the first four items in courseData order; indexOf on this list gives the soundIds
	 * slot for an item.
	 */
	public ArrayList<String> itemIds;
	
	public String appLanguage, baseLanguageKey, imageKey, romLanguageKey;
	public String scoresKey, keyLanguage, setName, instImageName, spareText;
	public String baseText, phoneticText, romanText, displayText;
	public String itemImage, distractorImage, starsImage, itemKey;
	
	public SharedPreferences prefs;
	public Achievement achievement;
	public SoundPool soundPool;
	
	public boolean answersOff, soundsOff, romanOff, largeLayout, dalvivelMode, usesPhonetics;
	public boolean darkMode, exitAllowed, audioReady, answerCorrect, adShown;
	public boolean dialogShowing, dragInside, questionHidden;
	
	/**
	 * itemCount is fixed at 4 in onCreate, so courseData must hold at least four items or the
	 * loops that read it throw.
	 */
	public int correctSoundId, wrongSoundId, winSoundId, defeatSoundId, itemCount;
	public int picSize, optionSize, listenSize, listenButtonSize;
	public int topBufferHeight, smallSpacing;
	public int totalCorrect, scorePercent, setNumber; 
	public int bonusPoints, questionCount, roundCount;
	public int text1Height, textHeightLarge, bottomSpacing, textWidth;
	/**
	 * 1 or 2: the option or picture slot that holds the correct image for the current question.
	 */
	public int answerSlot, spareValue;
	
	public int[] soundIds;
	
	public AdManager interstitialAd;
	
	/**
	 * Used as list index 0, as the default set number and as the "no sound loaded" marker in
	 * soundIds.
	 */
	public static final int sentinelZero = 0;
	/**
	 * Number of phase-2 questions per round, and also the number of items sampled for distractor
	 * images.
	 */
	public final int roundLength = 4;
	
	/**
	 * phaseCounter counts finished picture passes: 1 after the first pass, 2 when scoring runs.
	 * phase selects which branch the shared methods take and starts at 2.
	 */
	public int phaseCounter;
	public int phase = 2;

	/**
	 * feedbackSoundDelay is replaced by ThemeResources.answerDelay whenever the answers toggle
	 * changes; resultDelay drops to 600 ms once the score is stored and is the delay chooseStars
	 * uses.
	 */
	public long feedbackSoundDelay = 200L;
	public long resultDelay = 1200L;
	public final long feedbackDelay = 500L;
	public final long transitionDelay = 500L;
	public final long shortDelay = 200L, roundDelay = 500L;
	
@Override
public final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);		
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	appLanguage = getString(R.string.app_language);	
	baseLanguageKey = getString(R.string.base_language_key);
	imageKey = getString(R.string.image_key);
	romLanguageKey = getString(R.string.rom_language_key);
	scoresKey = "scores_easy";
	usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
	
	// Every toggle below is read from this one private preferences file, the same file saveToggle
	// writes back to.
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
	largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
	// Sounds default to off when no preference has been saved yet.
	soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
	keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
	romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
	darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);		
	dalvivelMode = prefs.getBoolean("DALVIVEL", false);
	
	// Without extras, setName stays null and setNumber keeps its default of 0.
	Bundle extras = getIntent().getExtras();
	if (extras != null) {
		setName = extras.getString(getString(R.string.setname));
		setNumber = extras.getInt(getString(R.string.set_no), sentinelZero);
	}			
	// Sets above 19 are not available here, so pick one of the first twenty instead
	if ((ThemeResources.isLiteVersion() || !ThemeResources.hasFullAccess(this) || ThemeResources.isAccessLimited(this)) && setNumber > 19) {
		setNumber = new Random().nextInt(20);	
	}		
	courseData = WordData.localize(this, WordData.loadSet(this, "z_course_v3", setName), keyLanguage);	
	// A copy, so shuffling it for the second picture pass leaves courseData, and the itemIds
	// built from it, in their original order.
	shuffledItems = new ArrayList<HashMap<String, String>>(courseData);
	itemIds = new ArrayList<String>();
	// This loop reads the first four items only, so itemIds has exactly four entries.
	itemCount = 4;
	for (int i = 0; i < itemCount; i++) {
		itemIds.add(courseData.get(i).get("i"));
	}	
	// When ThemeResources.shouldLoadAd allows it for this set and mode, an ad load is started,
	// with a CourseCallback holding this activity to receive the result.
	if (ThemeResources.shouldLoadAd(setNumber, dalvivelMode)) {
		AdRequest adRequest = new AdRequest(new AdRequestConfig(11)); 
		String appId = "ca-app-pub-" + getString(R.string.i_easy); 
		AdManager.load(this, appId, adRequest, new CourseCallback(this, 4)); 
	}		
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	int displayHeight = metrics.heightPixels;
	int displayWidth = metrics.widthPixels;
	
	// Sizes are in pixels, derived from the screen. For 1080x1920: listenSize 270, textWidth 486,
	// optionSize 432, topBufferHeight 115, listenButtonSize 230, picSize 384, text1Height 480,
	// textHeightLarge 576, bottomSpacing 96.
	listenSize = displayWidth / 4; 
	textWidth = displayWidth * 45  / 100;
	optionSize = displayWidth * 4  / 10;
	topBufferHeight = displayHeight * 6 / 100;
	smallSpacing = displayHeight / 10;		
	listenButtonSize = displayHeight * 12 / 100;
	picSize  = displayHeight / 5;	
	text1Height =  displayHeight / 4;	
	textHeightLarge = displayHeight * 30 /100;	
	bottomSpacing = displayHeight * 5 / 100;
		
	setContentView(R.layout.vc_easy);

	scrollView = (ScrollView) findViewById(R.id.scrollView);
	backButton = (ImageView) findViewById(R.id.iGoBack);
	answersButton = (ImageView) findViewById(R.id.iAnswers);
	formatButton = (ImageView) findViewById(R.id.iTextFormat);
	soundsButton = (ImageView) findViewById(R.id.iSounds);
	topBufferView = (TextView) findViewById(R.id.tTopBuffer);	
	targetView = (ImageView) findViewById(R.id.iTarget);
	answerView = (ImageView) findViewById(R.id.iAnswer);
	centerView = (TextView) findViewById(R.id.tCenter2);
	option1View = (ImageView) findViewById(R.id.iOption1);
	option2View = (ImageView) findViewById(R.id.iOption2);
	text1View = (TextView) findViewById(R.id.tText1);
	listenButton1 = (ImageView) findViewById(R.id.iListen1);
	picAView = (ImageView) findViewById(R.id.iPicA);
	picBView = (ImageView) findViewById(R.id.iPicB);
	answerViewA = (ImageView) findViewById(R.id.iAnsA);
	answerViewB = (ImageView) findViewById(R.id.iAnsB);
	listenButton2 = (ImageView) findViewById(R.id.iListen2);
	text2View = (TextView) findViewById(R.id.tText2);	
			
	// Dark and light modes set matching bar, background and text colours; updateBottomText repeats
	// the text2View choice each time it runs.
	int backColor, centerSize;
	if (darkMode) {
		getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
		getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
		scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
		text1View.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
		text1View.setTextColor(getResources().getColor(R.color.grey_3));
		backColor = R.drawable.a_rt_r8p8_g60;
		text2View.setBackgroundResource(backColor);
		text2View.setTextColor(getResources().getColor(R.color.grey_3));
	} else {
		getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
		getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
		scrollView.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
		text1View.setBackgroundResource(R.drawable.a_text_wbx);	
	    text1View.setTextColor(getResources().getColor(R.color.grey_60));
		backColor = R.drawable.a_text_wbx;
		text2View.setBackgroundResource(backColor);
		text2View.setTextColor(getResources().getColor(R.color.grey_60));
	}
	// centerSize goes straight into layout params, so it is 32 or 48 pixels, not dp.
	if (!largeLayout) {
		centerSize = 32;
	} else {
		centerSize = 48;
	}		
	// Layout params are changed in place after requestLayout; the layout pass runs later, so it
	// picks up the new height and width.
	centerView.requestLayout();
	centerView.getLayoutParams().height = centerSize;
	centerView.getLayoutParams().width = centerSize;
	
	topBufferView.requestLayout();
	topBufferView.getLayoutParams().height = topBufferHeight;
	topBufferView.setVisibility(View.INVISIBLE);
	
	centerView.setVisibility(View.INVISIBLE);	
	
	text1View.requestLayout();
	text1View.getLayoutParams().height = text1Height;
	
	setSize(targetView, picSize, picSize);
	setSize(answerView, picSize, picSize);
	setSize(listenButton1, listenButtonSize, listenButtonSize);
	setSize(option1View, picSize, picSize);
	setSize(option2View, picSize, picSize);
	setSize(picAView, optionSize, optionSize);
	setSize(picBView, optionSize, optionSize);
	setSize(answerViewA, optionSize, optionSize);
	setSize(answerViewB, optionSize, optionSize);
	setSize(listenButton2, listenSize, listenSize);
	
	int textheight;
	if (largeLayout) {
		// The large layout, with its larger fonts, gets the taller height: 30% of the screen,
		// against a fifth (picSize) otherwise.
		textheight = textHeightLarge;
	} else {
		textheight = picSize;
	}	
	// Wide enough for two text columns plus 8 pixels, e.g. 2 * 486 + 8 = 980 on a 1080-pixel-wide
	// screen.
	int width = 2 * textWidth + 8;
	text2View.requestLayout();
	text2View.getLayoutParams().height = textheight;
	text2View.getLayoutParams().width = width;
	
	// Arabic and Hindi share the "chs" icon; other languages use an icon named with their own
	// code.
	if (usesPhonetics) {		
		if (appLanguage.equals("ar") || (appLanguage.equals("hi"))) {
			formatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
		} else {
			formatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
		}
		formatButton.setBackgroundResource(getResources().getIdentifier(
				ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));
	} else {
		// Without phonetics the format button is hidden and gets no click listener below, and
		// onClick ignores it as well.
		formatButton.setVisibility(View.INVISIBLE);
	}
	answersButton.setBackgroundResource(getResources().getIdentifier(
			ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName()));
	soundsButton.setBackgroundResource(getResources().getIdentifier(
			ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));

	// The phase-3 views start gone; only the phase-2 views take part in the first layout.
	picAView.setVisibility(View.GONE);
	picBView.setVisibility(View.GONE);
	answerViewA.setVisibility(View.GONE);
	answerViewB.setVisibility(View.GONE);
	listenButton2.setVisibility(View.GONE);
	text2View.setVisibility(View.GONE);	
	
	backButton.setOnClickListener(this);
	answersButton.setOnClickListener(this);
	soundsButton.setOnClickListener(this);	
	if (usesPhonetics) {
		formatButton.setOnClickListener(this);	
	}
	listenButton1.setOnClickListener(this);
	option1View.setOnTouchListener(this);
	option2View.setOnTouchListener(this);
	targetView.setOnDragListener(this);
	picAView.setOnClickListener(this);
	picBView.setOnClickListener(this);
	listenButton2.setOnClickListener(this);
	text2View.setOnClickListener(this);

	// phase starts at 2, so onCreate always opens with the drag-and-drop text round.
	if (phase == 2) {
		setupTextRound();
	} else {
		setupPictureRound();
	}
}	

public final void setupTextRound() {	

	// Clears the feedback image left by the previous question.
	answerView.setBackgroundResource(R.drawable.a_temp);	
	answerView.setVisibility(View.INVISIBLE);		
	
	targetView.setBackgroundResource(R.drawable.a_square_g3);
	targetView.setImageResource(R.drawable.a_m_target);
		
	// questionCount picks the item; advance stops the text rounds once it reaches roundLength, so
	// indexes 0 to 3 are used.
	loadItem(questionCount);
		
	// Collects the images of the first four items, removes the first one equal to the current
	// image, shuffles the rest and takes the first as the wrong option. With four distinct images,
	// three candidates remain.
	ArrayList<String> distractors = new ArrayList<String>();		
	for (int i = 0; i < roundLength; i++) {
		distractors.add(shuffledItems.get(i).get(imageKey));
	}	
	if (distractors.contains(itemImage)) {
		distractors.remove(itemImage);
	}		
	Collections.shuffle(distractors);		
	distractorImage = distractors.get(sentinelZero);
		
	// rand is 1 or 2; 1 puts the correct image on option1 and 2 puts it on option2, and the value
	// is kept in answerSlot for checkAnswer.
	int rand = new Random().nextInt(2) + 1;			
	String backgroundItem1, backgroundItem2;
	if (rand == 1) {
		backgroundItem1 = itemImage;
		backgroundItem2 = distractorImage;
	} else {
		backgroundItem1 = distractorImage;
		backgroundItem2 = itemImage;
	}
	setOptionBackgrounds(backgroundItem1, backgroundItem2);
	answerSlot = rand;	
	updateTopText();
	setControlsEnabled(true);	
	// With sounds on, a DelayedAction is posted 800 ms after the round is set up.
	if (!soundsOff) {
		Handler h = new Handler();
		h.postDelayed(new DelayedAction(this, 1), 800);
	}
}

public final void updateTopText() {
	
	// Font size comes from WordData for the current layout, phonetics and romanization settings;
	// the romanized line is added only when phonetics are used and romanization is on.
	float fontsize1 = WordData.wordTextSize(largeLayout, usesPhonetics, romanOff);
	text1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize1);
	if (usesPhonetics && !romanOff) {
		text1View.setText(baseText + "\n" + romanText);
	} else {
		text1View.setText(baseText);
	}
}

public final void setupPictureRound() {

	answerViewA.setBackgroundResource(R.drawable.a_temp);
	answerViewB.setBackgroundResource(R.drawable.a_temp);
	answerViewA.setVisibility(View.INVISIBLE);	
	answerViewB.setVisibility(View.INVISIBLE);
	
	// roundCount picks the item, so each pass of the picture phase walks shuffledItems from index
	// 0 to 3.
	loadItem(roundCount);
	
	// Same distractor choice as the text round, but the result stays local because checkAnswer in
	// this phase compares slot numbers only.
	ArrayList<String> distractors = new ArrayList<String>();
	for (int i = 0; i < 4; i++) {
		distractors.add(shuffledItems.get(i).get(imageKey));
	}
	if (distractors.contains(itemImage)) {
		distractors.remove(itemImage);
	}
	Collections.shuffle(distractors);	
	String distractorPic = distractors.get(sentinelZero);	
	int rand = new Random().nextInt(2) + 1;	
	String correctPic = itemImage;		
	if (rand == 1) {
		setPictureBackgrounds(correctPic, distractorPic);
	} else {
		setPictureBackgrounds(distractorPic, correctPic);
	}	
	answerSlot = rand;
	// On the second pass (phaseCounter 1) the word starts hidden; tapping text2View reveals it.
	if (phaseCounter == 1) {
		questionHidden = true;
	}	
	updateBottomText();
	setPictureControlsEnabled(true);
	if (!soundsOff) {
		Handler h = new Handler();
		h.postDelayed(new DelayedAction(this, 1), 800);
	}
}

public final void showInstructions() {

	// The instruction image depends on the phase: one image for phase 2 and another for any other
	// phase.
	instImageName = (phase == 2) ? "a_inst_tq" : "a_inst_easy_q";
	LayoutInflater inflater = getLayoutInflater();
	View view = inflater.inflate(R.layout.d_inst_image, null);
	RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.rLayoutI);
	ImageView instImageView = (ImageView) view.findViewById(R.id.iInst);
	ImageView dismissButton = (ImageView) view.findViewById(R.id.bDismissI);
	
	if (darkMode){rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);}		
	instImageView.setBackgroundResource(getResources().getIdentifier(instImageName, "drawable", getPackageName()));
			
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
	instructionDialog = dialogBuilder.create();
	// The dialog cannot be cancelled by back or an outside tap; only the dismiss button, wired to
	// ButtonClickListener, closes it.
	instructionDialog.setCancelable(false);
	instructionDialog.setView(view);	
	instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
	instructionDialog.show();
	
	dismissButton.setOnClickListener(new ButtonClickListener(this, 1));
}

/**
 * Copies the chosen item's fields into the shared text, image and key fields that the round setup,
 * text updates, sound lookup and checkAnswer read.
 */
public final void loadItem(int itemNumber) {
	
	HashMap<String, String> itemData = shuffledItems.get(itemNumber);
	baseText = itemData.get(baseLanguageKey);
	phoneticText = itemData.get("u");	
	romanText = itemData.get(romLanguageKey);		
	displayText = WordData.buildDisplayText(usesPhonetics, romanOff, baseText, phoneticText, romanText);
	itemImage = itemData.get(imageKey);		
	itemKey = itemData.get("i");
}

// Plays the audio of the current item once the sounds are ready.
public final void playListenSound() {
	
	// The pool is null after onPause until onResume rebuilds it, so playback is skipped in that
	// window.
	if (audioReady && soundPool != null) {
		// itemKey is mapped through itemIds to the soundIds slot loaded in onResume; a slot still
		// at 0 means no sound was loaded, and a message is shown instead.
		int imageIndex = itemIds.indexOf(itemKey);
		int sound = soundIds[imageIndex];			
		if (sound != sentinelZero) {
			soundPool.play(sound, 1.0f, 1.0f, 0, 0, 1.0f);
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
		}
	} 
}

/**
 * Parameters are height first, then width; every caller passes a square size.
 */
public static void setSize(ImageView imageView, int height, int width) {
	imageView.requestLayout();
	imageView.getLayoutParams().height = height;
	imageView.getLayoutParams().width = width;
}

public final void setOptionBackgrounds(String backgroundItem1, String backgroundItem2) {
	option1View.setBackgroundResource(getResources()
			.getIdentifier(backgroundItem1, "drawable", getPackageName()));		
	option2View.setBackgroundResource(getResources()
			.getIdentifier(backgroundItem2, "drawable", getPackageName()));		
}

/**
 * Shown and hidden states both set background and text colour, because the hidden state in light
 * mode uses a different background and white text.
 */
public final void updateBottomText() {
	float fontSize1 = WordData.wordTextSize(largeLayout, usesPhonetics, romanOff);
	text2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize1);
	if (!questionHidden) {
		if (darkMode) {
			text2View.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			text2View.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			text2View.setBackgroundResource(R.drawable.a_text_wbx);
			text2View.setTextColor(getResources().getColor(R.color.grey_60));
		}
		if (usesPhonetics && !romanOff) {
			text2View.setText(baseText + "\n" + romanText);
		} else {
			text2View.setText(baseText);
		}
	} else {
		if (darkMode) {
			text2View.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			text2View.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			text2View.setBackgroundResource(R.drawable.a_square_bx);
			text2View.setTextColor(Color.WHITE);
		}
		// Hidden state: only a question mark until the learner taps the view, which clears
		// questionHidden in onClick.
		text2View.setText("?");
	}
}

@Override
public final boolean onDrag(View v, DragEvent event) {
	
    // DRAG_STARTED returns true so the target keeps receiving the events of this drag.
    switch (event.getAction()) { 
        case DragEvent.ACTION_DRAG_STARTED:
            v.invalidate();
            return true;			
        case DragEvent.ACTION_DRAG_LOCATION:
            return true; 
        case DragEvent.ACTION_DROP:			
        	// A drop counts only if the drag entered the target first, which ENTERED records in
        	// dragInside.
        	if (dragInside) {
        		ClipDescription targetDescription = event.getClipDescription();
        		// The label carries the number of the dragged option
        		int optionNumber = Integer.parseInt(targetDescription.getLabel().toString());
        		// Clears the target marker so that the background image set by checkAnswer shows.
        		targetView.setImageResource(0);
        		checkAnswer(optionNumber);	
        	}
        	// Falls through to reset the drag state
        case DragEvent.ACTION_DRAG_EXITED:        	
        	// Shared by the end of DROP and by EXITED, so a later drop outside the target is
        	// ignored.
        	dragInside = false;
            v.invalidate();        	
            return true; 
        case DragEvent.ACTION_DRAG_ENDED:
            return true;
        case DragEvent.ACTION_DRAG_ENTERED:
        	dragInside = true;
            v.invalidate();
            return true; 
        default:
            return false;
    }
}

@Override
public final boolean onTouch(View v, MotionEvent event) {
    // The clip is labelled with the view's tag, which onDrag parses as the option number, so each
    // option's tag must be a number such as "1" or "2".
    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
    String itemTag = v.getTag().toString();
    ClipData dragData = new ClipData(itemTag, 
    		new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(itemTag));
        switch (v.getId()) {
        	case R.id.iOption1:	
        		// startDragAndDrop exists from API 24 (N) on; older devices use the older
        		// startDrag call with the same arguments.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        			v.startDragAndDrop(dragData, shadowBuilder, null, 0);
        		} else {       	
        			v.startDrag(dragData,  
                    		shadowBuilder,  
                    		null, 
                    		0);
        		}
        		// Returns false, leaving the touch event unconsumed after the drag is started.
        		return false;        		
        	case R.id.iOption2:	 
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        			v.startDragAndDrop(dragData, shadowBuilder, null, 0);
        		} else {       	
        			v.startDrag(dragData,  
                    		shadowBuilder,  
                    		null, 
                    		0);
        		}
        		return false;   		
        	default:
        		return false;    		
        }
}

@Override
public void onClick(View v) {	
	int viewId = v.getId();
	
	// Tapping the hidden word reveals it for the rest of this question.
	if (viewId == R.id.tText2) {
		questionHidden = false;
		updateBottomText();
	} else if (viewId == R.id.iGoBack) {
		onBackPressed();						
	} else if (viewId == R.id.iAnswers) {
		// Each toggle flips its flag, saves it, swaps the button background, and shows a short
		// dialog built from a language-specific label and an on/off word.
		answersOff = !answersOff;
		saveToggle(getString(R.string.answers_off), answersOff);	
		answersButton.setBackgroundResource(getResources().getIdentifier(
				ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName()));
		String label = getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName()));
		String toastText = buildAnswerText(label, answersOff);
		showToast(toastText);	
		feedbackSoundDelay = ThemeResources.answerDelay(answersOff);
	} else if (viewId == R.id.iSounds) {		
		soundsOff = !soundsOff;
		saveToggle(getString(R.string.sounds_off), soundsOff);
		soundsButton.setBackgroundResource(getResources().getIdentifier(
				ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
		String label = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName()));
		String toastText = buildAnswerText(label, soundsOff);
		showToast(toastText);	
	} else if (viewId == R.id.iTextFormat) {		
		if (!usesPhonetics) {	
			return;
		}		
		romanOff = !romanOff;
		saveToggle(getString(R.string.roman_off), romanOff);		
		formatButton.setBackgroundResource(getResources().getIdentifier(
				ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));
		String label = getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName()));
		String toastText = buildAnswerText(label, romanOff);
		showToast(toastText);
		// Only the text view of the current phase is redrawn with the new romanization setting.
		if (phase == 2) {
			updateTopText();
		} else if (phase == 3) {
			updateBottomText();
		}
	} else if (viewId == R.id.iListen1 || viewId == R.id.iListen2) {
		playListenSound();		
	} else if (viewId == R.id.iPicA) {	
		// Picture taps pass slot 1 or 2, the same numbering answerSlot uses.
		checkAnswer(1);
	} else if (viewId == R.id.iPicB) {		
		checkAnswer(2);		
	}
}

public final void checkAnswer(int optionChosen) {

	// In phase 2 the chosen image goes onto the target whether right or wrong. Example: answerSlot
	// 2 and option 1 dropped puts distractorImage on the target and leaves answerCorrect false.
	answerCorrect = false;
	if (phase == 2) {
    	setControlsEnabled(false);
    	questionCount++;
		if (optionChosen == 1) {
			if (answerSlot == 1) {
				targetView.setBackgroundResource(getResources().getIdentifier(itemImage, "drawable", getPackageName()));
				answerCorrect = true;
			} else if (answerSlot == 2) {
				targetView.setBackgroundResource(getResources().getIdentifier(distractorImage, "drawable", getPackageName()));
			}
		} else if (optionChosen == 2) {
			if (answerSlot == 1) {
				targetView.setBackgroundResource(getResources().getIdentifier(distractorImage, "drawable", getPackageName()));
			} else if (answerSlot == 2) {
				targetView.setBackgroundResource(getResources().getIdentifier(itemImage, "drawable", getPackageName()));
				answerCorrect = true;
			}
		}		
	} else {
		// In the picture phase only the slot numbers are compared, and roundCount moves on for the
		// next call to setupPictureRound.
		setPictureControlsEnabled(false);
		roundCount++;
		if (optionChosen == answerSlot) {
			answerCorrect = true;
		}
	}
	// After 500 ms a DelayedCheck runs with the chosen option; controls stay disabled until then.
	Handler h = new Handler();
	h.postDelayed(new DelayedCheck(this, optionChosen, 7), 500);
}

/**
 * Static, so delayed callbacks can drive the flow; it reads and writes the course's fields
 * directly.
 */
public static void advance(VCEasyCourse course) {

	int phase = course.phase;
	if (phase == 2) {
		// Four text questions are asked; after the fourth, DelayedAction codes 4 and 5 are posted
		// 500 ms and 700 ms later.
		if (course.questionCount < course.roundLength) {
			course.setupTextRound();	
		} else {
			long roundDelay = course.roundDelay;
			new Handler().postDelayed(new DelayedAction(course, 4), roundDelay);
			new Handler().postDelayed(new DelayedAction(course, 5), roundDelay + course.shortDelay);
		}
	} else if (phase == 3) {	
		if (course.roundCount >= 4) {
			course.phaseCounter++;
			if (course.phaseCounter == 2) {
				// Both passes through the pictures are done: store the score
				course.bonusPoints = 0;
				String scores = course.prefs.getString(course.scoresKey, "0");		
				// Integer percent of 120. Example: totalCorrect 60 gives 60 * 100 / 120 = 50.
				course.scorePercent = course.totalCorrect * 100 / 120;				
				if (course.scorePercent > 0) {
					if (scores.length() > 0) {
						String[] setScores = scores.split(",");
						// The stored list is comma-separated, one entry per set. A gain over the
						// old score earns ten points per percent: 50 against a stored 30 gives a
						// bonus of 200.
						if (setScores.length > course.setNumber) {
							int levelScore = parseScore(setScores[course.setNumber]);
							int difference = course.scorePercent - levelScore;
							if (difference > 0) {
								course.bonusPoints = difference * 10;			
							}
						}
					}
					// Scores are written only when the new percent is above 0; commit writes
					// synchronously.
					String newScores = ThemeResources.updateScores(scores, course.scorePercent, course.setNumber);
					SharedPreferences.Editor editor = course.prefs.edit();
					editor.putString(course.scoresKey, newScores);
					editor.commit();
				}
				String fiveScoresKey = course.getString(R.string.sp_fivescores);
				int startScores[] = new int[5];
				// Keeps the last five results. When entries 1 to 4 are all 0 they are seeded with
				// 10, 20, 30 and 40; otherwise entries 1 to 4 shift down a place. Example:
				// "5,10,20,30,40" with a new 55 becomes "10,20,30,40,55".
				String[] scoresString = course.prefs.getString(fiveScoresKey, "0,0,0,0,0").split(",");		
				if (parseScore(scoresString[1]) == 0 &&
						parseScore(scoresString[2]) == 0 &&
						parseScore(scoresString[3]) == 0 &&
						parseScore(scoresString[4]) == 0) {
					startScores[0] = 10; startScores[1] = 20;
					startScores[2] = 30; startScores[3] = 40;				
				} else {
					for (int j = 0; j < 4; j++) {
						int scoreInt = parseScore(scoresString[j + 1]);
						startScores[j] = scoreInt;	
					}
				}
				startScores[4] = course.scorePercent;				
				String newString = startScores[0] + "," + startScores[1] + "," + 
							   startScores[2] + "," + startScores[3] + ","+ startScores[4];		
				SharedPreferences.Editor editor = course.prefs.edit();
				editor.putString(fiveScoresKey, newString);
				editor.commit();	
					
				// Once scoring is done, exitAllowed lets the back button leave without the menu
				// dialog.
				course.resultDelay = 600L;
				course.exitAllowed = true;
				String currentScores = "scores_easy";
				String easyScores = course.prefs.getString(currentScores, "0");
				int easyTotal = 0;
				// Sums every set's stored percent; entries that are not numbers count as 0.
				if (easyScores.contains(",")) {
					String[] setScores = easyScores.split(",");
					for (int k = 0; k < setScores.length; k++) {
						int easyScore = parseScore(setScores[k]);
						easyTotal = easyTotal + easyScore;
					}	
				} else {
					int easyScore = parseScore(easyScores);
					easyTotal = easyTotal + easyScore;
				}
				int totalPoints = easyTotal * 10; // Converts the summed percentages to points			
				course.achievement = new Achievement(totalPoints, totalPoints, course.bonusPoints, 
						course.getResources().getStringArray(R.array.achievement_easy),
						course.getResources().getStringArray(R.array.achievement_images_easy),
						course.getResources().getIntArray(R.array.achievement_pt_req_easy), false, 0);
				// adShown limits this to one ad per activity. When the ad is shown, chooseStars is
				// not called from here; without an ad object it runs at once.
				if (ThemeResources.shouldShowAd(course.setNumber, course.adShown, course.dalvivelMode)) {
					course.adShown = true;
					if (course.interstitialAd != null) { 
	                	course.interstitialAd.show(course);              
	                } else {
	                    course.chooseStars();           
	                }
				} else {
					course.chooseStars();
				}
				return;
			}
			// phaseCounter values above 2 end here without setting up another round.
			if (course.phaseCounter != 1) {
				return;
			}
			// First pass done: go through the pictures again in a new order
			course.roundCount = 0;
			course.questionHidden = true;
			// Shuffling a subList view reorders the first four entries of shuffledItems itself.
			Collections.shuffle(course.shuffledItems.subList(0, course.itemCount));
		}
		course.setupPictureRound();
	}
}

/**
 * Returns 0 for any text that is not an integer, e.g. "abc", so one damaged stored entry does not
 * stop scoring.
 */
private static int parseScore(String score) {
	try {
		return Integer.parseInt(score);
	} catch (NumberFormatException e) {
		return 0;
	}
}

public final void chooseStars() {

	// Percent bands: below 40, 40 to 59, 60 to 99, and exactly 100. A value above 100 matches no
	// branch and leaves starsImage as it was. DelayedAction code 0 is posted after resultDelay.
	if (scorePercent < 40) {
		starsImage = "a_easy_stars0";
	} else if (scorePercent < 60) {
		starsImage = "a_easy_stars1";
	} else if (scorePercent < 100) {
		starsImage = "a_easy_stars2";
	} else if (scorePercent == 100) {
		starsImage = "a_easy_stars3";
	}
	Handler h = new Handler();
	h.postDelayed(new DelayedAction(this, 0), resultDelay);
}

@Override
public final void onResume() {
	super.onResume();	
	// Rebuilt on every resume because onPause releases it; a single stream means a new sound stops
	// the one playing.
	soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
	soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 7));
	// soundPool.load returns the ids that playback later needs; the listener is set before
	// loading, so it is in place for every load.
	correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
	wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
	// Slot i follows the order of courseData, as itemIds does. Slots with no "a" value
	// or no matching raw resource stay 0.
	soundIds = new int[itemCount];			
	for(int i = 0; i < itemCount; i++) {
    	if (courseData.get(i).get("a") != null) {
    		if (getResources().getIdentifier(courseData.get(i).get("a"),
    				"raw", getPackageName()) != 0) {
	    		soundIds[i] = soundPool.load(this, 
	    				getResources().getIdentifier(courseData.get(i).get("a"),
	    						"raw", getPackageName()), 1);
    		}
    	}
	}
	winSoundId = soundPool.load(this, R.raw.a_win, 1);
	defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);		
	// The hardware volume keys adjust media volume while this screen is showing.
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
}

/**
 * The listen button is enabled only once audioReady is set; until then it stays off even when
 * enabled is true.
 */
public final void setPictureControlsEnabled(boolean enabled) {

	backButton.setEnabled(enabled);
	soundsButton.setEnabled(enabled);	
	if (usesPhonetics) {
		formatButton.setEnabled(enabled);
	}
	answersButton.setEnabled(enabled);
	picAView.setEnabled(enabled);
	picBView.setEnabled(enabled);
	if (audioReady) {
		listenButton2.setEnabled(enabled);			
	} else {
		listenButton2.setEnabled(false);
	}
}

@Override
public final void onBackPressed() {

	// Before scoring finishes, back opens a menu dialog instead of leaving. The dialogShowing
	// flag, shared with showToast, stops a second dialog from opening.
	if (!exitAllowed) {			
		if (!dialogShowing) {
			dialogShowing = true;
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.d_back_menu, null);
			RelativeLayout rLayout = (RelativeLayout) layout.findViewById(R.id.rLayoutB);
			ImageView menuButton1 = (ImageView) layout.findViewById(R.id.bMenu);
			ImageView dismissButton = (ImageView) layout.findViewById(R.id.bDismissB);			
			if (darkMode){rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);}
			
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			backMenuDialog = dialogBuilder.create();
			backMenuDialog.setCancelable(false);
			backMenuDialog.setView(layout);
			backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;			
			backMenuDialog.show();				
			// The menu and dismiss buttons use ButtonClickListener codes 2 and 3.
			menuButton1.setOnClickListener(new ButtonClickListener(this, 2));
			dismissButton.setOnClickListener(new ButtonClickListener(this, 3));	            		       
		}
	} else if (exitAllowed) {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}

/**
 * Static entry point that skips this class's onBackPressed override and its dialog, calling
 * Activity.onBackPressed directly.
 */
public static void goBack(VCEasyCourse course) {
	course.superOnBackPressed();
}

private void superOnBackPressed() {
	super.onBackPressed();
}

public final void showToast(String text) {

	// Skipped while any dialog flagged by dialogShowing is open, so a quick second toggle shows no
	// message.
	if (!dialogShowing) {
		dialogShowing = true;
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.d_toast, null);
		TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
		toastText.setText(text);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		toastDialog = dialogBuilder.create();
		toastDialog.setCancelable(false);
		toastDialog.setView(layout);
		toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		toastDialog.show();
		// DelayedAction code 3 is posted on the dialog's decor view, to run after one second.
		toastDialog.getWindow().getDecorView().postDelayed(new DelayedAction(this, 3), 1000L);
	}
}

/**
 * Result has the form "label: state", with the state word's resource named by ThemeResources for
 * the key language.
 */
public final String buildAnswerText(String label, boolean off) {

	String stateWord = getString(getResources().getIdentifier(
			ThemeResources.onOffStringName(keyLanguage, off), "string", getPackageName()));
	return label + ": " + stateWord;
}

public final void saveToggle(String key, boolean value) {
	// apply writes in the background, unlike the commit calls in advance.
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	prefs.edit().putBoolean(key, value).apply();
}

public final void setPictureBackgrounds(String backgroundPic1, String backgroundPic2) {
	picAView.setBackgroundResource(getResources()
			.getIdentifier(backgroundPic1, "drawable", getPackageName()));
	picBView.setBackgroundResource(getResources()
			.getIdentifier(backgroundPic2, "drawable", getPackageName()));
}

/**
 * Same rules as setPictureControlsEnabled, applied to the drag options and the first listen
 * button.
 */
public final void setControlsEnabled(boolean enabled) {

	backButton.setEnabled(enabled);
	soundsButton.setEnabled(enabled);	
	if (usesPhonetics) {
		formatButton.setEnabled(enabled);
	}
	answersButton.setEnabled(enabled);
	option1View.setEnabled(enabled);
	option2View.setEnabled(enabled);
	if (audioReady) {
		listenButton1.setEnabled(enabled);			
	} else {
		listenButton1.setEnabled(false);
	}
}

@Override
public final void onPause() {

	// Releasing here and nulling the field makes playListenSound skip until onResume builds a new
	// pool.
	if (soundPool != null) {
		soundPool.release();
		soundPool = null;
	}
	super.onPause();
}

@Override
public final void onDestroy() {
	// Each dialog that is still showing is dismissed before the activity is destroyed, so its
	// window is not left attached.
	if (tipDialog != null && tipDialog.isShowing()){tipDialog.dismiss();}	
	if (optionDialog != null && optionDialog.isShowing()){optionDialog.dismiss();}	
	if (instructionDialog != null && instructionDialog.isShowing()){instructionDialog.dismiss();}	
	if (toastDialog != null && toastDialog.isShowing()){toastDialog.dismiss();}	
	if (backMenuDialog != null && backMenuDialog.isShowing()){backMenuDialog.dismiss();}
	super.onDestroy();
}

}
