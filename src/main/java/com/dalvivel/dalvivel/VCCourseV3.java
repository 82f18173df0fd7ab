/*
 * Runs one vocabulary lesson screen. The course type, passed as wordType in the intent extras,
 * picks where the items come from and the order of exercises. onCreate loads and shuffles the
 * items into questionList, quizList or mapList, sizes the views from the screen's pixel height and
 * width, and draws the first item through loadCurrentItem. Taps on the quiz views go through
 * onClick to checkImageAnswer, checkTextAnswer or the check button, which score the answer, grow
 * the score bar and post CourseRunnable objects. advanceStep then moves stepIndex, questionIndex
 * and phase forward and decides when the lesson ends. Every resume rebuilds a SoundPool and
 * reloads one sound per item.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.ui.WordItem;
import app.ui.ShuffledChoice;
import app.ui.TransitionHelper;
import app.ui.PaddingInsetsListener;
import app.ui.SoundLoadListener;
import app.ui.CourseV3ClickListener;
import app.ui.CourseRunnable;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.WeakHashMap;

import data.WordData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import theme.ThemeResources;

public class VCCourseV3 extends Activity implements View.OnClickListener {
	/**
	 * Level read from the intent. Types 2 and 3 load items tagged with this level, and types 5 and
	 * 6 load the two levels below it.
	 */
	public int levelNumber;
	/**
	 * Starts from the value in the intent and grows by one for each correct answer.
	 */
	public int score;
	/**
	 * Sound ids indexed by stepIndex and sized to questionCount in onResume; 0 means no raw
	 * resource was found for that item.
	 */
	public int[] soundIds;
	public String currentSentence;
	public String questionSnapshot;
	public String correctAnswer;
	/**
	 * Word bank labels split from the map's "or" and "o" values. The roman list is built only when
	 * usesPhonetics is true.
	 */
	public ArrayList currentRomanOptions;
	public ArrayList currentOptions;
	public HashMap currentMap;
	/**
	 * Fill-in-blank maps for types 3 and 6: entries 0 to 7 have two options each and entries 8 to
	 * 15 are word banks.
	 */
	public ArrayList mapList;
	/**
	 * Number of option buttons shown for the current sentence; cancel re-enables only this many.
	 */
	public int visibleOptionCount;
	/**
	 * questionList feeds phases 1 to 3 by stepIndex, and quizList feeds type 4 matching by
	 * questionIndex.
	 */
	public ArrayList questionList;
	public ArrayList quizList;
	/**
	 * currentItem is the questionList entry for phases 1 to 3; currentBlock is the quizList entry
	 * for matching.
	 */
	public ShuffledChoice currentItem;
	public ShuffledChoice currentBlock;
	/**
	 * When true, the phonetic second line is left out even though usesPhonetics is set.
	 */
	public boolean romanHidden;
	/**
	 * Each history string is a run of entries that each end in "xz". Every answered item adds one
	 * entry to each string.
	 */
	public String historyQuestions = "";
	public String historyAnswers = "";
	public String historyChoices = "";
	public String feedbackImageName;
	public SoundPool soundPool;
	public int correctSoundId;
	public int wrongSoundId;
	public boolean answersHidden;
	public ScrollView scrollView;
	public TextView instructionBufferText;
	public RelativeLayout instructionLayout1;
	public RelativeLayout instructionLayout2;
	public RelativeLayout instructionLayout3;
	public RelativeLayout instructionLayout4;
	public TextView topBufferText;
	public ImageView optionImage1;
	public ImageView optionImage2;
	public ImageView optionImage3;
	public ImageView optionImage4;
	public ImageView answerImage1;
	public ImageView answerImage2;
	public ImageView answerImage3;
	public ImageView answerImage4;
	public ImageView listenImage;
	public TextView wordText;
	public ImageView questionImage;
	public TextView questionText;
	public Button buttonA;
	public Button buttonB;
	public Button buttonC;
	public Button buttonD;
	public Button hintButton;
	public TextView sentenceText;
	public ImageView listenBottomImage;
	public ImageView checkImage;
	public ImageView cancelImage;
	public ImageView correctImage;
	public ImageView backImage;
	public ImageView soundsImage;
	public ImageView textFormatImage;
	public ImageView answersImage;
	public boolean soundsLoaded;
	/**
	 * Filled in onCreate in buttonIds order, so optionButtons[b] is the view whose id is
	 * buttonIds[b].
	 */
	public final Button[] optionButtons = new Button[12];
	public final int[] buttonIds = new int[]{
			R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8,
			R.id.button9, R.id.button10, R.id.button11, R.id.button12
	};
	public static final int DEFAULT_FLAGS = 0;
	public SharedPreferences prefs;
	public boolean largeText;
	public boolean usesPhonetics;
	public int attemptCount;
	public boolean darkMode;
	public String appLanguage;
	public String keyLanguage;
	public TextView scoreText;
	public TextView totalScoreText;
	public TextView scoreBackground;
	public int scoreBarWidth;
	public int sideMargin;
	public int columnWidth;
	public int optionSize;
	public int questionSize;
	public int buttonHeight;
	public int smallIconSize;
	public int tallOptionHeight;
	public int listenSize;
	public int optionButtonHeight;
	public int sentenceHeight;
	public int topBarHeight;
	public int textHeight;
	public int scoreStep;
	/**
	 * stepIndex counts answered items across all phases; questionIndex counts matching or fill-in
	 * items only.
	 */
	public int stepIndex;
	/**
	 * Number of sound slots allocated in onResume. onCreate sets it to 7, 20 or 16 depending on
	 * the type.
	 */
	public int questionCount = 7;
	public int wordType;
	public int questionIndex;
	/**
	 * Active layout: 1 shows two option images, 2 shows four, 3 shows text choices under a
	 * picture, and 4 is matching or fill-in-blank.
	 */
	public int phase = 1;
	public boolean answerCorrect;
	public AlertDialog answerDialog;
	public AlertDialog backDialog;
	public AlertDialog instructionDialog;
	public AlertDialog toastDialog;
	/**
	 * Both delays are in milliseconds.
	 */
	public final long shortDelay = 1200;
	public final long animDuration = 500;
	public String setName;
	public String modeCode;
	public boolean soundsOff;
	/**
	 * Set by advanceStep at the last step, so onBackPressed leaves the screen instead of showing
	 * the back menu.
	 */
	public boolean finishing;
	/**
	 * Shared by showToast and onBackPressed; while it is true, neither dialog opens again.
	 */
	public boolean toastShown;
	public int setNo;
	public int grandTotal;

	/**
	 * Called after each answer to move on. stepIndex grows first, then the type chooses the stage.
	 * For type 4, steps 0 to 2 are phase 1, 3 to 5 phase 2, 6 to 8 phase 3, 9 to 13 phase 4, and
	 * step 14 ends the lesson. Types 2 and 5 switch at 4 and 12 and end at 20. Types 3 and 6 also
	 * move questionIndex, so it stays equal to stepIndex. finishing is set before onBackPressed so
	 * that it exits instead of showing the back menu.
	 */
	public static void advanceStep(VCCourseV3 activity) {
		activity.stepIndex++;
		if (activity.wordType == 4) {
			// Returning here skips loadCurrentItem, so no item past the last one is drawn.
			if (activity.stepIndex == 14) {
				activity.finishing = true;
				activity.onBackPressed();
				return;
			}
			if (activity.stepIndex == 3) {
				// Phase 2 adds the third and fourth option images. The top spacer shrinks to
				// topBarHeight, which is 60 pixels on a 2000 pixel tall screen.
				activity.phase = 2;
				setTextViewHeight(activity.topBufferText, activity.topBarHeight);
				activity.optionImage3.setVisibility(View.VISIBLE);
				activity.optionImage4.setVisibility(View.VISIBLE);
			} else if (activity.stepIndex == 6) { // display text options.
				activity.phase = 3;
				activity.optionImage1.setVisibility(View.GONE);
				activity.optionImage2.setVisibility(View.GONE);
				activity.hideWordViews();
				activity.showMultipleChoiceMode();
			} else if (activity.stepIndex == 9) {
				// Phase 4 swaps the picture and option layout for the matching layout:
				// questionText above buttons A to C. questionIndex is not moved at step 9, so step
				// 9 shows quizList item 0 and steps 10 to 13 show items 1 to 4.
				activity.phase = 4;
				activity.hideOptionViews();
				setTextViewHeight(activity.topBufferText, activity.topBarHeight);
				activity.hideAnswerImages();
				activity.questionText.setVisibility(View.VISIBLE);
				activity.buttonA.setVisibility(View.VISIBLE);
				activity.buttonB.setVisibility(View.VISIBLE);
				activity.buttonC.setVisibility(View.VISIBLE);
			} else if (activity.stepIndex > 9) {
				activity.questionIndex++;
			}
			activity.loadCurrentItem();
		} else if (activity.wordType == 2 | activity.wordType == 5) {
			// Types 2 and 5 run 20 items: steps 0 to 3 use two images, 4 to 11 use four images,
			// and 12 to 19 use text choices. There is no phase 4, and questionIndex is not used.
			if (activity.stepIndex == 20) {
				activity.finishing = true;
				activity.onBackPressed();
				return;
			}
			if (activity.stepIndex == 4) {
				activity.phase = 2;
				setTextViewHeight(activity.topBufferText, activity.topBarHeight);
				activity.optionImage3.setVisibility(View.VISIBLE);
				activity.optionImage4.setVisibility(View.VISIBLE);
			} else if (activity.stepIndex == 12) { // display text options.
				activity.phase = 3;
				activity.optionImage1.setVisibility(View.GONE);
				activity.optionImage2.setVisibility(View.GONE);
				activity.hideWordViews();
				activity.showMultipleChoiceMode();
			}
			activity.loadCurrentItem();
		} else if (activity.wordType == 3 || activity.wordType == 6) {
			// Types 3 and 6 stay in phase 4. The result image from the previous answer is hidden
			// before the next sentence loads, and the lesson ends after 16 sentences.
			activity.questionIndex++;
			activity.correctImage.setVisibility(View.INVISIBLE);
			if (activity.questionIndex == 16) {
				activity.finishing = true;
				activity.onBackPressed();
			} else {
				activity.loadCurrentItem();
			}
		}
	}


	/**
	 * Leaves through the framework's back handling and skips the back menu that onBackPressed
	 * would show.
	 */
	public static void exitCourse(VCCourseV3 activity) {
		activity.superBackPressed();
	}


	/**
	 * The answer marks become INVISIBLE rather than GONE, so they keep their layout space.
	 */
	public final void hideAnswerImages() {
		answerImage1.setVisibility(View.INVISIBLE);
		answerImage2.setVisibility(View.INVISIBLE);
		answerImage3.setVisibility(View.INVISIBLE);
		answerImage4.setVisibility(View.INVISIBLE);
	}

	/**
	 * The picture keeps its space (INVISIBLE) while the four text buttons are removed from the
	 * layout with GONE.
	 */
	public final void hideOptionViews() {
		questionImage.setVisibility(View.INVISIBLE);
		buttonA.setVisibility(View.GONE);
		buttonB.setVisibility(View.GONE);
		buttonC.setVisibility(View.GONE);
		buttonD.setVisibility(View.GONE);
	}

	public final void hideWordViews() {
		wordText.setVisibility(View.GONE);
		optionImage3.setVisibility(View.GONE);
		optionImage4.setVisibility(View.GONE);
		listenImage.setVisibility(View.GONE);
	}


	/**
	 * Shows the item's word, with its phonetic form on a second line when the app uses phonetics
	 * and the reader has not hidden them. Every text renderer in this activity uses the same
	 * two-flag test.
	 */
	public final void showWord () {
		if (usesPhonetics && !romanHidden) {
			wordText.setText(currentItem.question.body + "\n" + currentItem.question.phonetic);
		} else {
			wordText.setText(currentItem.question.body);
		};
	};


	/**
	 * Takes quizList[questionIndex] as currentBlock. Items 0 to 2 show a unit and ask which word
	 * belongs to it; later items show the word and ask for its unit. Button backgrounds are reset
	 * at the end because checkTextAnswer colours them, and because the text-format toggle calls
	 * this method again in the middle of an item.
	 */
	public final void showMatchingItem() {
		currentBlock = (ShuffledChoice)quizList.get(questionIndex);
		if (questionIndex < 3) { // display Unit and options.
			questionText.setText(currentBlock.question.unit);
			if (usesPhonetics && !romanHidden) {
				buttonA.setText(currentBlock.choices.get(0).body + "\n" + currentBlock.choices.get(0).phonetic);
				buttonB.setText(currentBlock.choices.get(1).body + "\n" + currentBlock.choices.get(1).phonetic);
				buttonC.setText(currentBlock.choices.get(2).body + "\n" + currentBlock.choices.get(2).phonetic);
			} else {
				buttonA.setText(currentBlock.choices.get(0).body);
				buttonB.setText(currentBlock.choices.get(1).body);
				buttonC.setText(currentBlock.choices.get(2).body);
			}
		} else { // display question and answers.
			if (usesPhonetics && !romanHidden) {
				questionText.setText(currentBlock.question.body + "\n" + currentBlock.question.phonetic);
			} else {
				questionText.setText(currentBlock.question.body);
			}
			buttonA.setText(currentBlock.choices.get(0).unit);
			buttonB.setText(currentBlock.choices.get(1).unit);
			buttonC.setText(currentBlock.choices.get(2).unit);
		}
		buttonA.setBackgroundResource(R.drawable.a_multi_b4);
		buttonB.setBackgroundResource(R.drawable.a_multi_b4);
		buttonC.setBackgroundResource(R.drawable.a_multi_b4);
		buttonD.setBackgroundResource(R.drawable.a_multi_b4);
	}


	/**
	 * Labels buttons A to C from currentItem's first three choices. A fourth choice is never shown
	 * as text.
	 */
	public final void setTextOptionLabels() {
		if (usesPhonetics && !romanHidden) {
			buttonA.setText(currentItem.choices.get(0).body + "\n" + currentItem.choices.get(0).phonetic);
			buttonB.setText(currentItem.choices.get(1).body + "\n" + currentItem.choices.get(1).phonetic);
			buttonC.setText(currentItem.choices.get(2).body + "\n" + currentItem.choices.get(2).phonetic);
		} else {
			buttonA.setText(currentItem.choices.get(0).body);
			buttonB.setText(currentItem.choices.get(1).body);
			buttonC.setText(currentItem.choices.get(2).body);
		}
	};


	/**
	 * Draws the item for the current phase, then re-enables that phase's inputs, which the answer
	 * checks had disabled. Drawable names come from item text and are resolved at run time with
	 * getIdentifier, which returns 0 when no resource matches; setBackgroundResource treats 0 as
	 * no background.
	 */
	public final void loadCurrentItem() {
		// Phases 1 and 2 read questionList at stepIndex. Choice prompts name the drawables, and
		// the item's answerIndex tells checkImageAnswer which image is right.
		if (phase == 1) { // Prep to test images.
			hideAnswerImages();
			currentItem = (ShuffledChoice)questionList.get(stepIndex);
			showWord();
			optionImage1.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(0).prompt, "drawable", getPackageName()));
			optionImage2.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(1).prompt, "drawable", getPackageName()));
		} else if (phase == 2) { // Prep to test images.
			hideAnswerImages();
			currentItem = (ShuffledChoice)questionList.get(stepIndex);
			showWord();
			optionImage1.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(0).prompt, "drawable", getPackageName()));
			optionImage2.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(1).prompt, "drawable", getPackageName()));
			optionImage3.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(2).prompt, "drawable", getPackageName()));
			optionImage4.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(3).prompt, "drawable", getPackageName()));
		} else if (phase == 3) {
			// Phase 3 shows the question's own picture with its choices as text.
			currentItem = (ShuffledChoice)questionList.get(stepIndex);
			questionImage.setBackgroundResource(getResources().getIdentifier(currentItem.question.prompt, "drawable", getPackageName()));
			setTextOptionLabels();
			buttonA.setBackgroundResource(R.drawable.a_multi_b4);
			buttonB.setBackgroundResource(R.drawable.a_multi_b4);
			buttonC.setBackgroundResource(R.drawable.a_multi_b4);
			buttonD.setBackgroundResource(R.drawable.a_multi_b4);
		} else if (phase == 4) {
			// Type 4 shows a matching item. Types 3 and 6 build a fill-in-blank sentence from
			// mapList[questionIndex].
			if (wordType == 4) {
				showMatchingItem();
			} else { // Prep for text fill in blank.
				// The text-format toggle is disabled here, so romanHidden cannot change while a
				// sentence is being filled.
				textFormatImage.setEnabled(false);
				textFormatImage.setBackgroundResource(R.drawable.a_square_g);
				int buttonLength = buttonIds.length;
				// Items 0 to 7 come from the two-option maps, read through o1 and o2 (or or1 and
				// or2) for the options and q1 and a1 (or qr1 and ar1) for the sentence and answer.
				// Items 8 to 15 are word banks.
				if (questionIndex < 8) {
					visibleOptionCount = 2;
					currentMap = (HashMap) mapList.get(questionIndex);
					for (int b = 0; b < buttonLength; b++) {
						if (b < 2) {
							optionButtons[b].setVisibility(View.VISIBLE);
							optionButtons[b].setEnabled(true);
							if (b == 0) {
								if (usesPhonetics && !romanHidden) optionButtons[b].setText((String) currentMap.get("or1"));
								else optionButtons[b].setText((String) currentMap.get("o1"));
							} else {
								if (usesPhonetics && !romanHidden) optionButtons[b].setText((String) currentMap.get("or2"));
								else optionButtons[b].setText((String) currentMap.get("o2"));
							}
							optionButtons[b].setBackgroundResource(R.drawable.a_multi_b4);
						} else {
							optionButtons[b].setVisibility(View.GONE);
						}
					}
					// The plain sentence and answer are read first. They are replaced by the
					// phonetic pair only when phonetics are shown, so the check button compares a
					// sentence and an answer in the same form.
					currentSentence = (String) currentMap.get("q1");
					correctAnswer = (String) currentMap.get("a1");
					if (usesPhonetics && !romanHidden) {
						currentSentence = (String) currentMap.get("qr1");
						correctAnswer = (String) currentMap.get("ar1");
					}
					// questionSnapshot keeps the unfilled sentence for the cancel button. The
					// history records the blank sentence and the expected answer now, before any
					// option is tapped.
					questionSnapshot = currentSentence;
					historyQuestions += questionSnapshot + "xz";
					historyAnswers += correctAnswer + "xz";
					sentenceText.setText(currentSentence);
					hintButton.setText("?");
				} else { // Word bank options.
					currentMap = (HashMap)mapList.get(questionIndex);
					// Options are stored as one string joined by "xz". For example, "amxzI" gives
					// two buttons, am and I.
					currentOptions = new ArrayList<>(Arrays.asList(((String)currentMap.get("o")).split("xz")));
					// Built only when usesPhonetics is true, and read below only under that same
					// condition.
					if (usesPhonetics) {
						currentRomanOptions = new ArrayList<>(Arrays.asList(((String)currentMap.get("or")).split("xz")));
					}
					visibleOptionCount = currentOptions.size();
					// More than four options switch all twelve buttons to tallOptionHeight. That
					// is 8 percent of the screen height against 12.5 percent for buttonHeight: 160
					// against 250 pixels on a 2000 pixel tall screen.
					if (visibleOptionCount > 4) {
						for (int b = 0; b < buttonLength; b++) {
							optionButtons[b].requestLayout();
							optionButtons[b].getLayoutParams().height = tallOptionHeight;
						}
					} else {
						for (int b = 0; b < buttonLength; b++) {
							optionButtons[b].requestLayout();
							optionButtons[b].getLayoutParams().height = buttonHeight;
						}
					}
					// Buttons past visibleOptionCount are removed. The rest are re-enabled because
					// fillBlank disabled the ones used on the previous item. The list must hold at
					// most twelve options.
					for (int b = 0; b < buttonLength; b++) {
						if (b < visibleOptionCount) {
							optionButtons[b].setVisibility(View.VISIBLE);
							optionButtons[b].setEnabled(true);
							if (usesPhonetics && !romanHidden) optionButtons[b].setText((String) currentRomanOptions.get(b));
							else optionButtons[b].setText((String) currentOptions.get(b));
							optionButtons[b].setBackgroundResource(R.drawable.a_multi_b4);
						} else {
							optionButtons[b].setVisibility(View.GONE);
						}
					}
					currentSentence = (String) currentMap.get("q1");
					correctAnswer = (String) currentMap.get("a1");
					if (usesPhonetics && !romanHidden) {
						currentSentence = (String) currentMap.get("qr1");
						correctAnswer = (String) currentMap.get("ar1");
					}
					questionSnapshot = currentSentence;
					historyQuestions += questionSnapshot + "xz";
					historyAnswers += correctAnswer + "xz";
					sentenceText.setText(currentSentence);
					hintButton.setText("?");
				}
			}
		}
		// Runs for every phase, after the views have been filled.
		setOptionsEnabled(true);
	}


	/**
	 * Toggles only the current phase's inputs: the images and listen button in phases 1 and 2,
	 * buttons A to D in phase 3 and type 4 matching, and the listen, check and cancel images in
	 * fill-in-blank. The twelve option buttons are left alone; fillBlank and cancel manage them
	 * one at a time.
	 */
	public final void setOptionsEnabled(boolean enabled) {
		if (phase == 1 | phase == 2) {
			optionImage1.setEnabled(enabled);
			optionImage2.setEnabled(enabled);
			optionImage3.setEnabled(enabled);
			optionImage4.setEnabled(enabled);
			listenImage.setEnabled(enabled);
		} else if (phase == 3) {
			buttonA.setEnabled(enabled);
			buttonB.setEnabled(enabled);
			buttonC.setEnabled(enabled);
			buttonD.setEnabled(enabled);
		} else if (phase == 4) {
			if (wordType == 4) {
				buttonA.setEnabled(enabled);
				buttonB.setEnabled(enabled);
				buttonC.setEnabled(enabled);
				buttonD.setEnabled(enabled);
			} else {
			listenBottomImage.setEnabled(enabled);
			checkImage.setEnabled(enabled);
			cancelImage.setEnabled(enabled);
			}
		}
	}


	/**
	 * Scores a tap on option image answerIndex (0 to 3) against currentItem.answerIndex. It marks
	 * the right image, and also the tapped one when they differ, records the item in the history
	 * and opens the image feedback. Inputs are disabled first, so a second tap cannot score the
	 * same item again.
	 */
	public final void checkImageAnswer (int answerIndex) {
		setOptionsEnabled(false);
		answerCorrect = false;
		int correctIndex = currentItem.answerIndex;
		if (answerIndex == correctIndex) {
			answerCorrect = true;
			feedbackImageName = "a_bunnysml";
			score++;
		} else {
			feedbackImageName = "a_bunnysad";
		}
		// Any correctIndex other than 0, 1 or 2 marks the fourth image. The tapped-image marking
		// below falls through the same way.
		if (correctIndex == 0) {
			answerImage1.setBackgroundResource(R.drawable.a_quiz_correct);
			answerImage1.setVisibility(View.VISIBLE);
		} else if (correctIndex == 1) {
			answerImage2.setBackgroundResource(R.drawable.a_quiz_correct);
			answerImage2.setVisibility(View.VISIBLE);
		} else if (correctIndex == 2) {
			answerImage3.setBackgroundResource(R.drawable.a_quiz_correct);
			answerImage3.setVisibility(View.VISIBLE);
		} else {
			answerImage4.setBackgroundResource(R.drawable.a_quiz_correct);
			answerImage4.setVisibility(View.VISIBLE);
		}
		if (!answerCorrect) {
			if (answerIndex == 0) {
				answerImage1.setBackgroundResource(R.drawable.a_quiz_wrong);
				answerImage1.setVisibility(View.VISIBLE);
			} else if (answerIndex == 1) {
				answerImage2.setBackgroundResource(R.drawable.a_quiz_wrong);
				answerImage2.setVisibility(View.VISIBLE);
			} else if (answerIndex == 2) {
				answerImage3.setBackgroundResource(R.drawable.a_quiz_wrong);
				answerImage3.setVisibility(View.VISIBLE);
			} else {
				answerImage4.setBackgroundResource(R.drawable.a_quiz_wrong);
				answerImage4.setVisibility(View.VISIBLE);
			}
		}
		// The image history stores the word as the question, the question's prompt as the expected
		// answer and the tapped choice's prompt as the answer given.
		historyQuestions += currentItem.question.body + "xz";
		historyAnswers += currentItem.question.prompt + "xz";
		historyChoices += currentItem.choices.get(answerIndex).prompt + "xz";
		showAnswerDialogImage();
	}


	/**
	 * Scores a tap on text button answerIndex. Phase 3 compares against currentItem and opens the
	 * image feedback. Any other phase is treated as type 4 matching, compares against currentBlock
	 * and opens the text feedback. A right tap gets the o4 background; a wrong tap gets p4 while
	 * the correct button gets o4.
	 */
	public final void checkTextAnswer (int answerIndex, Button button) {
		setOptionsEnabled(false);
		answerCorrect = false;
		if (phase == 3) {
			if (answerIndex == currentItem.answerIndex) {
				answerCorrect = true;
				feedbackImageName = "a_bunnysml";
				button.setBackgroundResource(R.drawable.a_multi_o4);
				score++;
			} else {
				feedbackImageName = "a_bunnysad";
				button.setBackgroundResource(R.drawable.a_multi_p4);
				// Only indexes 0 to 2 have a button to highlight, which matches the three choices
				// built per item.
				int i = currentItem.answerIndex;
				if (i == 0) buttonA.setBackgroundResource(R.drawable.a_multi_o4);
				else if (i == 1) buttonB.setBackgroundResource(R.drawable.a_multi_o4);
				else if (i == 2) buttonC.setBackgroundResource(R.drawable.a_multi_o4);
			}
			historyQuestions += currentItem.question.prompt + "xz";
			if (usesPhonetics && !romanHidden) {
				historyAnswers += currentItem.question.body + "\n" + currentItem.question.phonetic + "xz";
				historyChoices += currentItem.choices.get(answerIndex).body + "\n" + currentItem.choices.get(answerIndex).phonetic + "xz";
			} else {
				historyAnswers += currentItem.question.body + "xz";
				historyChoices += currentItem.choices.get(answerIndex).body + "xz";
			}
			showAnswerDialogImage();
		} else { // Phase 4 matching items.
			if (answerIndex == currentBlock.answerIndex) {
				answerCorrect = true;
				feedbackImageName = "a_bunnysml";
				button.setBackgroundResource(R.drawable.a_multi_o4);
				score++;
			} else {
				feedbackImageName = "a_bunnysad";
				button.setBackgroundResource(R.drawable.a_multi_p4);
				int a = currentBlock.answerIndex;
				if (a == 0) buttonA.setBackgroundResource(R.drawable.a_multi_o4);
				else if (a == 1) buttonB.setBackgroundResource(R.drawable.a_multi_o4);
				else if (a == 2) buttonC.setBackgroundResource(R.drawable.a_multi_o4);
			}
			// The history follows what showMatchingItem displayed: unit-to-word items for
			// questionIndex 0 to 2, word-to-unit items after that.
			if (questionIndex < 3) {
				historyQuestions += currentBlock.question.unit + "xz";
				if (usesPhonetics && !romanHidden) {
					historyAnswers += currentBlock.question.body + "\n" + currentBlock.question.phonetic + "xz";
					historyChoices += currentBlock.choices.get(answerIndex).body + "\n" + currentBlock.choices.get(answerIndex).phonetic + "xz";
				} else {
					historyAnswers += currentBlock.question.body + "xz";
					historyChoices += currentBlock.choices.get(answerIndex).body + "xz";
				}
			} else {
				if (usesPhonetics && !romanHidden) {
					historyQuestions += currentBlock.question.body + "\n" + currentBlock.question.phonetic + "xz";
				} else {
					historyQuestions += currentBlock.question.body + "xz";
				}
				historyAnswers += currentBlock.question.unit + "xz";
				historyChoices += currentBlock.choices.get(answerIndex).unit + "xz";
			}
			showAnswerDialogText();
		}
	}


	/**
	 * requestLayout only schedules a layout pass, so a height and width written right after it
	 * still take effect in that pass. The view must already have layout params, as views inflated
	 * from a layout do.
	 */
	public static void setViewSize(ImageView view, int height, int width) {
		view.requestLayout();
		view.getLayoutParams().height = height;
		view.getLayoutParams().width = width;
	}


	/**
	 * Same scheme as setViewSize, for height only; a height of 0 collapses the view.
	 */
	public static void setTextViewHeight(TextView textView, int height) {
		textView.requestLayout();
		textView.getLayoutParams().height = height;
	}


	/**
	 * Feedback after an image answer or a phase 3 answer. It counts the attempt and redraws the
	 * score bar. Then it either builds the dialog with the feedback face, the question picture and
	 * its text, or, when answers are hidden, only schedules the next step. The dialog is created
	 * here but not shown; the CourseRunnable posted with code 4 receives this activity 1200
	 * milliseconds later.
	 */
	public final void showAnswerDialogImage() {
		// The delay depends on whether answers are hidden. The runnable with code 6 is posted only
		// while sounds are on.
		long dismissDelay = ThemeResources.answerDelay(answersHidden);
		if (!soundsOff) {
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 6), dismissDelay);
		};
		attemptCount++;
		updateScoreBar();
		if (!answersHidden) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.d_answer_image_text, null);
			RelativeLayout relativeLayout = view.findViewById(R.id.rLayoutD);
			ImageView imageViewA = view.findViewById(R.id.iDisplayD);
			ImageView imageViewB = view.findViewById(R.id.iImageD);
			TextView textView = view.findViewById(R.id.tTextD);
			ImageView imageView = view.findViewById(R.id.bDismissD);
			if (darkMode) {
				relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				imageViewA.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
				textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				textView.setTextColor(getResources().getColor(R.color.grey_3));
			}
			if (largeText) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
			// The picture is a square of optionSize, a fifth of the screen height.
			setViewSize(imageViewB, optionSize, optionSize);
			imageViewA.setImageResource(getResources().getIdentifier(feedbackImageName, "drawable", getPackageName()));
			imageViewB.setBackgroundResource(getResources().getIdentifier(currentItem.question.prompt, "drawable", getPackageName()));
			// The text goes through Html.fromHtml, so body, phonetic and unit must not contain
			// unescaped HTML markup. The unit appears in grey on its own line.
			String unitHtml = "<br><font color='#999999'>" + currentItem.question.unit + "</font>";
			String message = currentItem.question.body;
			if (usesPhonetics && !romanHidden) textView.setText(Html.fromHtml(message + "<br>" + currentItem.question.phonetic + unitHtml), TextView.BufferType.SPANNABLE);
			else textView.setText(Html.fromHtml(message + unitHtml), TextView.BufferType.SPANNABLE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			answerDialog = builder.create();
			answerDialog.setCancelable(false); // Prevents closing by tapping outside.
			answerDialog.setView(view);
			answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 4), shortDelay);
			// The image feedback posts codes 4 and 2 and gives its dismiss image code 5; the text
			// feedback uses 5, 3 and 6 instead.
			imageView.setOnClickListener(new CourseV3ClickListener(this, 5));
		} else {
			// With answers hidden, no dialog is built and code 2 is posted after the same delay.
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 2), shortDelay);
		}
	}


	/**
	 * Text feedback for type 4 matching and for fill-in-blank. Counting, the score bar and the
	 * code 6 sound runnable work as in showAnswerDialogImage. The delayed step here uses codes 5
	 * and 3, and the dismiss image uses code 6.
	 */
	public final void showAnswerDialogText() {
		long dismissDelay = ThemeResources.answerDelay(answersHidden);
		if (!soundsOff) {
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 6), dismissDelay);
		};
		attemptCount++;
		updateScoreBar();
		// Types 3 and 6 also show the small smiling or sad result image on the main screen;
		// advanceStep hides it before the next sentence.
		if (wordType == 3 | wordType == 6) {
			correctImage.setVisibility(View.VISIBLE);
			if (answerCorrect) correctImage.setImageResource(R.drawable.a_bunnysml);
			else correctImage.setImageResource(R.drawable.a_bunnysad);
		}
		if (!answersHidden) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.d_answer_text, null);
			RelativeLayout relativeLayout = view.findViewById(R.id.rLayoutD);
			ImageView imageViewA = view.findViewById(R.id.iDisplayD);
			TextView textView = view.findViewById(R.id.tTextD);
			ImageView imageViewB = view.findViewById(R.id.bDismissD);
			if (darkMode) {
				relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				imageViewA.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
				textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				textView.setTextColor(getResources().getColor(R.color.grey_3));
			}
			if (largeText) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
			imageViewA.setImageResource(getResources().getIdentifier(feedbackImageName, "drawable", getPackageName()));
			// Matching shows the block's unit and word. Fill-in-blank shows correctAnswer, which
			// already holds the phonetic line when phonetics were shown at load time.
			if (wordType == 4) {
				if (usesPhonetics && !romanHidden) {
					textView.setText(currentBlock.question.unit + "\n" + currentBlock.question.body + "\n" + currentBlock.question.phonetic);
				} else {
					textView.setText(currentBlock.question.unit + "\n" + currentBlock.question.body);
				}
			} else {
				textView.setText(correctAnswer);
			}
			setViewSize(imageViewB, smallIconSize, smallIconSize);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			answerDialog = builder.create();
			answerDialog.setCancelable(false); // Prevents closing by tapping outside.
			answerDialog.setView(view);
			answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 5), shortDelay);
			imageViewB.setOnClickListener(new CourseV3ClickListener(this, 6));
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 3), shortDelay);
		}
	}


	/**
	 * Switches to phase 3's layout: the question picture and buttons A to C. The MC mode code
	 * selects which instruction dialog and counter showInstructionDialog uses.
	 */
	public final void showMultipleChoiceMode() {
		setTextViewHeight(topBufferText, topBarHeight);
		hideAnswerImages();
		questionImage.setVisibility(View.VISIBLE);
		buttonA.setVisibility(View.VISIBLE);
		buttonB.setVisibility(View.VISIBLE);
		buttonC.setVisibility(View.VISIBLE);
		modeCode = "MC";
		showInstructionDialog();
	}


	/**
	 * Recomputes text sizes after largeText or romanHidden may have changed. The hint size is 26
	 * by default, 22 when a phonetic line is shown, and 32 or 36 with large text; the twelve
	 * option buttons reuse that size.
	 */
	public final void updateTextSizes() {
		wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WordData.wordTextSize(largeText, usesPhonetics, romanHidden));
		int multiSize = WordData.optionTextSize(largeText, usesPhonetics, romanHidden);
		buttonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, multiSize);
		buttonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, multiSize);
		buttonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, multiSize);
		int hintSize = 26;
		if (largeText) {
			if (usesPhonetics && !romanHidden) hintSize = 32;
			else hintSize = 36;
		} else {
			if (usesPhonetics && !romanHidden) hintSize = 22;
		}
		hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintSize);
		sentenceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WordData.sentenceTextSize(largeText, usesPhonetics, romanHidden, 5));
		int buttonLength = buttonIds.length;
		for (int b = 0; b < buttonLength; b++) {
			optionButtons[b].setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintSize);
		}
	}


	/**
	 * Acts only when wordType is 4. Each modeCode has its own counter in the prefs, so a mode's
	 * dialog shows on its first two visits: a stored 0 becomes 1 and shows, 1 becomes 2 and shows,
	 * and at 2 the call goes to showButtonInstruction instead.
	 */
	public final void showInstructionDialog() {
		if (wordType == 4) {
			prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
			String modePreference = ThemeResources.instructionCountKey(modeCode);
			int modeCount = prefs.getInt(modePreference, 0);
			if (modeCount < 2) {
				modeCount++;
				String instructionImage;
				instructionImage = ThemeResources.instructionImageName(modeCode, appLanguage);
				String instructionText = ThemeResources.instructionTextName(modeCode, keyLanguage);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(modePreference, modeCount);
				// commit writes synchronously, so the new count is stored before the dialog opens.
				editor.commit();
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.d_inst_image_text, null);
				RelativeLayout relativeLayout = view.findViewById(R.id.rLayoutI);
				ImageView imageView = view.findViewById(R.id.iInst);
				TextView textView = view.findViewById(R.id.tInst);
				ImageView imageViewB = view.findViewById(R.id.bDismissI);
				if (darkMode) {
					relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
					textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
					textView.setTextColor(getResources().getColor(R.color.grey_3));
				}
				if (largeText) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
				imageView.setBackgroundResource(getResources().getIdentifier(instructionImage, "drawable", getPackageName()));
				textView.setText(getString(getResources().getIdentifier(instructionText, "string", getPackageName())));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				instructionDialog = builder.create();
				instructionDialog.setCancelable(false); // Prevents closing by tapping outside.
				instructionDialog.setView(view);
				instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				instructionDialog.show();
				// The dismiss image of this dialog gets code 0.
				imageViewB.setOnClickListener(new CourseV3ClickListener(this, 0));
				return;
			}
			showButtonInstruction();
		}
	}


	/**
	 * Counts its own calls in BUTTON_INST_CTX and shows the bubble only when the new count is
	 * below 2, which is the first call ever: a stored 0 becomes 1 and shows, a stored 1 becomes 2
	 * and does not. It reads prefs before reassigning it, so prefs must already be set, as
	 * onCreate does.
	 */
	public final void showButtonInstruction() {
		int buttonCount = prefs.getInt("BUTTON_INST_CTX", 0);
		buttonCount++;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("BUTTON_INST_CTX", buttonCount);
		editor.commit();
		if (buttonCount < 2) {
			String instructionText = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())) + "\n"
					+ getString(getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName())) + "/"
					+ getString(getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName()));
			// The bubble starts transparent and fades in over animDuration, 500 milliseconds.
			// bringToFront lifts it above its sibling views.
			instructionLayout1.setAlpha(0.0f);
			instructionLayout1.setVisibility(View.VISIBLE);
			instructionLayout1.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
			TextView textView = instructionLayout1.findViewById(R.id.tInst);
			textView.setText(instructionText);
			ImageView bExit = instructionLayout1.findViewById(R.id.bExit);
			instructionLayout1.bringToFront();
			instructionLayout1.animate().alpha(1.0f)
					.setDuration(animDuration).setListener(null);
			bExit.setOnClickListener(new CourseV3ClickListener(this, 1));
		}
	}


	/**
	 * The background spans scoreBarWidth, and the filled part is scaled from attemptCount times
	 * scoreStep, so it grows for every answered item, right or wrong. With scoreStep 10, the fifth
	 * attempt asks ThemeResources for a 50 pixel fill.
	 */
	public final void updateScoreBar () {
		scoreBackground.setWidth(scoreBarWidth);
		totalScoreText.setWidth(ThemeResources.scoreBarFill(attemptCount * scoreStep, scoreBarWidth, sideMargin));
	}


	public final void fillBlank (Button button) {
		button.setBackgroundResource(R.drawable.a_multi_p4);
		button.setEnabled(false);
		String answer = button.getText().toString();
		// With phonetics, the button text and the sentence each hold two lines: line one of the
		// option fills line one, and line two fills line two. Filling "am" over "am" into "I[..]"
		// over "ai[..]" gives "Iam" over "aiam". Both texts must contain a newline here.
		if (usesPhonetics && !romanHidden) {
			String[] answerSplit = answer.split("\n");
			String answer1 = answerSplit[0];
			String answer2 = answerSplit[1];
			String[] originalSplit = currentSentence.split("\n");
			String original1 = originalSplit[0];
			String original2 = originalSplit[1];
			currentSentence = original1.replaceFirst("\\[\\.\\.\\]", answer1) + "\n"
					+ original2.replaceFirst("\\[\\.\\.\\]", answer2);
		} else {
			// replaceFirst takes a regular expression, hence the escaped brackets and dots. When
			// no blank remains, the sentence is returned unchanged.
			currentSentence = currentSentence.replaceFirst("\\[\\.\\.\\]", answer);
		}
		sentenceText.setText(currentSentence);
	}


	/**
	 * Plays the sound for the current stepIndex once, at full volume and normal rate. Nothing
	 * happens before soundsLoaded is true or while the pool is released after onPause. For type 4
	 * the listen image is hidden from step 6 on, which keeps stepIndex below the seven loaded
	 * slots.
	 */
	public final void playSound() {
		if (soundsLoaded) {
			if (soundPool != null) {
				int soundId = soundIds[stepIndex];
				// A zero id means onResume found no raw resource for this item, so the contact_dev
				// string is shown as a toast instead.
				if (soundId != 0) soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
				else Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * apply writes asynchronously, unlike the commit calls used for the instruction counters.
	 */
	public final void saveBoolPref (String key, boolean value) {
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		prefs.edit().putBoolean(key, value).apply();
	}


	/**
	 * Shows a short message dialog and posts CourseRunnable code 0 after one second. While
	 * toastShown is true, further messages are skipped, and so is the back menu, because
	 * onBackPressed checks the same flag.
	 */
	public final void showToast(String text) {
		if (!toastShown) {
			toastShown = true;
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.d_toast, null);
			TextView textView = layout.findViewById(R.id.toast_text);
			textView.setText(text);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			toastDialog = builder.create();
			toastDialog.setCancelable(false);
			toastDialog.setView(layout);
			toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			toastDialog.show();
			new Handler().postDelayed(new CourseRunnable(this, 0), 1000L);
		}
	}


	/**
	 * Both the system back key and the on-screen back image arrive here. Before the last step this
	 * opens the back menu, whose images get listener codes 3 and 4. Once finishing is set, it
	 * posts CourseRunnable code 1 after shortDelay.
	 */
	@Override
	public final void onBackPressed() {
		if (!finishing) {
			if (!toastShown) {
				toastShown = true;
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.d_back_menu, null);
				RelativeLayout relativeLayout = view.findViewById(R.id.rLayoutB);
				ImageView imageView = view.findViewById(R.id.bMenu);
				ImageView imageViewB = view.findViewById(R.id.bDismissB);
				if (darkMode) relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				backDialog = builder.create();
				backDialog.setCancelable(false); // Prevents closing by tapping outside.
				backDialog.setView(view);
				backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				backDialog.show();
				imageView.setOnClickListener(new CourseV3ClickListener(this, 3));
				imageViewB.setOnClickListener(new CourseV3ClickListener(this, 4));
			}
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new CourseRunnable(this, 1), shortDelay);
		}
	}


	// Bypasses the back menu dialog.
	private void superBackPressed() {
		super.onBackPressed();
	}


	/**
	 * Builds a label made of base, a colon and the localized on or off word, whose string name
	 * ThemeResources picks from keyLanguage and the flag.
	 */
	public final String localizeHint(String base, boolean on) {
		return base + ": "
				+ getString(getResources().getIdentifier(ThemeResources.onOffStringName(keyLanguage, on), "string", getPackageName()));
	}


	/**
	 * Reads the settings and intent extras, builds the item lists for wordType, binds and sizes
	 * the views, and draws the first item. The lists must be built before loadCurrentItem and
	 * before onResume, which reads questionList or mapList to load sounds.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appLanguage = getString(R.string.app_language);
		usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Sounds count as off when the preference was never stored.
		answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
		largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
		romanHidden = prefs.getBoolean(getString(R.string.roman_off), false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		prefs.getBoolean("DALVIVEL", false);
		prefs.getString(getString(R.string.key_ct), "CourseV3");
		modeCode = "CI";
		// Without extras, levelNumber, setName and the others keep their field defaults (0 for
		// ints, null for strings), not the fallbacks given here.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			grandTotal = extras.getInt(getString(R.string.grand_total), 0);
			levelNumber = extras.getInt(getString(R.string.levelno), 1);
			score = extras.getInt(getString(R.string.score), 0);
			setName = extras.getString(getString(R.string.setname), "ani1");
			wordType = extras.getInt(getString(R.string.wordtype), 0);
			setNo = extras.getInt(getString(R.string.set_no), 0);
		}
		ArrayList wordItems;
		// Type 4 items come from WordData.loadSet. Types 2 and 3 scan the z_course_v3 XML for
		// elements named l plus the level, and types 5 and 6 scan the two levels below it.
		if (wordType == 4) {
			wordItems = WordData.loadSet(this, "z_course_v3", setName);
		} else if (wordType != 5 && wordType != 6) { // Items of the current level.
			int level = levelNumber;
			// The element's t attribute must equal wordType minus 2: "0" for type 2 and "1" for
			// type 3. Each matching element must carry t, or the equals call throws.
			String itemType = String.valueOf(wordType - 2);
			XmlResourceParser parser = getResources().getXml(getResources().getIdentifier("z_course_v3", "xml", getPackageName()));
			wordItems = new ArrayList<>();
			try {
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					if (eventType == XmlPullParser.START_TAG && parser.getName().equals("l" + level)) {
						HashMap map = new HashMap<>();
						// Key l holds the level from the tag name, for example "3" from l3. Every
						// XML attribute is copied under its own name.
						map.put("l", parser.getName().substring(1));
						for (int a = 0; a < parser.getAttributeCount(); a++) {
							map.put(parser.getAttributeName(a), parser.getAttributeValue(a));
						}
						if (((String) map.get("t")).equals(itemType)) {
							wordItems.add(map);
						}
					}
				}
			} catch (IOException | XmlPullParserException e) {
				// Items read so far are kept.
			} finally {
				parser.close();
			}
		} else { // Items of the two previous levels.
			int level = levelNumber;
			// Here t must equal wordType minus 5, so type 5 takes "0" and type 6 takes "1",
			// matching types 2 and 3.
			String itemType = String.valueOf(wordType - 5);
			XmlResourceParser parser = getResources().getXml(getResources().getIdentifier("z_course_v3", "xml", getPackageName()));
			wordItems = new ArrayList<>();
			try {
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					if (eventType == XmlPullParser.START_TAG && (parser.getName().equals("l" + String.valueOf(level - 1))
							|| parser.getName().equals("l" + String.valueOf(level - 2)))) {
						HashMap map = new HashMap<>();
						map.put("l", parser.getName().substring(1));
						for (int a = 0; a < parser.getAttributeCount(); a++) {
							map.put(parser.getAttributeName(a), parser.getAttributeValue(a));
						}
						if (((String) map.get("t")).equals(itemType)) {
							wordItems.add(map);
						}
					}
				}
			} catch (IOException | XmlPullParserException e) {
				// Items read so far are kept.
			} finally {
				parser.close();
			}
			// Only this branch shuffles the raw items, which mixes the two levels together.
			Collections.shuffle(wordItems);
		}
		// Items are localized to keyLanguage, and parseItems receives a copy of the list.
		wordItems = WordData.localize(this, wordItems, keyLanguage);
		ArrayList<WordItem> parsedItems = WordItem.parseItems(new ArrayList<>(wordItems), usesPhonetics);
		// Types 2 and 5 need only questionList, grouped and shuffled by ShuffledChoice.
		if (wordType == 2 | wordType == 5) {
			questionList = ShuffledChoice.groupAndShuffle(parsedItems, wordType);
		} else if (wordType == 3 | wordType == 6) {
			// Types 3 and 6 build mapList from two-option maps made by ShuffledChoice plus one
			// word bank map for each item of type "1".
			ArrayList twoOptionMaps = ShuffledChoice.buildQuestionMaps(parsedItems, usesPhonetics);
			ArrayList<HashMap> wordBankMaps = new ArrayList<>();
			for (int p = 0; p < parsedItems.size(); p++) {
				if (parsedItems.get(p).type.equals("1")) {
					String extra = parsedItems.get(p).extra;
					String options = "";
					String extraPhonetic = usesPhonetics ? parsedItems.get(p).extraPhonetic : "";
					HashMap wordBankMap = new HashMap();
					// An extra of one character or less still adds an empty map to wordBankMaps.
					if (extra.length() > 1) {
						wordBankMap.put("a", parsedItems.get(p).answer);
						wordBankMap.put("u", parsedItems.get(p).unit);
						wordBankMap.put("s1", extra);
						String answerText = extra.replace(",", "");
						wordBankMap.put("a1", answerText);
						ArrayList parts = new ArrayList(Arrays.asList(extra.split(",")));
						if (usesPhonetics) {
							// The phonetic extra must split into at least as many comma parts as
							// extra, because part i is paired with phonetic part i on two lines.
							ArrayList ratioParts = new ArrayList(Arrays.asList(extraPhonetic.split(",")));
							ArrayList pairedOptions = new ArrayList();
							for (int i = 0; i < parts.size(); i++) {
								pairedOptions.add((String) parts.get(i) + "\n" + ((String) ratioParts.get(i)));
							}
							// Shuffling whole pairs keeps each word with its own phonetic line.
							// The last option gets no trailing "xz", so splitting "o" or "or"
							// gives exactly one entry per part.
							Collections.shuffle(pairedOptions);
							String blanks = "";
							String romanOptions = "";
							String plainOptions = "";
							for (int i = 0; i < pairedOptions.size(); i++) {
								Log.d("options", (String) pairedOptions.get(i));
								if (i == pairedOptions.size() - 1) {
									romanOptions = romanOptions + (String) pairedOptions.get(i);
									plainOptions = plainOptions + ((String) pairedOptions.get(i)).split("\n")[0];
								} else {
									romanOptions = romanOptions + (String) pairedOptions.get(i) + "xz";
									plainOptions = plainOptions + ((String) pairedOptions.get(i)).split("\n")[0] + "xz";
								}
								blanks = blanks + "[..]";
							}
							// qr1 repeats the blanks on a second line, so fillBlank can fill the
							// word line and the phonetic line separately. ar1 likewise puts the
							// comma-free phonetic parts under answerText.
							String blanksTwoLines = blanks + "\n" + blanks;
							wordBankMap.put("or", romanOptions);
							wordBankMap.put("o", plainOptions);
							wordBankMap.put("r1", extra + "\n" + extraPhonetic);
							wordBankMap.put("ar1", answerText + "\n" + extraPhonetic.replace(",", ""));
							wordBankMap.put("q1", blanks);
							wordBankMap.put("qr1", blanksTwoLines);
						} else {
							// Without phonetics only o and q1 are added here; a1 was already set
							// above, and no "or" key is written.
							ArrayList shuffledParts = new ArrayList();
							for (int i = 0; i < parts.size(); i++) {
								shuffledParts.add((String) parts.get(i));
							}
							Collections.shuffle(shuffledParts);
							String blanks = "";
							for (int i = 0; i < shuffledParts.size(); i++) {
								Log.d("options", (String) shuffledParts.get(i));
								if (i == shuffledParts.size() - 1) {
									options = options + ((String) shuffledParts.get(i)).split("\n")[0];
								} else {
									options = options + ((String) shuffledParts.get(i)).split("\n")[0] + "xz";
								}
								blanks = blanks + "[..]";
							}
							wordBankMap.put("o", options);
							wordBankMap.put("q1", blanks);
						}
					}
					wordBankMaps.add(wordBankMap);
				}
			}
			// mapList takes the first eight of each shuffled list, so items 0 to 7 are two-option
			// maps and 8 to 15 are word banks. This matches the questionIndex below 8 test in
			// loadCurrentItem and the 16 items in advanceStep. Each list needs at least eight
			// entries.
			Collections.shuffle(wordBankMaps);
			Collections.shuffle(twoOptionMaps);
			Collections.shuffle(wordBankMaps);
			mapList = new ArrayList();
			for (int i = 0; i < 8; i++) {
				mapList.add((HashMap) twoOptionMaps.get(i));
			}
			for (int i = 0; i < 8; i++) {
				mapList.add(wordBankMaps.get(i));
			}
		} else {
			// Type 4, and any other value, builds questionList for phases 1 to 3 and quizList for
			// matching.
			questionList = ShuffledChoice.groupAndShuffle(parsedItems, wordType);
			// Items of type "0" serve as distractors, and all other items are the words being
			// asked.
			ArrayList<WordItem> distractorItems = new ArrayList<>();
			ArrayList<WordItem> verbItems = new ArrayList<>();
			for (int p = 0; p < parsedItems.size(); p++) {
				if (parsedItems.get(p).type.equals("0")) {
					distractorItems.add(parsedItems.get(p));
				} else {
					verbItems.add(parsedItems.get(p));
				}
			}
			// Two rounds over the first three words give six matching items. For each one, the
			// choices are the other words plus one random distractor, shuffled. With words V0, V1,
			// V2 and distractor D, asking V1 can leave D and V2 first after removal and shuffling;
			// answerIndex 1 then yields D, V1, V2. At least three words and one distractor are
			// needed.
			ArrayList<ShuffledChoice> quizList1 = new ArrayList<>();
			for (int t = 0; t < 2; t++) {
				for (int v = 0; v < 3; v++) {
					ArrayList<WordItem> choices = new ArrayList<>(verbItems);
					Collections.shuffle(distractorItems);
					choices.add(distractorItems.get(0));
					WordItem verbItem = verbItems.get(v);
					choices.remove(verbItem);
					Collections.shuffle(choices);
					// The answer slot is 0 to 2, so buttonD never holds the answer.
					int answerIndex = new Random().nextInt(3); // Zero based.
					ArrayList<WordItem> shuffledChoices = new ArrayList<>();
					if (answerIndex == 0) {
						shuffledChoices.add(0, verbItem);
						shuffledChoices.add(1, choices.get(0));
						shuffledChoices.add(2, choices.get(1));
					} else if (answerIndex == 1) {
						shuffledChoices.add(0, choices.get(0));
						shuffledChoices.add(1, verbItem);
						shuffledChoices.add(2, choices.get(1));
					} else {
						shuffledChoices.add(0, choices.get(0));
						shuffledChoices.add(1, choices.get(1));
						shuffledChoices.add(2, verbItem);
					}
					ShuffledChoice shuffledChoice = new ShuffledChoice();
					shuffledChoice.question = verbItem;
					shuffledChoice.answerIndex = answerIndex;
					shuffledChoice.choices = shuffledChoices;
					quizList1.add(shuffledChoice);
				}
			}
			Collections.shuffle(quizList1);
			quizList = quizList1;
			Collections.shuffle(mapList = ShuffledChoice.buildQuestionMaps(parsedItems, usesPhonetics));
		}
		setContentView(R.layout.vc_course_v3);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// Every size comes from the screen in pixels. On a 1080 by 2000 screen, columnWidth is
		// 135, optionSize 400, questionSize 500, buttonHeight 250, smallIconSize 200,
		// tallOptionHeight 160, listenSize 240, optionButtonHeight 300, sentenceHeight 440 and
		// topBarHeight 60.
		columnWidth = screenWidth / 8;
		optionSize = screenHeight / 5;
		questionSize = screenHeight / 4;
		buttonHeight = screenHeight / 8;
		smallIconSize = screenHeight / 10;
		tallOptionHeight = screenHeight * 8 / 100;
		listenSize = screenHeight * 12 / 100;
		optionButtonHeight = screenHeight * 15 / 100;
		sentenceHeight = screenHeight * 22 / 100;
		topBarHeight = screenHeight * 3 / 100;
		// grandTotal from the extras must be nonzero for this division. With a width of 1080 and
		// grandTotal 36, scoreStep is 360 / 36 = 10, and the full bar is 360 pixels plus
		// sideMargin.
		scoreStep = (screenWidth / 3) / grandTotal;
		sideMargin = ThemeResources.scoreBarPadding(screenWidth);
		scoreBarWidth = scoreStep * grandTotal + sideMargin;
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		backImage = (ImageView)findViewById(R.id.iGoBack);
		soundsImage = (ImageView)findViewById(R.id.iSounds);
		textFormatImage = (ImageView)findViewById(R.id.iTextFormat);
		answersImage = (ImageView)findViewById(R.id.iAnswers);
		instructionBufferText = (TextView)findViewById(R.id.tInstBuffer);
		instructionLayout1 = (RelativeLayout)findViewById(R.id.rInst1);
		instructionLayout2 = (RelativeLayout)findViewById(R.id.rInst2);
		instructionLayout3 = (RelativeLayout)findViewById(R.id.rInst3);
		instructionLayout4 = (RelativeLayout)findViewById(R.id.rInst4);
		topBufferText = (TextView)findViewById(R.id.tTopBuffer);
		optionImage1 = (ImageView)findViewById(R.id.imageOption1);
		optionImage2 = (ImageView)findViewById(R.id.imageOption2);
		optionImage3 = (ImageView)findViewById(R.id.imageOption3);
		optionImage4 = (ImageView)findViewById(R.id.imageOption4);
		answerImage1 = (ImageView)findViewById(R.id.iAns1);
		answerImage2 = (ImageView)findViewById(R.id.iAns2);
		answerImage3 = (ImageView)findViewById(R.id.iAns3);
		answerImage4 = (ImageView)findViewById(R.id.iAns4);
		listenImage = (ImageView)findViewById(R.id.bListen);
		wordText = (TextView)findViewById(R.id.tWord);
		questionImage = (ImageView)findViewById(R.id.iQuestion);
		questionText = (TextView)findViewById(R.id.tQuestion);
		buttonA = (Button)findViewById(R.id.buttonA);
		buttonB = (Button)findViewById(R.id.buttonB);
		buttonC = (Button)findViewById(R.id.buttonC);
		buttonD = (Button)findViewById(R.id.buttonD);
		hintButton = (Button)findViewById(R.id.bHint);
		sentenceText = (TextView)findViewById(R.id.tSentence);
		listenBottomImage = (ImageView)findViewById(R.id.bListenBP);
		checkImage = (ImageView)findViewById(R.id.bCheck);
		cancelImage = (ImageView)findViewById(R.id.bCancel);
		correctImage = (ImageView)findViewById(R.id.iCorrect);
		// Fills optionButtons in buttonIds order, so onClick's button1 to button12 cases map to
		// indexes 0 to 11.
		for (int buttonLength = optionButtons.length, b = 0; b < buttonLength; b++) {
			optionButtons[b] = (Button)findViewById(buttonIds[b]);
		}
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
			wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			wordText.setTextColor(getResources().getColor(R.color.grey_3));
			sentenceText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			sentenceText.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
			wordText.setBackgroundResource(R.drawable.a_text_wbx);
			wordText.setTextColor(getResources().getColor(R.color.grey_60));
			sentenceText.setBackgroundResource(R.drawable.a_text_wbx);
			sentenceText.setTextColor(getResources().getColor(R.color.grey_60));
		}
		soundsImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
		answersImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersHidden), "drawable", getPackageName()));
		// The text-format toggle is shown and clickable only when the app uses phonetics. The ar
		// and hi languages reuse the chs icon.
		if (this.usesPhonetics) {
			if (appLanguage.equals("ar") || appLanguage.equals("hi")) textFormatImage.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
			else textFormatImage.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
			textFormatImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanHidden), "drawable", getPackageName()));
			textFormatImage.setOnClickListener(this);
		} else {
			textFormatImage.setVisibility(View.INVISIBLE);
		}
		RelativeLayout scoreRelativeLayout = (RelativeLayout)findViewById(R.id.rScoreBar);
		scoreText = (TextView)scoreRelativeLayout.findViewById(R.id.tScoreText);
		totalScoreText = (TextView)scoreRelativeLayout.findViewById(R.id.tTotal);
		scoreBackground = (TextView)scoreRelativeLayout.findViewById(R.id.tBkgd);
		// The layout holding the bar is 4 pixels wider than the bar itself.
		scoreRelativeLayout.getLayoutParams().width = scoreBarWidth + 4;
		scoreText.setVisibility(View.INVISIBLE);
		updateScoreBar();
		setTextViewHeight(instructionBufferText, columnWidth * 3 / 4);
		instructionBufferText.setVisibility(View.INVISIBLE);
		instructionLayout1.setVisibility(View.INVISIBLE);
		instructionLayout2.setVisibility(View.INVISIBLE);
		instructionLayout3.setVisibility(View.INVISIBLE);
		instructionLayout4.setVisibility(View.INVISIBLE);
		setTextViewHeight(topBufferText, smallIconSize);
		setTextViewHeight(wordText, optionSize);
		setViewSize(questionImage, questionSize, questionSize);
		questionText.requestLayout();
		questionText.getLayoutParams().height = questionSize;
		setViewSize(listenImage, listenSize, listenSize);
		setViewSize(optionImage1, optionSize, optionSize);
		setViewSize(optionImage2, optionSize, optionSize);
		setViewSize(optionImage3, optionSize, optionSize);
		setViewSize(optionImage4, optionSize, optionSize);
		setViewSize(answerImage1, optionSize, optionSize);
		setViewSize(answerImage2, optionSize, optionSize);
		setViewSize(answerImage3, optionSize, optionSize);
		setViewSize(answerImage4, optionSize, optionSize);
		buttonA.requestLayout();
		buttonA.getLayoutParams().height = optionButtonHeight;
		buttonB.requestLayout();
		buttonB.getLayoutParams().height = optionButtonHeight;
		buttonC.requestLayout();
		buttonC.getLayoutParams().height = optionButtonHeight;
		buttonA.setGravity(Gravity.CENTER);
		buttonB.setGravity(Gravity.CENTER);
		buttonC.setGravity(Gravity.CENTER);
		buttonD.setGravity(Gravity.CENTER);
		hintButton.requestLayout();
		hintButton.getLayoutParams().height = buttonHeight;
		sentenceText.requestLayout();
		sentenceText.getLayoutParams().height = sentenceHeight;
		setViewSize(listenBottomImage, smallIconSize, smallIconSize);
		setViewSize(checkImage, smallIconSize, smallIconSize);
		setViewSize(cancelImage, smallIconSize, smallIconSize);
		// The result image is half the small icon size, 100 pixels on a 2000 pixel tall screen.
		setViewSize(correctImage, smallIconSize / 2, smallIconSize / 2);
		int buttonLength = buttonIds.length;
		for (int b = 0; b < buttonLength; b++) {
			optionButtons[b].requestLayout();
			optionButtons[b].getLayoutParams().height = buttonHeight;
		}
		updateTextSizes();
		// Captures the scroll view's padding before the inset listener is installed, so
		// PaddingInsetsListener receives the starting values together with 10.
		ScrollView scroller = scrollView;
		int initialLeft = scroller.getPaddingLeft();
		int initialTop = scroller.getPaddingTop();
		int initialRight = scroller.getPaddingRight();
		int initialBottom = scroller.getPaddingBottom();
		PaddingInsetsListener paddingListener = new PaddingInsetsListener(initialLeft, initialTop, initialRight, initialBottom, 10);
		ViewCompat.setOnApplyWindowInsetsListener(scroller, paddingListener);
		// Types 3 and 6 get 16 in their branch below, and any other type keeps the default of 7.
		if (wordType == 4) questionCount = 7;
		else if (wordType == 2 | wordType == 5) questionCount = 20;
		// Image-based types start in phase 1 with the word, two option images and the listen
		// button; every text and fill-in view is removed.
		if (wordType == 4 || wordType == 2 || wordType == 5) { // Prep to test images.
			hideWordViews();
			hideOptionViews();
			questionText.setVisibility(View.GONE);
			buttonA.setVisibility(View.GONE);
			buttonB.setVisibility(View.GONE);
			buttonC.setVisibility(View.GONE);
			buttonD.setVisibility(View.GONE);
			hintButton.setVisibility(View.GONE);
			sentenceText.setVisibility(View.GONE);
			listenBottomImage.setVisibility(View.GONE);
			checkImage.setVisibility(View.GONE);
			cancelImage.setVisibility(View.GONE);
			correctImage.setVisibility(View.GONE);
			for (int b = 0; b < optionButtons.length; b++) {
				optionButtons[b].setVisibility(View.GONE);
			}
			wordText.setVisibility(View.VISIBLE);
			optionImage1.setVisibility(View.VISIBLE);
			optionImage2.setVisibility(View.VISIBLE);
			listenImage.setVisibility(View.VISIBLE);
		} else if (wordType == 3 || wordType == 6) {
			// Types 3 and 6 go straight to phase 4 with the sentence, hint, listen, check, cancel
			// and all twelve option buttons; loadCurrentItem then removes the unused buttons. The
			// top spacer collapses to 0 unless large text is on.
			phase = 4;
			questionCount = 16;
			optionImage1.setVisibility(View.GONE);
			optionImage2.setVisibility(View.GONE);
			hideWordViews();
			hideOptionViews();
			questionText.setVisibility(View.GONE);
			buttonA.setVisibility(View.GONE);
			buttonB.setVisibility(View.GONE);
			buttonC.setVisibility(View.GONE);
			buttonD.setVisibility(View.GONE);
			hideAnswerImages();
			if (largeText) setTextViewHeight(topBufferText, topBarHeight);
			else setTextViewHeight(topBufferText, 0);
			hintButton.setVisibility(View.VISIBLE);
			sentenceText.setVisibility(View.VISIBLE);
			listenBottomImage.setVisibility(View.VISIBLE);
			checkImage.setVisibility(View.VISIBLE);
			cancelImage.setVisibility(View.VISIBLE);
			correctImage.setVisibility(View.VISIBLE);
			for (int b = 0; b < optionButtons.length; b++) {
				optionButtons[b].setVisibility(View.VISIBLE);
			}
			modeCode = "BP"; // To show instructions.
			// showInstructionDialog acts only for type 4, so for these types this call returns
			// without showing anything.
			showInstructionDialog();
		}
		// The first item is drawn after phase and views are set, and the listeners are attached
		// after that. buttonD gets no listener.
		loadCurrentItem();
		backImage.setOnClickListener(this);
		soundsImage.setOnClickListener(this);
		answersImage.setOnClickListener(this);
		listenImage.setOnClickListener(this);
		optionImage1.setOnClickListener(this);
		optionImage2.setOnClickListener(this);
		optionImage3.setOnClickListener(this);
		optionImage4.setOnClickListener(this);
		buttonA.setOnClickListener(this);
		buttonB.setOnClickListener(this);
		buttonC.setOnClickListener(this);
		hintButton.setOnClickListener(this);
		checkImage.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		listenBottomImage.setOnClickListener(this);
		for (int b = 0; b < buttonLength; b++) {
			optionButtons[b].setOnClickListener(this);
		}
		// For type 4 this runs with modeCode CI, the value set at the start of onCreate.
		showInstructionDialog();
	}


	/**
	 * Routes each tap registered with this activity by view id. Option images and buttons A to D
	 * score answers, and the twelve option buttons fill blanks. The three toggle images flip a
	 * preference, store it, update their icon and show a short message.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageOption1:
				checkImageAnswer(0); // Option A tapped.
				break;
			case R.id.imageOption2:
				checkImageAnswer(1); // Option B tapped.
				break;
			case R.id.imageOption3:
				checkImageAnswer(2); // Option C tapped.
				break;
			case R.id.imageOption4:
				checkImageAnswer(3); // Option D tapped.
				break;
			case R.id.buttonA:
				checkTextAnswer(0, buttonA); // Option A tapped.
				break;
			case R.id.buttonB:
				checkTextAnswer(1, buttonB); // Option B tapped.
				break;
			case R.id.buttonC:
				checkTextAnswer(2, buttonC); // Option C tapped.
				break;
			case R.id.buttonD:
				checkTextAnswer(3, buttonD); // Option D tapped.
				break;
			case R.id.button1:
				fillBlank(optionButtons[0]); break;
			case R.id.button2:
				fillBlank(optionButtons[1]); break;
			case R.id.button3:
				fillBlank(optionButtons[2]); break;
			case R.id.button4:
				fillBlank(optionButtons[3]); break;
			case R.id.button5:
				fillBlank(optionButtons[4]); break;
			case R.id.button6:
				fillBlank(optionButtons[5]); break;
			case R.id.button7:
				fillBlank(optionButtons[6]); break;
			case R.id.button8:
				fillBlank(optionButtons[7]); break;
			case R.id.button9:
				fillBlank(optionButtons[8]); break;
			case R.id.button10:
				fillBlank(optionButtons[9]); break;
			case R.id.button11:
				fillBlank(optionButtons[10]); break;
			case R.id.button12:
				fillBlank(optionButtons[11]); break;
			case R.id.iGoBack:
				onBackPressed();
				break;
			case R.id.iSounds:
				soundsOff = !soundsOff;
				saveBoolPref(getString(R.string.sounds_off), soundsOff);
				soundsImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
				showToast(localizeHint(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
				break;
			case R.id.iTextFormat:
				romanHidden = !romanHidden;
				saveBoolPref(getString(R.string.roman_off), romanHidden);
				textFormatImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanHidden), "drawable", getPackageName()));
				showToast(localizeHint(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanHidden));
				updateTextSizes();
				// After romanHidden changes, the visible text is redrawn the way the current phase
				// draws it.
				if (phase == 3) {
					setTextOptionLabels();
				} else if (phase == 4 && wordType == 4) {
					showMatchingItem();
				} else {
					// In fill-in-blank mode loadCurrentItem has disabled this toggle, so this
					// branch serves phases 1 and 2.
					showWord();
				} break;
			case R.id.iAnswers:
				answersHidden = !answersHidden;
				saveBoolPref(getString(R.string.answers_off), answersHidden);
				answersImage.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersHidden), "drawable", getPackageName()));
				showToast(localizeHint(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersHidden));
				break;
			case R.id.bListen:
				playSound();
				break;
			case R.id.bHint:
				// Shows the current map's u value in place of the question mark; loadCurrentItem
				// puts the question mark back for the next sentence.
				hintButton.setText((String)currentMap.get("u"));
				break;
			case R.id.bListenBP:
				playSound();
				break;
			// The filled sentence must equal correctAnswer exactly, so any blank left or any other
			// order of options scores as wrong.
			case R.id.bCheck:
				setOptionsEnabled(false);
				answerCorrect = false;
				if (currentSentence.equals(correctAnswer)) {
					answerCorrect = true;
					feedbackImageName = "a_bunnysml";
					score++;
				} else {
					// A wrong sentence gets a trailing space before it is stored in
					// historyChoices.
					currentSentence += " ";
					feedbackImageName = "a_bunnysad";
				}
				historyChoices += currentSentence + "xz";
				Log.d("allAs", currentSentence);
				showAnswerDialogText();
				break;
			case R.id.bCancel:
				// Restores the blank sentence and re-enables the first visibleOptionCount buttons,
				// undoing fillBlank's changes for this item.
				currentSentence = questionSnapshot;
				sentenceText.setText(currentSentence);
				for (int b = 0; b < visibleOptionCount; b++) {
					optionButtons[b].setBackgroundResource(R.drawable.a_multi_b4);
					optionButtons[b].setEnabled(true);
				}
				break;
		}
	}


	/**
	 * Dismisses any of the four dialogs still showing before the activity goes away, so none stays
	 * attached to its window.
	 */
	@Override
	public final void onDestroy() {
		if (answerDialog != null && answerDialog.isShowing()) {
			answerDialog.dismiss(); }
		if (instructionDialog != null && instructionDialog.isShowing()) {
			instructionDialog.dismiss(); }
		if (toastDialog != null && toastDialog.isShowing()) {
			toastDialog.dismiss(); }
		if (backDialog != null && backDialog.isShowing()) {
			backDialog.dismiss(); }
		super.onDestroy();
	}


	/**
	 * Frees the pool and its sounds while the screen is not in front. playSound checks for null,
	 * and onResume builds a new pool.
	 */
	@Override
	public final void onPause() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}


	/**
	 * Builds a one-stream pool for speech, then loads the two feedback sounds and one sound per
	 * item. Each item's raw resource is named by its question's answer for the image types, or by
	 * the map's a key for the fill-in types. Ids are stored by index, so soundIds[stepIndex]
	 * belongs to the item on screen.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
			.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 4));
		correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
		wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
		// Reallocated on every resume. Slots stay 0 for items without a raw resource, which
		// playSound reports with a toast.
		soundIds = new int[questionCount]; // Declare dynamic sound ID array.
		// questionList must hold at least questionCount items: 7 for type 4 and 20 for types 2 and
		// 5.
		if (wordType == 4 || wordType == 2 || wordType == 5)
			for (int i = 0; i < questionCount; i ++) {
				if (getResources().getIdentifier(((ShuffledChoice)questionList.get(i)).question.answer, "raw", getPackageName()) != 0) {
					soundIds[i] = soundPool.load(this, getResources().getIdentifier(((ShuffledChoice)questionList.get(i)).question.answer, "raw", getPackageName()), 1);
				}
			}
		else {
			// mapList holds the 16 maps built in onCreate, matching questionCount for types 3 and
			// 6.
			for (int i = 0; i < questionCount; i ++) {
				if (getResources().getIdentifier((String)((HashMap)mapList.get(i)).get("a"), "raw", getPackageName()) != 0) {
					soundIds[i] = soundPool.load(this, getResources().getIdentifier((String)((HashMap)mapList.get(i)).get("a"), "raw", getPackageName()), 1);
				}
			}
		}
		// The forward transition runs only on API level 34 and above.
		if (Build.VERSION.SDK_INT >= 34) TransitionHelper.animateForwardCourseV3(this);
	}

}
