/*
 * Binds the rows of several list screens from data held by the hosting activity. A constructor
 * stores a mode number and the activity, and getView then switches on mode. On the first use of a
 * row it inflates a layout, caches the child views in a holder object tagged onto the row, and
 * fills the row from the activity's list at the same index. Modes 5 and 6 hand off to
 * getGrammarRow and getV3Row, which return their own view; every other mode falls through to one
 * shared return. The answer modes compare the stored user answer with the correct one and show
 * either a single correct mark or the wrong answer beside the correct one. darkMode is read from
 * the activity on each bind, while lgeLayout is read only when a row is first inflated.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvivel.dalvivel.VCAnswers;
import com.dalvivel.dalvivel.VCAnswersGrammar;
import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCMenuAlphabetZH;
import com.dalvivel.dalvivel.XMenuGrammarNouns;
import com.dalvivel.dalvivel.XMenuGrammarOther;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row adapter shared by several screens. mode picks the layout, the holder type and the activity
 * type that activity is cast to, so a mode paired with the wrong activity fails with
 * ClassCastException on the first getView. The row count comes from the list passed to
 * ArrayAdapter, but every row reads its data from the activity's own list (answerItems,
 * letterItems, grammarItems, explanationItems or items), so every index below the passed list's size must also
 * exist in that list.
 */
public final class AnswersAdapter extends ArrayAdapter {
   // view holder of the row that was bound last
   public Object holder;

   /**
    * Selects the branch in getView: 0 to 4 bind VCAnswers rows, 5 VCAnswersGrammar rows, 6
    * VCAnswersV3 rows, 7 VCMenuAlphabetZH letters, 8 and 9 XMenuGrammarNouns lists, and any other
    * value XMenuGrammarOther. The field is final, so one adapter never changes branch, and every
    * recycled row it receives carries the holder type this mode expects.
    */
   public final int mode;
   
   /**
    * Supplies both the data lists and the display flags, and is the only object getView uses for
    * inflation, resources and lookups. It may be a different object from the Context handed to
    * ArrayAdapter.
    */
   public final Activity activity;

   /**
    * Returns the bound row for index, reusing view when the list passes a recycled one. A new row
    * gets a fresh holder stored as its tag, and a recycled row gets its holder back with getTag,
    * so every binding step reads views that belong to the row being returned. Each branch writes
    * both states of every view it toggles, because a recycled row still shows whatever its
    * previous index left there.
    */
   @Override
   public final View getView(int index, View view, ViewGroup parent) {
      // Set by every branch that breaks out of the switch, either to the new inflation or to the
      // recycled view, so the final return never hands back null.
      View row = null;
      // default catches every value not listed, including negatives and values above 9, so the
      // mode number must match the activity type that is cast there.
      switch(mode) {    
      case 0:{
         // The data and flags come only through this cast: answerItems, darkMode and lgeLayout
         // must be reachable on VCAnswers.
         VCAnswers i = (VCAnswers) activity;
         if(view == null) {
            // The inflater comes from the activity's system services, so the row is built with
            // that activity's theme.
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so nothing is attached here; the list attaches whatever
            // getView returns.
            row = inflater.inflate(R.layout.row_answers, null); 
            // The shared holder field is replaced here and again on every recycled bind, so after
            // each call it points at the views of the row just returned.
            holder = new SetViewHolder();
            ((SetViewHolder) holder).rowLayout = row.findViewById(R.id.rLayout);
            ((SetViewHolder) holder).titleView = row.findViewById(R.id.tQuestion);
            ((SetViewHolder) holder).iconView = row.findViewById(R.id.iUAnswer);
            ((SetViewHolder) holder).labelView = row.findViewById(R.id.tUAnswer);
            ((SetViewHolder) holder).prizeView = row.findViewById(R.id.iCAnswer);
            ((SetViewHolder) holder).scoreView = row.findViewById(R.id.tCAnswer);           
            // Text size is set once, when the row is built: 30 dp normally and 40 dp when
            // lgeLayout is true. A recycled row keeps the size it was given at inflation, so
            // changing lgeLayout later only affects rows inflated after the change.
            if (i.lgeLayout == false){
               ((SetViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
               ((SetViewHolder) holder).labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
               ((SetViewHolder) holder).scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            }
            else{
               ((SetViewHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
               ((SetViewHolder) holder).labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
               ((SetViewHolder) holder).scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }
            // Tagging the row with its holder lets later recycled binds skip all six findViewById
            // lookups.
            row.setTag((SetViewHolder) holder);
         } 
         else {
            // A recycled view is taken to carry a SetViewHolder; with mode fixed per adapter,
            // every row this adapter built has one.
            holder = (SetViewHolder) view.getTag();   
            row = view; 
         }
         // Rows alternate by index parity and are recoloured on each bind, because a recycled row
         // may move from an even to an odd position. In dark mode index 4 gets grey_60 and index 5
         // gets grey_75; in light mode the pair is light_blue_300 and blue_x.
         if(i.darkMode == true){
            if (index % 2 == 0) ((SetViewHolder) holder).rowLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_60));
            else ((SetViewHolder) holder).rowLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_75));   
         } 
         else {
            if (index % 2 == 0) ((SetViewHolder) holder).rowLayout.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300));
            else ((SetViewHolder) holder).rowLayout.setBackgroundColor(i.getResources().getColor(R.color.blue_x)); 
         }          
         // Each answerItems element must be a HashMap whose question, correct and user_answer
         // values are Strings. A value of another type makes the cast throw ClassCastException,
         // and a missing key yields null.
         String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
         String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
         String UA = (String) ((HashMap) i.answerItems.get(index)).get("user_answer");
         ((SetViewHolder) holder).titleView.setText(Q);
         // UA must be non-null because equals is called on it. On a match, for example UA and C
         // both equal to the same word, the correct answer shows once and the second icon and its
         // text are GONE. Otherwise the user's answer gets the wrong icon and the correct answer
         // appears beside it with the correct icon.
         if(UA.equals(C)){     
            ((SetViewHolder) holder).iconView.setBackgroundResource(R.drawable.a_icon_correct);
            ((SetViewHolder) holder).labelView.setText(C);
            ((SetViewHolder) holder).prizeView.setVisibility(View.GONE);
            ((SetViewHolder) holder).scoreView.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((SetViewHolder) holder).iconView.setBackgroundResource(R.drawable.a_icon_wrong);
            ((SetViewHolder) holder).labelView.setText(UA);
            ((SetViewHolder) holder).prizeView.setBackgroundResource(R.drawable.a_icon_correct);
            ((SetViewHolder) holder).scoreView.setText(C);
            ((SetViewHolder) holder).prizeView.setVisibility(View.VISIBLE);
            ((SetViewHolder) holder).scoreView.setVisibility(View.VISIBLE);
         }  
         break;  }  
      // Mode 1 uses the same item keys as mode 0, but the answers are pictures rather than text.
      case 1:{
         VCAnswers i = (VCAnswers) activity;
         if(view == null) {
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // row_answers2 has two image slots per answer, one for the mark and one for the
            // picture, which is why four image views are cached instead of text views.
            row = inflater.inflate(R.layout.row_answers2, null); 
            holder = new MenuGridHolder();
            ((MenuGridHolder) holder).root = row.findViewById(R.id.rLayout);
            ((MenuGridHolder) holder).title = row.findViewById(R.id.tQuestion);
            ((MenuGridHolder) holder).icon = row.findViewById(R.id.iUAnswer);
            ((MenuGridHolder) holder).crown = row.findViewById(R.id.iUAnswer2);
            ((MenuGridHolder) holder).badge = row.findViewById(R.id.iCAnswer);
            ((MenuGridHolder) holder).check = row.findViewById(R.id.iCAnswer2);  
            // Only the question is text in this layout, so it is the only view that is sized.
            if (i.lgeLayout == false) ((MenuGridHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            else ((MenuGridHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            row.setTag((MenuGridHolder) holder);
         } 
         else {
            holder = (MenuGridHolder) view.getTag();   
            row = view; 
         }
         if(i.darkMode == true){
            if (index % 2 == 0) ((MenuGridHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.grey_60)); 
            else ((MenuGridHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.grey_75));   
         } 
         else{
            if (index % 2 == 0) ((MenuGridHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300)); 
            else ((MenuGridHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.blue_x)); 
         }
         String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
         String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
         String UA = (String) ((HashMap) i.answerItems.get(index)).get("user_answer");
         ((MenuGridHolder) holder).title.setText(Q);
         // The answer strings double as drawable names. getIdentifier looks each one up among this
         // package's drawables and returns 0 when no such name exists; setBackgroundResource(0)
         // then leaves that view with no background. On a mismatch, crown shows the user's picture
         // and check shows the correct one.
         if(UA.equals(C)){     
            ((MenuGridHolder) holder).icon.setBackgroundResource(R.drawable.a_icon_correct);
            ((MenuGridHolder) holder).crown.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName()));
            ((MenuGridHolder) holder).badge.setVisibility(View.INVISIBLE);
            ((MenuGridHolder) holder).check.setVisibility(View.INVISIBLE); 
         }
         else if(!UA.equals(C)){
            ((MenuGridHolder) holder).icon.setBackgroundResource(R.drawable.a_icon_wrong);
            ((MenuGridHolder) holder).crown.setBackgroundResource(i.getResources().getIdentifier(UA, "drawable", i.getPackageName()));
            ((MenuGridHolder) holder).badge.setBackgroundResource(R.drawable.a_icon_correct);
            ((MenuGridHolder) holder).check.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName()));
            ((MenuGridHolder) holder).badge.setVisibility(View.VISIBLE);
            ((MenuGridHolder) holder).check.setVisibility(View.VISIBLE);
         } 
         break;  } 
      // Mode 2 shows the question as a picture and both answers as text, so its holder has no
      // question text view.
      case 2:{
         VCAnswers i = (VCAnswers) activity;
         if(view == null) {     
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_answers3, null);    
            holder = new WordItemHolder();
            ((WordItemHolder) holder).root = row.findViewById(R.id.rLayout);
            ((WordItemHolder) holder).icon = row.findViewById(R.id.iQuestion2);
            ((WordItemHolder) holder).crown = row.findViewById(R.id.iUAnswer);
            ((WordItemHolder) holder).title = row.findViewById(R.id.tUAnswer);
            ((WordItemHolder) holder).lock = row.findViewById(R.id.iCAnswer);
            ((WordItemHolder) holder).subtitle = row.findViewById(R.id.tCAnswer);    
            // Only the two answer texts are sized; the question slot in this layout is an image.
            if (i.lgeLayout == false){
               ((WordItemHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);  
               ((WordItemHolder) holder).subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); }
            else {
               ((WordItemHolder) holder).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);  
               ((WordItemHolder) holder).subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }
            row.setTag((WordItemHolder) holder);
         } 
         else {
            holder = (WordItemHolder) view.getTag();
            row = view; 
         }
         if(i.darkMode == true){
            if (index % 2 == 0) ((WordItemHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.grey_60));
            else ((WordItemHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.grey_75)); 
         } 
         else {
            if (index % 2 == 0) ((WordItemHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300));
            else ((WordItemHolder) holder).root.setBackgroundColor(i.getResources().getColor(R.color.blue_x)); 
         }  
         String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
         String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
         String UA = (String) ((HashMap) i.answerItems.get(index)).get("user_answer");
         ((WordItemHolder) holder).icon.setBackgroundResource(i.getResources().getIdentifier(Q, "drawable", i.getPackageName()));
         // Same match and mismatch layout as mode 0, but the answers sit in title and subtitle
         // beside the picture question.
         if(UA.equals(C)){     
            ((WordItemHolder) holder).crown.setBackgroundResource(R.drawable.a_icon_correct);
            ((WordItemHolder) holder).title.setText(C);
            ((WordItemHolder) holder).lock.setVisibility(View.GONE);
            ((WordItemHolder) holder).subtitle.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((WordItemHolder) holder).crown.setBackgroundResource(R.drawable.a_icon_wrong);
            ((WordItemHolder) holder).title.setText(UA); 
            ((WordItemHolder) holder).lock.setBackgroundResource(R.drawable.a_icon_correct);
            ((WordItemHolder) holder).subtitle.setText(C);
            ((WordItemHolder) holder).lock.setVisibility(View.VISIBLE);
            ((WordItemHolder) holder).subtitle.setVisibility(View.VISIBLE);
         }
         break;  } 
      // Mode 3 shows question text together with a separate picture named by the item's image key.
      case 3:{
         VCAnswers i = (VCAnswers) activity;
         if(view == null) {
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_answers4, null);     
            holder = new AnswerRow4Holder();
            ((AnswerRow4Holder) holder).rLayout = row.findViewById(R.id.rLayout);
            ((AnswerRow4Holder) holder).tQuestion = row.findViewById(R.id.tQuestion); 
            ((AnswerRow4Holder) holder).iPic = row.findViewById(R.id.iPic); 
            ((AnswerRow4Holder) holder).iUAnswer = row.findViewById(R.id.iUAnswer); 
            ((AnswerRow4Holder) holder).tUAnswer = row.findViewById(R.id.tUAnswer); 
            ((AnswerRow4Holder) holder).iCAnswer = row.findViewById(R.id.iCAnswer); 
            ((AnswerRow4Holder) holder).tCAnswer = row.findViewById(R.id.tCAnswer); 
            // The three text views are sized together, so a row with large layout has question and
            // both answers at 40 dp.
            if (i.lgeLayout == false){
               ((AnswerRow4Holder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
               ((AnswerRow4Holder) holder).tUAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
               ((AnswerRow4Holder) holder).tCAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);  }
            else {
               ((AnswerRow4Holder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
               ((AnswerRow4Holder) holder).tUAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
               ((AnswerRow4Holder) holder).tCAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }
            row.setTag((AnswerRow4Holder) holder);
         } 
         else {
            holder = (AnswerRow4Holder) view.getTag();   
            row = view; 
         }
         if(i.darkMode == true){
            if (index % 2 == 0) ((AnswerRow4Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_60)); 
            else ((AnswerRow4Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_75));   
         } 
         else {
            if (index % 2 == 0) ((AnswerRow4Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300)); 
            else ((AnswerRow4Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.blue_x)); 
         }
         String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
         String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
         String UA = (String) ((HashMap) i.answerItems.get(index)).get("user_answer");
         // image must be present and non-null, since equals is called on it on the next line.
         String image = (String) ((HashMap) i.answerItems.get(index)).get("image"); 
         // Before the lookup, the name orange is replaced with orangefruit, so an item whose image
         // is orange shows the drawable orangefruit. Every other name is looked up unchanged.
         if(image.equals("orange")) image = "orangefruit";
         ((AnswerRow4Holder) holder).iPic.setBackgroundResource(i.getResources().getIdentifier(image, "drawable", i.getPackageName()));
         ((AnswerRow4Holder) holder).tQuestion.setText(Q);
         // Same match and mismatch handling as mode 0, applied to the views of row_answers4.
         if(UA.equals(C)){     
            ((AnswerRow4Holder) holder).iUAnswer.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswerRow4Holder) holder).tUAnswer.setText(C);
            ((AnswerRow4Holder) holder).iCAnswer.setVisibility(View.GONE);
            ((AnswerRow4Holder) holder).tCAnswer.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((AnswerRow4Holder) holder).iUAnswer.setBackgroundResource(R.drawable.a_icon_wrong);
            ((AnswerRow4Holder) holder).tUAnswer.setText(UA); 
            ((AnswerRow4Holder) holder).iCAnswer.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswerRow4Holder) holder).tCAnswer.setText(C);
            ((AnswerRow4Holder) holder).iCAnswer.setVisibility(View.VISIBLE);
            ((AnswerRow4Holder) holder).tCAnswer.setVisibility(View.VISIBLE);
         }
         break;  } 
      // Mode 4 chooses one of three answer areas from the row's position alone, so the same holder
      // covers picture answers, picture questions and plain text.
      case 4:{
         VCAnswers i = (VCAnswers) activity;
         if(view == null) {
            LayoutInflater inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // row_answers_c carries all three areas at once: iconA1, iconA2, iAnswer and iAnswer2
            // for pictures, iconA3, iconA4, tAnswer and tAnswer2 for text under a picture
            // question, and iconA5, iconA6, tAnswer3 and tAnswer4 for plain text.
            row = inflater.inflate(R.layout.row_answers_c, null);     
            holder = new AnswerRowCHolder();
            ((AnswerRowCHolder) holder).rLayout = row.findViewById(R.id.rLayout);
            ((AnswerRowCHolder) holder).tQuestion = row.findViewById(R.id.tQuestion); 
            ((AnswerRowCHolder) holder).iQuestion = row.findViewById(R.id.iQuestion); 
            ((AnswerRowCHolder) holder).iconA1 = row.findViewById(R.id.iconA1); 
            ((AnswerRowCHolder) holder).iconA2 = row.findViewById(R.id.iconA2); 
            ((AnswerRowCHolder) holder).iconA3 = row.findViewById(R.id.iconA3); 
            ((AnswerRowCHolder) holder).iconA4 = row.findViewById(R.id.iconA4); 
            ((AnswerRowCHolder) holder).iconA5 = row.findViewById(R.id.iconA5); 
            ((AnswerRowCHolder) holder).iconA6 = row.findViewById(R.id.iconA6); 
            ((AnswerRowCHolder) holder).iAnswer = row.findViewById(R.id.iAnswer); 
            ((AnswerRowCHolder) holder).iAnswer2 = row.findViewById(R.id.iAnswer2); 
            ((AnswerRowCHolder) holder).tAnswer = row.findViewById(R.id.tAnswer); 
            ((AnswerRowCHolder) holder).tAnswer2 = row.findViewById(R.id.tAnswer2); 
            ((AnswerRowCHolder) holder).tAnswer3 = row.findViewById(R.id.tAnswer3); 
            ((AnswerRowCHolder) holder).tAnswer4 = row.findViewById(R.id.tAnswer4); 
            // Question text and all four answer texts are sized at inflation, even though each
            // bind shows at most two of the answer texts.
            if (i.lgeLayout == false){
               ((AnswerRowCHolder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
               ((AnswerRowCHolder) holder).tAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
               ((AnswerRowCHolder) holder).tAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
               ((AnswerRowCHolder) holder).tAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
               ((AnswerRowCHolder) holder).tAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);  }
            else { 
               ((AnswerRowCHolder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
               ((AnswerRowCHolder) holder).tAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
               ((AnswerRowCHolder) holder).tAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
               ((AnswerRowCHolder) holder).tAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
               ((AnswerRowCHolder) holder).tAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }
            row.setTag((AnswerRowCHolder) holder);
         } 
         else {
            holder = (AnswerRowCHolder) view.getTag();   
            row = view; 
         }
         if(i.darkMode == true){
            if (index % 2 == 0) ((AnswerRowCHolder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_60));
            else ((AnswerRowCHolder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_75));   
         } 
         else {
            // In light mode odd rows use light_blue_500 here, where modes 0 to 3 and 6 use blue_x.
            if (index % 2 == 0) ((AnswerRowCHolder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300));
            else ((AnswerRowCHolder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.light_blue_500));   
         } 
         // Mode 4 reads the same three keys as mode 0; the position, not a stored type, decides
         // how they are displayed.
         String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
         String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
         String UA = (String) ((HashMap) i.answerItems.get(index)).get("user_answer");
         // rows 0-7 show picture answers, rows 8-11 a picture question, the rest text only
         if(index < 8){
            ((AnswerRowCHolder) holder).iQuestion.setVisibility(View.INVISIBLE);
            ((AnswerRowCHolder) holder).tQuestion.setText(Q); 
            ((AnswerRowCHolder) holder).iconA1.setVisibility(View.VISIBLE);
            ((AnswerRowCHolder) holder).iAnswer.setVisibility(View.VISIBLE);
            ((AnswerRowCHolder) holder).iconA3.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA4.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA5.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA6.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer3.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer4.setVisibility(View.GONE);
            // Reached for index 0 to 7, for example index 3. Both halves of the other two areas
            // were hidden just above, so a row recycled from a later position leaves nothing
            // behind. A match shows only the correct picture; a mismatch also shows iconA2 and
            // iAnswer2 with the correct picture.
            if(UA.equals(C)){     
               ((AnswerRowCHolder) holder).iconA1.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).iAnswer.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName())); 
               ((AnswerRowCHolder) holder).iconA2.setVisibility(View.GONE);
               ((AnswerRowCHolder) holder).iAnswer2.setVisibility(View.GONE); }
            else if(!UA.equals(C)){
               ((AnswerRowCHolder) holder).iconA1.setBackgroundResource(R.drawable.a_icon_wrong);
               ((AnswerRowCHolder) holder).iconA2.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).iAnswer.setBackgroundResource(i.getResources().getIdentifier(UA, "drawable", i.getPackageName()));
               ((AnswerRowCHolder) holder).iAnswer2.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName()));
               ((AnswerRowCHolder) holder).iconA2.setVisibility(View.VISIBLE);
               ((AnswerRowCHolder) holder).iAnswer2.setVisibility(View.VISIBLE); }
         } 
         else if(index < 12){
            ((AnswerRowCHolder) holder).tQuestion.setText("");
            ((AnswerRowCHolder) holder).iQuestion.setVisibility(View.VISIBLE); 
            ((AnswerRowCHolder) holder).iQuestion.setBackgroundResource(i.getResources().getIdentifier(Q, "drawable", i.getPackageName()));
            ((AnswerRowCHolder) holder).iconA1.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iAnswer.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iAnswer2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA3.setVisibility(View.VISIBLE);
            ((AnswerRowCHolder) holder).tAnswer.setVisibility(View.VISIBLE);
            ((AnswerRowCHolder) holder).iconA5.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA6.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer3.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer4.setVisibility(View.GONE);
            // Reached for index 8 to 11, for example index 10. Q is drawn as the question picture,
            // and tQuestion is emptied rather than hidden. The answers appear as text in tAnswer
            // and tAnswer2.
            if(UA.equals(C)){     
               ((AnswerRowCHolder) holder).iconA3.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).tAnswer.setText(C); 
               ((AnswerRowCHolder) holder).iconA4.setVisibility(View.GONE);
               ((AnswerRowCHolder) holder).tAnswer2.setVisibility(View.GONE); }
            else if(!UA.equals(C)){
               ((AnswerRowCHolder) holder).iconA3.setBackgroundResource(R.drawable.a_icon_wrong);
               ((AnswerRowCHolder) holder).iconA4.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).tAnswer.setText(UA);
               ((AnswerRowCHolder) holder).tAnswer2.setText(C);
               ((AnswerRowCHolder) holder).iconA4.setVisibility(View.VISIBLE);
               ((AnswerRowCHolder) holder).tAnswer2.setVisibility(View.VISIBLE); }
         } 
         else {
            ((AnswerRowCHolder) holder).iQuestion.setVisibility(View.INVISIBLE);
            ((AnswerRowCHolder) holder).tQuestion.setText(Q);
            ((AnswerRowCHolder) holder).iconA1.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iAnswer.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iAnswer2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA3.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA4.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).tAnswer2.setVisibility(View.GONE);
            ((AnswerRowCHolder) holder).iconA5.setVisibility(View.VISIBLE);
            ((AnswerRowCHolder) holder).tAnswer3.setVisibility(View.VISIBLE);
            // Reached for index 12 and above, as plain text in tAnswer3 and tAnswer4. Because the
            // split depends only on position, answerItems must be ordered with eight
            // picture-answer items first and then four picture-question items.
            if(UA.equals(C)){     
               ((AnswerRowCHolder) holder).iconA5.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).tAnswer3.setText(C);
               ((AnswerRowCHolder) holder).iconA6.setVisibility(View.GONE);
               ((AnswerRowCHolder) holder).tAnswer4.setVisibility(View.GONE); }
            else if(!UA.equals(C)){
               ((AnswerRowCHolder) holder).iconA5.setBackgroundResource(R.drawable.a_icon_wrong);
               ((AnswerRowCHolder) holder).iconA6.setBackgroundResource(R.drawable.a_icon_correct);
               ((AnswerRowCHolder) holder).tAnswer3.setText(UA);
               ((AnswerRowCHolder) holder).tAnswer4.setText(C);
               ((AnswerRowCHolder) holder).iconA6.setVisibility(View.VISIBLE);
               ((AnswerRowCHolder) holder).tAnswer4.setVisibility(View.VISIBLE);
            } 
         }
         break;  } 
      case 5:{ 
         // Mode 5 returns the grammar row directly and skips the shared return; getGrammarRow sets
         // holder itself.
         return getGrammarRow(index, view, parent); }
      case 6:{
         // Mode 6 returns directly in the same way, through getV3Row.
         return getV3Row(index, view, parent); }
      case 7:{
         // Mode 7 reads no dark mode or size flag, so colours and text size come from the
         // z_alp_row_zh layout alone.
         VCMenuAlphabetZH i = (VCMenuAlphabetZH) activity;
         if(view == null) {   
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.z_alp_row_zh, null);          
            holder = new TextHolder();
            ((TextHolder) holder).label = row.findViewById(R.id.textView1);  
            row.setTag((TextHolder) holder);
         } 
         else {
            holder = (TextHolder) view.getTag();   
            row = view; 
         }
         ((TextHolder) holder).label.setText((CharSequence) ((HashMap) i.letterItems.get(index)).get("a"));
         break;  } 
      case 8:{
         // Mode 8 reads grammarItems and prefs from XMenuGrammarNouns; the grammar value is turned
         // into text with toString, so any non-null type works.
         XMenuGrammarNouns i = (XMenuGrammarNouns) activity;
         if(view == null) {      
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.z_gram_row3_en, null);        
            holder = new TitleHolder();
            ((TitleHolder) holder).titleView = row.findViewById(R.id.text);
               // Sizes here are 22 dp and 30 dp, smaller than the 30 and 40 used by the answer
               // rows.
               if (i.lgeLayout == false) ((TitleHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
               else ((TitleHolder) holder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            row.setTag((TitleHolder) holder);
         } 
         else {
            holder = (TitleHolder) view.getTag();   
            row = view; 
         }
         // items from 50 on are hidden unless the full version is unlocked
         if(index < 50){
            ((TitleHolder) holder).titleView.setText(((HashMap) i.grammarItems.get(index)).get("grammar").toString()); }
         else {
            // getBoolean returns false when the key was never stored, so index 49 always shows its
            // text but index 50 shows ????? until the flag is true. Locked rows still count toward
            // the list size, and their map is not read while locked.
            if(i.prefs.getBoolean("DALVIVEL", false)){
               ((TitleHolder) holder).titleView.setText(((HashMap) i.grammarItems.get(index)).get("grammar").toString()); }
            else ((TitleHolder) holder).titleView.setText("?????");
         }
         break;  } 
      case 9:{
         // Same sizes as mode 8, but mode 9 has no locked items, and each explanationItems element must
         // itself be a CharSequence.
         XMenuGrammarNouns i = (XMenuGrammarNouns) activity;
         if(view == null) {     
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.z_gram_row3_en, null);      
            holder = new LabelHolder();
            ((LabelHolder) holder).text = row.findViewById(R.id.text);
               if (i.lgeLayout != true) ((LabelHolder) holder).text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
               else ((LabelHolder) holder).text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            row.setTag((LabelHolder) holder);
         } 
         else {
            holder = (LabelHolder) view.getTag();   
            row = view; 
         }
         ((LabelHolder) holder).text.setText((CharSequence) i.explanationItems.get(index));
         break;  } 
      default:{
         // Any mode value not matched above, such as 10 or -1, lands here and needs an
         // XMenuGrammarOther activity that provides items and prefs.
         XMenuGrammarOther i = (XMenuGrammarOther) activity;
         if(view == null) {  
            LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.z_gram_row3_en, null);        
            holder = new CaptionHolder();
            ((CaptionHolder) holder).caption = row.findViewById(R.id.text);
               // lgeLayout != true is the same test as lgeLayout == false in mode 8, giving 22 dp
               // or 30 dp.
               if (i.lgeLayout != true) ((CaptionHolder) holder).caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
               else ((CaptionHolder) holder).caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            row.setTag((CaptionHolder) holder);
         } 
         else {
            holder = (CaptionHolder) view.getTag();   
            row = view; 
         }
         // items from 40 on are hidden unless the full version is unlocked
         if(index < 40){
            ((CaptionHolder) holder).caption.setText(((HashMap) i.items.get(index)).get("grammar").toString()); }   
         else {
            // Same unlock flag as mode 8, but the cutoff is 40: index 39 shows its text, and index
            // 40 shows ????? while the flag is false or missing.
            if(i.prefs.getBoolean("DALVIVEL", false)){
               ((CaptionHolder) holder).caption.setText(((HashMap) i.items.get(index)).get("grammar").toString()); }
            else ((CaptionHolder) holder).caption.setText("?????");  
         }    
         break;  }
      }
      // Every mode except 5 and 6 returns here, with row holding either the new inflation or the
      // recycled view.
      return row;
   }

   /**
    * Binds one VCAnswersGrammar row into row_answers, with the same view ids and roles as mode 0.
    * It reuses the view parameter as the row, so the new and recycled paths meet at one return. It
    * ignores darkMode, and it reads the values with toString instead of casting them, so any
    * non-null value type works but a missing key throws NullPointerException.
    */
   private final View getGrammarRow(int index, View view, ViewGroup parent) {
      VCAnswersGrammar i = (VCAnswersGrammar) activity;
      if(view == null) {
         LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.row_answers, null); 
         // The roles match mode 0: iDisplay is the user's mark, tSubtext the user's or correct
         // answer, bDismiss the second mark and tExtra the correct answer.
         holder = new AnswerDialogViews();
         ((AnswerDialogViews) holder).rLayout = view.findViewById(R.id.rLayout);
         ((AnswerDialogViews) holder).tText = view.findViewById(R.id.tQuestion);
         ((AnswerDialogViews) holder).iDisplay = view.findViewById(R.id.iUAnswer);
         ((AnswerDialogViews) holder).tSubtext = view.findViewById(R.id.tUAnswer);
         ((AnswerDialogViews) holder).bDismiss = view.findViewById(R.id.iCAnswer);
         ((AnswerDialogViews) holder).tExtra = view.findViewById(R.id.tCAnswer); 
         // Text sizes follow the same 30 dp and 40 dp rule as the VCAnswers modes, read from this
         // activity's lgeLayout.
         if (i.lgeLayout == false){
            ((AnswerDialogViews) holder).tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            ((AnswerDialogViews) holder).tSubtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            ((AnswerDialogViews) holder).tExtra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);  }
         else {
            ((AnswerDialogViews) holder).tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            ((AnswerDialogViews) holder).tSubtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            ((AnswerDialogViews) holder).tExtra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);  }
         view.setTag((AnswerDialogViews) holder);
      } 
      else {
         // A recycled view needs no reassignment because view already is the row to return.
         holder = (AnswerDialogViews) view.getTag(); 
      }
      // The stripes come from two fixed hex colours parsed on each bind rather than from colour
      // resources, so they stay the same in dark mode. Index 0 takes the first colour and index 1
      // the second.
      if (index % 2 == 0) ((AnswerDialogViews) holder).rLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
      else ((AnswerDialogViews) holder).rLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
      String Q = ((HashMap) i.answerItems.get(index)).get("question").toString();
      String C = ((HashMap) i.answerItems.get(index)).get("correct").toString();
      String UA = ((HashMap) i.answerItems.get(index)).get("user_answer").toString();
      ((AnswerDialogViews) holder).tText.setText(Q);
      // Same show and hide pattern as mode 0: both branches set the visibility of bDismiss and
      // tExtra, so a reused row always matches its new item.
      if(UA.equals(C)){     
         ((AnswerDialogViews) holder).iDisplay.setBackgroundResource(R.drawable.a_icon_correct);
         ((AnswerDialogViews) holder).tSubtext.setText(C);
         ((AnswerDialogViews) holder).bDismiss.setVisibility(View.GONE);
         ((AnswerDialogViews) holder).tExtra.setVisibility(View.GONE); }
      else if(!UA.equals(C)){
         ((AnswerDialogViews) holder).iDisplay.setBackgroundResource(R.drawable.a_icon_wrong);
         ((AnswerDialogViews) holder).tSubtext.setText(UA);
         ((AnswerDialogViews) holder).bDismiss.setBackgroundResource(R.drawable.a_icon_correct);
         ((AnswerDialogViews) holder).tExtra.setText(C);
         ((AnswerDialogViews) holder).bDismiss.setVisibility(View.VISIBLE);
         ((AnswerDialogViews) holder).tExtra.setVisibility(View.VISIBLE);
      }
      return view;
   }

   /**
    * Binds one VCAnswersV3 row into row_answers_v3. The area shown is chosen per item from its
    * atype value instead of by position as in mode 4, so items may come in any order. The user's
    * answer is read from the key answer, not from user_answer as in the other answer modes.
    */
   private final View getV3Row(int index, View view, ViewGroup parent) {
      VCAnswersV3 i = (VCAnswersV3) activity;
      if(view == null) {
         LayoutInflater  inflater = (LayoutInflater) i.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.row_answers_v3, null);
         holder = new AnswersV3Holder();
         ((AnswersV3Holder) holder).rLayout = view.findViewById(R.id.rLayout);
         ((AnswersV3Holder) holder).tQuestion = view.findViewById(R.id.tQuestion);
         ((AnswersV3Holder) holder).iQuestion = view.findViewById(R.id.iQuestion); 
         ((AnswersV3Holder) holder).iconA1 = view.findViewById(R.id.iconA1); 
         ((AnswersV3Holder) holder).iconA2 = view.findViewById(R.id.iconA2); 
         ((AnswersV3Holder) holder).iconA3 = view.findViewById(R.id.iconA3); 
         ((AnswersV3Holder) holder).iconA4 = view.findViewById(R.id.iconA4); 
         ((AnswersV3Holder) holder).iconA5 = view.findViewById(R.id.iconA5); 
         ((AnswersV3Holder) holder).iconA6 = view.findViewById(R.id.iconA6); 
         ((AnswersV3Holder) holder).iAnswer = view.findViewById(R.id.iAnswer); 
         ((AnswersV3Holder) holder).iAnswer2 = view.findViewById(R.id.iAnswer2); 
         ((AnswersV3Holder) holder).tAnswer = view.findViewById(R.id.tAnswer); 
         ((AnswersV3Holder) holder).tAnswer2 = view.findViewById(R.id.tAnswer2); 
         ((AnswersV3Holder) holder).tAnswer3 = view.findViewById(R.id.tAnswer3); 
         ((AnswersV3Holder) holder).tAnswer4 = view.findViewById(R.id.tAnswer4);      
         // Sizes are set once at inflation with the same 30 and 40 dp rule, so rows reused after
         // an lgeLayout change keep their old size.
         if (i.lgeLayout == false){
            ((AnswersV3Holder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
            ((AnswersV3Holder) holder).tAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
            ((AnswersV3Holder) holder).tAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
            ((AnswersV3Holder) holder).tAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
            ((AnswersV3Holder) holder).tAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);  }
         else { 
            ((AnswersV3Holder) holder).tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
            ((AnswersV3Holder) holder).tAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
            ((AnswersV3Holder) holder).tAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
            ((AnswersV3Holder) holder).tAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40); 
            ((AnswersV3Holder) holder).tAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);  }
         view.setTag((AnswersV3Holder) holder);
      } 
      else {
         holder = (AnswersV3Holder) view.getTag(); 
      }
      // Same dark and light stripe colours as modes 0 to 3, chosen by index parity on every bind.
      if(i.darkMode == true){
         if (index % 2 == 0) ((AnswersV3Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_60));
         else ((AnswersV3Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.grey_75));   
      } 
      else {
         if (index % 2 == 0) ((AnswersV3Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.light_blue_300));
         else ((AnswersV3Holder) holder).rLayout.setBackgroundColor(i.getResources().getColor(R.color.blue_x)); 
      }
      String Q = (String) ((HashMap) i.answerItems.get(index)).get("question");
      String C = (String) ((HashMap) i.answerItems.get(index)).get("correct");
      String UA = (String) ((HashMap) i.answerItems.get(index)).get("answer");
      // atype must be a non-null String because equals is called on it. The value 1 selects
      // picture answers, 2 a picture question, and any other value, such as 3, the text-only
      // layout.
      String answerType = (String) ((HashMap) i.answerItems.get(index)).get("atype");
      // "1": picture answers, "2": picture question, otherwise text only
      if(answerType.equals("1")){
         ((AnswersV3Holder) holder).iQuestion.setVisibility(View.INVISIBLE);
         ((AnswersV3Holder) holder).tQuestion.setText(Q); 
         ((AnswersV3Holder) holder).iconA1.setVisibility(View.VISIBLE);
         ((AnswersV3Holder) holder).iAnswer.setVisibility(View.VISIBLE);
         ((AnswersV3Holder) holder).iconA3.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA4.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA5.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA6.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer3.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer4.setVisibility(View.GONE);
         // For atype 1 the answers are drawable names shown as pictures; a name with no drawable
         // resolves to 0 and leaves that image blank.
         if(UA.equals(C)){     
            ((AnswersV3Holder) holder).iconA1.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).iAnswer.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName())); 
            ((AnswersV3Holder) holder).iconA2.setVisibility(View.GONE);
            ((AnswersV3Holder) holder).iAnswer2.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((AnswersV3Holder) holder).iconA1.setBackgroundResource(R.drawable.a_icon_wrong);
            ((AnswersV3Holder) holder).iconA2.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).iAnswer.setBackgroundResource(i.getResources().getIdentifier(UA, "drawable", i.getPackageName()));
            ((AnswersV3Holder) holder).iAnswer2.setBackgroundResource(i.getResources().getIdentifier(C, "drawable", i.getPackageName()));
            ((AnswersV3Holder) holder).iconA2.setVisibility(View.VISIBLE);
            ((AnswersV3Holder) holder).iAnswer2.setVisibility(View.VISIBLE); 
         }
      } 
      else if(answerType.equals("2")){
         ((AnswersV3Holder) holder).tQuestion.setText("");
         ((AnswersV3Holder) holder).iQuestion.setVisibility(View.VISIBLE); 
         ((AnswersV3Holder) holder).iQuestion.setBackgroundResource(i.getResources().getIdentifier(Q, "drawable", i.getPackageName()));
         ((AnswersV3Holder) holder).iconA1.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iAnswer.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iAnswer2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA3.setVisibility(View.VISIBLE);
         ((AnswersV3Holder) holder).tAnswer.setVisibility(View.VISIBLE);
         ((AnswersV3Holder) holder).iconA5.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA6.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer3.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer4.setVisibility(View.GONE);
         // For atype 2, Q is a drawable name for the question picture and the answers are text.
         // tQuestion was emptied just above so a recycled row shows no stale question.
         if(UA.equals(C)){     
            ((AnswersV3Holder) holder).iconA3.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).tAnswer.setText(C); 
            ((AnswersV3Holder) holder).iconA4.setVisibility(View.GONE);
            ((AnswersV3Holder) holder).tAnswer2.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((AnswersV3Holder) holder).iconA3.setBackgroundResource(R.drawable.a_icon_wrong);
            ((AnswersV3Holder) holder).iconA4.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).tAnswer.setText(UA);
            ((AnswersV3Holder) holder).tAnswer2.setText(C);
            ((AnswersV3Holder) holder).iconA4.setVisibility(View.VISIBLE);
            ((AnswersV3Holder) holder).tAnswer2.setVisibility(View.VISIBLE); 
         }
      } 
      else {
         ((AnswersV3Holder) holder).iQuestion.setVisibility(View.INVISIBLE);
         ((AnswersV3Holder) holder).tQuestion.setText(Q);
         ((AnswersV3Holder) holder).iconA1.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iAnswer.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iAnswer2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA3.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA4.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).tAnswer2.setVisibility(View.GONE);
         ((AnswersV3Holder) holder).iconA5.setVisibility(View.VISIBLE);
         ((AnswersV3Holder) holder).tAnswer3.setVisibility(View.VISIBLE);
         // Text-only layout: both picture areas and the second area are GONE, and only iconA5,
         // tAnswer3 and, on a mismatch, iconA6 and tAnswer4 are shown.
         if(UA.equals(C)){     
            ((AnswersV3Holder) holder).iconA5.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).tAnswer3.setText(C);
            ((AnswersV3Holder) holder).iconA6.setVisibility(View.GONE);
            ((AnswersV3Holder) holder).tAnswer4.setVisibility(View.GONE); 
         }
         else if(!UA.equals(C)){
            ((AnswersV3Holder) holder).iconA5.setBackgroundResource(R.drawable.a_icon_wrong);
            ((AnswersV3Holder) holder).iconA6.setBackgroundResource(R.drawable.a_icon_correct);
            ((AnswersV3Holder) holder).tAnswer3.setText(UA);
            ((AnswersV3Holder) holder).tAnswer4.setText(C);
            ((AnswersV3Holder) holder).iconA6.setVisibility(View.VISIBLE);
            ((AnswersV3Holder) holder).tAnswer4.setVisibility(View.VISIBLE);
         } 
      }
      return view;
   }

   /**
    * The activity is the object getView casts; context is only handed to ArrayAdapter, and rows
    * fixes getCount. Since getView is overridden and inflates its own layouts, the row_answers id
    * passed here matters only to ArrayAdapter code that does not go through getView.
    */
   public AnswersAdapter(Activity activity, Activity context, ArrayList rows, int mode) {
      super(context, R.layout.row_answers, rows);    
      this.mode = mode;
      this.activity = activity;      
   }

   /**
    * Same as the four-argument constructor, except that ArrayAdapter receives z_gram_row3_en, the
    * layout that modes 8, 9 and the default branch inflate.
    */
   public AnswersAdapter(Activity activity, Activity context, ArrayList rows, int mode, boolean grammarLayout) {
      super(context, R.layout.z_gram_row3_en, rows);    
      this.mode = mode;
      this.activity = activity;      
   }

   /**
    * Given two VCAnswers, Java picks this overload as the most specific. The nested conditional
    * maps m to a resource: m 3 passes m != 2 but fails m != 3 and gets row_answers4; m 2 gets
    * row_answers3, m 4 row_answers_c, and every other value, 0 and 1 included, row_answers2. mode
    * keeps m unchanged.
    */
   public AnswersAdapter(VCAnswers ctx, VCAnswers x, ArrayList l, int m) {
      super(x, (m != 2) ? 
         (m != 3) ? 
            (m != 4) ? 
            R.layout.row_answers2 :
               R.layout.row_answers_c : 
               R.layout.row_answers4 :
                  R.layout.row_answers3, l);    
      this.mode = m;
      activity = ctx;      
   }

   /**
    * Fixes mode to 7. The list passed here sets the row count, so its size must not exceed that of
    * letterItems.
    */
   public AnswersAdapter(VCMenuAlphabetZH activity, VCMenuAlphabetZH context, ArrayList rows) {
      super(context, R.layout.z_alp_row_zh, rows); 
      this.mode = 7;
      this.activity = activity;      
   }

   /**
    * Fixes mode to 6, so every row goes through getV3Row. The list's size must not exceed that of
    * answerItems on the activity.
    */
   public AnswersAdapter(VCAnswersV3 activity, VCAnswersV3 context, ArrayList rows) {
      super(context, R.layout.row_answers_v3, rows); 
      this.mode = 6;
      this.activity = activity;      
   }
}
