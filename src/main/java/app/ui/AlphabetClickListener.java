/*
 * Runs the alphabet menu screen's button actions, each listener holding a fixed index chosen when
 * it is created. Most indices either play the current sound through VCMenuAlphabet.playSound or
 * dismiss alphabet.dialog. The others toggle and save the romanOff setting, go back, open the
 * alphabet quiz, or build the Thai or Vietnamese tone popup. Every action reads and writes fields
 * of the shared VCMenuAlphabet activity, so its dialog, soundPool and grid fields must already be
 * set when the matching button is pressed. The tone popups wire their own buttons with new
 * listeners using indices 6/7 and 9/10.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCAlphabetQuizMenu;
import com.dalvivel.dalvivel.VCMenuAlphabet;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import theme.ThemeResources;

public final class AlphabetClickListener implements
		View.OnClickListener {
	public final VCMenuAlphabet alphabet;
	/**
	 * Selects the branch in onClick: 0 to 17 have cases, and any other value falls to the default,
	 * which dismisses alphabet.dialog.
	 */
	public final int index;

	public AlphabetClickListener(VCMenuAlphabet alphabet_, int index_) {
		index = index_;
		alphabet = alphabet_;
	}

	@Override
	public final void onClick(View view) {
		switch (this.index) {
		case 0:
			VCMenuAlphabet.playSound(alphabet);
			break;
		case 1:
			alphabet.dialog.dismiss();
			break;
		case 2:
			// Plays exampleAudioId only when soundPool exists, a load has finished (soundLoaded)
			// and the id is nonzero; the arguments give full volume on both channels, priority 0,
			// no loop and normal rate.
			if (alphabet.soundPool != null && alphabet.soundLoaded
					&& alphabet.exampleAudioId != 0)
				alphabet.soundPool.play(alphabet.exampleAudioId,
						1.0f, 1.0f, 0, 0, 1.0f);
			break;
		case 3:
			alphabet.dialog.dismiss();
			break;
		case 4:
			VCMenuAlphabet.playSound(alphabet);
			break;
		case 5:
			alphabet.dialog.dismiss();
			break;
		case 6:
			VCMenuAlphabet.playSound(alphabet);
			break;
		case 7:
			alphabet.dialog.dismiss();
			break;
		case 8:
			// The value is flipped first so that the saved preference, the button drawable and any
			// rebuilt adapter all use the new setting.
			alphabet.romanOff = !alphabet.romanOff;
			// Store the setting in shared preferences.
			alphabet.prefs = alphabet.getSharedPreferences(
					"prefs_string", Context.MODE_PRIVATE);
			alphabet.prefs.edit().putBoolean(
					alphabet.getString(R.string.roman_off),
					alphabet.romanOff).apply();
			// The toggle drawable is looked up by the name ThemeResources.toggleDrawableName
			// returns; getIdentifier gives 0 if no drawable has that name.
			alphabet.textFormatButton
					.setBackgroundResource(alphabet
							.getResources()
							.getIdentifier(
									ThemeResources
											.toggleDrawableName(alphabet.romanOff),
									"drawable",
									alphabet.getPackageName()));
			// Only these four app languages rebuild the grid. Other languages keep their current
			// adapter, so the grid is not redrawn with the new setting.
			if (alphabet.appLanguage.equals("fa")
					|| alphabet.appLanguage.equals("ja")
					|| alphabet.appLanguage.equals("ko")
					|| alphabet.appLanguage.equals("th")) {
				// Rebuild the grid adapter with the new setting
				alphabet.gridAdapter = new AlphabetGridAdapter(
						alphabet, alphabet.alphabetItems,
						alphabet.largeLayout, alphabet.appLanguage,
						alphabet.contentType,
						alphabet.darkMode,
						alphabet.romanOff);
				alphabet.gridView
						.setAdapter(alphabet.gridAdapter);
			}
			break;
		case 9:
			VCMenuAlphabet.playSound(alphabet);
			break;
		case 10:
			alphabet.dialog.dismiss();
			break;
		case 11:
			alphabet.instructionDialog.dismiss();
			break;
		case 12:
			alphabet.onBackPressed();
			break;
		// Cases 13 and 15 do the same thing: flag quiz entry, start VCAnswersV3's sibling screen
		// VCAlphabetQuizMenu, then call applyTransition(true) after startActivity.
		case 13:
			alphabet.setQuizEntered(true);
			alphabet.startActivity(new Intent(alphabet,
					VCAlphabetQuizMenu.class));
			alphabet.applyTransition(true);
			break;
		case 14:
			String thaiMessage = alphabet.getString(alphabet
					.getResources().getIdentifier("thai_tones_ex",
							"string", alphabet.getPackageName()));
			// The thai_tones_sf string holds a resource name, which is then used as the name of
			// the raw sound to load.
			String thaiTitle = alphabet.getString(alphabet
					.getResources().getIdentifier("thai_tones_sf",
							"string", alphabet.getPackageName()));
			int thaiSoundId = alphabet.getResources()
					.getIdentifier(thaiTitle, "raw",
							alphabet.getPackageName());
			// getIdentifier returns 0 when no raw resource has that name, so the load is skipped
			// and alphabet.soundId keeps its previous value; otherwise the id returned by load
			// replaces it.
			if (alphabet.getResources().getIdentifier(thaiTitle,
					"raw", alphabet.getPackageName()) != 0)
				if (alphabet.soundPool != null)
					alphabet.soundId = alphabet.soundPool.load(
							alphabet, thaiSoundId, 1);
			// Popup dialog showing the tone details
			LayoutInflater inflaterThai = (LayoutInflater) alphabet
					.getLayoutInflater();
			View dialogViewThai = inflaterThai.inflate(
					R.layout.z_d_alp_th2, null);
			ImageView iExitThai = (ImageView) dialogViewThai
					.findViewById(R.id.iExit);
			ImageView iAlphabetThai = (ImageView) dialogViewThai
					.findViewById(R.id.iAlphabet);
			ImageView bSpeakThai = (ImageView) dialogViewThai
					.findViewById(R.id.bSpeak);

			TextView tAlphabetThai = (TextView) dialogViewThai
					.findViewById(R.id.tAlphabet);
			// The speak button is made square, each side gridColumnWidth. Its params are edited in
			// place and take effect at the next layout pass.
			bSpeakThai.requestLayout();
			bSpeakThai.getLayoutParams().height = alphabet.gridColumnWidth;
			bSpeakThai.getLayoutParams().width = alphabet.gridColumnWidth;
			// Tone text is 24 dip on normal layouts and 36 dip on large ones.
			if (!alphabet.largeLayout)
				tAlphabetThai.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 24);
			else
				tAlphabetThai.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 36);
			iAlphabetThai.setImageResource(alphabet.getResources()
					.getIdentifier("thaitonespic", "drawable",
							alphabet.getPackageName()));
			tAlphabetThai.setText(thaiMessage);
			// Replaces alphabet.dialog, so the exit listener (index 7) set below dismisses this
			// popup and not an earlier dialog.
			alphabet.dialog = new AlertDialog.Builder(alphabet)
					.create();
			alphabet.dialog.setCancelable(true);
			alphabet.dialog.setView(dialogViewThai);

			alphabet.dialog
					.getWindow()
					.setBackgroundDrawableResource(
							android.R.color.transparent);
			alphabet.dialog.show();
			// Index 6 plays the sound that was just loaded, and index 7 closes the popup.
			bSpeakThai.setOnClickListener(new AlphabetClickListener(alphabet, 6));
			iExitThai.setOnClickListener(new AlphabetClickListener(alphabet, 7));
			break;
		case 15:
			alphabet.setQuizEntered(true);
			alphabet.startActivity(new Intent(alphabet,
					VCAlphabetQuizMenu.class));
			alphabet.applyTransition(true);
			break;
		case 16:
			String viMessage = alphabet.getString(alphabet
					.getResources().getIdentifier("vi_tones",
							"string", alphabet.getPackageName()));
			String viTones = alphabet.getString(alphabet
					.getResources().getIdentifier("vi_tones_types",
							"string", alphabet.getPackageName()));
			int viSoundId = alphabet.getResources()
					.getIdentifier("v_tonesall", "raw",
							alphabet.getPackageName());
			// Same 0 check as in the Thai popup, but the raw resource name is fixed here.
			if (alphabet.getResources().getIdentifier("v_tonesall",
					"raw", alphabet.getPackageName()) != 0)
				if (alphabet.soundPool != null)
					alphabet.soundId = alphabet.soundPool.load(
							alphabet, viSoundId, 1);
			// Popup dialog showing the tone details
			LayoutInflater inflaterVi = (LayoutInflater) alphabet
					.getLayoutInflater();
			View dialogViewVi = inflaterVi.inflate(
					R.layout.z_d_alp_vi2, null);
			ImageView iExitVi = (ImageView) dialogViewVi
					.findViewById(R.id.iExit);
			TextView tAlphabetVi1 = (TextView) dialogViewVi
					.findViewById(R.id.tAlphabet1);
			TextView tAlphabetVi2 = (TextView) dialogViewVi
					.findViewById(R.id.tAlphabet2);
			ImageView bSpeakVi = (ImageView) dialogViewVi
					.findViewById(R.id.bSpeak);
			// Same square sizing as the Thai speak button; this popup sets no text size.
			bSpeakVi.requestLayout();
			bSpeakVi.getLayoutParams().height = alphabet.gridColumnWidth;
			bSpeakVi.getLayoutParams().width = alphabet.gridColumnWidth;
			tAlphabetVi1.setText(viMessage);
			tAlphabetVi2.setText(viTones);
			// As with the Thai popup, this replaces alphabet.dialog, so index 10 closes this
			// popup.
			alphabet.dialog = new AlertDialog.Builder(alphabet)
					.create();
			alphabet.dialog.setCancelable(true);
			alphabet.dialog.setView(dialogViewVi);

			alphabet.dialog
					.getWindow()
					.setBackgroundDrawableResource(
							android.R.color.transparent);
			alphabet.dialog.show();
			bSpeakVi.setOnClickListener(new AlphabetClickListener(alphabet, 9));
			iExitVi.setOnClickListener(new AlphabetClickListener(alphabet, 10));
			break;
		case 17:
			VCMenuAlphabet.playSound(alphabet);
			break;
		// Any unlisted index, such as 18 or -1, dismisses alphabet.dialog.
		default:
			alphabet.dialog.dismiss();
			break;
		}
	}
}
