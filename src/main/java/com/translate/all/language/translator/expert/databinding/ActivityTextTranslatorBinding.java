/*
 * Finds each view of the text translator layout by id once and keeps it in a public final field,
 * so the activity and its helpers reach views without further lookups. inflate builds the layout
 * with no parent and passes it to bind, which requires the root to be a LinearLayout and wraps it.
 * Each field's type must match the view in the layout. A mismatch fails with ClassCastException
 * when the binding is built, and an id missing from the layout leaves its field null.
 */
package com.translate.all.language.translator.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.translate.all.language.translator.expert.R;

/** View binding of activity_text_translator.xml, in the form that view binding generates. */
public final class ActivityTextTranslatorBinding {
  /**
   * The inflated layout's root, which getRoot hands to setContentView.
   */
  private final LinearLayout rootView;
  /**
   * Last in the activity's click list, action 24; the tests expect a tap to finish the screen.
   */
  public final Button backButton;
  /**
   * The star; its image switches between star_ic_white and star_ic_fill as the shown translation
   * is unsaved or saved.
   */
  public final ImageView bookmarkIcon;
  public final LinearLayout bottomLayout;
  public final Button cameraButton;
  public final Button cameraTabButton;
  /**
   * Shown while the input holds text and made INVISIBLE, not GONE, when it is empty.
   */
  public final Button clearButton;
  public final Button copyInputButton;
  public final Button copyResultButton;
  public final Button editCompactButton;
  public final Button editFullButton;
  public final Button editInputButton;
  public final LinearLayout emptyHintLayout;
  /**
   * Shown only while the input is empty, by the activity's text watcher.
   */
  public final LinearLayout emptyInputLayout;
  public final Button fullScreenButton;
  public final Button historyButton;
  public final LinearLayout inputActionsLayout;
  public final LinearLayout inputCard;
  public final Button micButton;
  public final Button pasteButton;
  public final Button pasteEmptyButton;
  public final Button premiumButton;
  public final LinearLayout resultActionsLayout;
  public final LinearLayout resultCard;
  public final TextView resultLanguageText;
  /**
   * Made INVISIBLE by resetTranslation, while resultCard is made GONE.
   */
  public final LinearLayout resultLayout;
  public final TextView resultText;
  public final LinearLayout resultToolsLayout;
  public final Button shareButton;
  public final LinearLayout sourceActionsLayout;
  public final EditText sourceEditText;
  /**
   * Holds the source language name as text and its code as tag; targetLanguageText does the same
   * for the target.
   */
  public final TextView sourceLanguageText;
  /**
   * The speak buttons are images so their drawable can change, for example to stop_ic while
   * speaking and back to circle_bg after.
   */
  public final ImageView sourceSpeakButton;
  public final ImageView sourceSpeakerIcon;
  /**
   * Progress views that are hidden with GONE when an utterance ends.
   */
  public final ProgressBar sourceSpeakingView;
  public final LinearLayout sourceToolsLayout;
  public final Button swapButton;
  public final TextView targetLanguageText;
  public final ImageView targetSpeakButton;
  public final ImageView targetSpeakerIcon;
  public final ProgressBar targetSpeakingView;
  public final Button translateButton;
  public final LinearLayout translateLayout;

  private ActivityTextTranslatorBinding(LinearLayout rootView) {
    // Every lookup runs from the root, so each id must sit inside this layout.
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.backButton);
    bookmarkIcon = rootView.findViewById(R.id.bookmarkIcon);
    bottomLayout = rootView.findViewById(R.id.bottomLayout);
    cameraButton = rootView.findViewById(R.id.cameraButton);
    cameraTabButton = rootView.findViewById(R.id.cameraTabButton);
    clearButton = rootView.findViewById(R.id.clearButton);
    copyInputButton = rootView.findViewById(R.id.copyInputButton);
    copyResultButton = rootView.findViewById(R.id.copyResultButton);
    editCompactButton = rootView.findViewById(R.id.editCompactButton);
    editFullButton = rootView.findViewById(R.id.editFullButton);
    editInputButton = rootView.findViewById(R.id.editInputButton);
    emptyHintLayout = rootView.findViewById(R.id.emptyHintLayout);
    emptyInputLayout = rootView.findViewById(R.id.emptyInputLayout);
    fullScreenButton = rootView.findViewById(R.id.fullScreenButton);
    historyButton = rootView.findViewById(R.id.historyButton);
    inputActionsLayout = rootView.findViewById(R.id.inputActionsLayout);
    inputCard = rootView.findViewById(R.id.inputCard);
    micButton = rootView.findViewById(R.id.micButton);
    pasteButton = rootView.findViewById(R.id.pasteButton);
    pasteEmptyButton = rootView.findViewById(R.id.pasteEmptyButton);
    premiumButton = rootView.findViewById(R.id.premiumButton);
    resultActionsLayout = rootView.findViewById(R.id.resultActionsLayout);
    resultCard = rootView.findViewById(R.id.resultCard);
    resultLanguageText = rootView.findViewById(R.id.resultLanguageText);
    resultLayout = rootView.findViewById(R.id.resultLayout);
    resultText = rootView.findViewById(R.id.resultText);
    resultToolsLayout = rootView.findViewById(R.id.resultToolsLayout);
    shareButton = rootView.findViewById(R.id.shareButton);
    sourceActionsLayout = rootView.findViewById(R.id.sourceActionsLayout);
    sourceEditText = rootView.findViewById(R.id.sourceEditText);
    sourceLanguageText = rootView.findViewById(R.id.sourceLanguageText);
    sourceSpeakButton = rootView.findViewById(R.id.sourceSpeakButton);
    sourceSpeakerIcon = rootView.findViewById(R.id.sourceSpeakerIcon);
    sourceSpeakingView = rootView.findViewById(R.id.sourceSpeakingView);
    sourceToolsLayout = rootView.findViewById(R.id.sourceToolsLayout);
    swapButton = rootView.findViewById(R.id.swapButton);
    targetLanguageText = rootView.findViewById(R.id.targetLanguageText);
    targetSpeakButton = rootView.findViewById(R.id.targetSpeakButton);
    targetSpeakerIcon = rootView.findViewById(R.id.targetSpeakerIcon);
    targetSpeakingView = rootView.findViewById(R.id.targetSpeakingView);
    translateButton = rootView.findViewById(R.id.translateButton);
    translateLayout = rootView.findViewById(R.id.translateLayout);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTextTranslatorBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; setContentView adds it later.
    return bind(inflater.inflate(R.layout.activity_text_translator, null, false));
  }

  public static ActivityTextTranslatorBinding bind(View rootView) {
    // The cast throws if the layout's root is not a LinearLayout.
    return new ActivityTextTranslatorBinding((LinearLayout) rootView);
  }
}
