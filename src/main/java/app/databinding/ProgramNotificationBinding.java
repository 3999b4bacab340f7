/*
 * Groups the screen's views in one object built by a single constructor call; every field is final
 * and set straight from its argument, so the holder adds no logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of d04_program_notification_activity (my reminders); D04ProgramNotificationActivity casts
 * each to its class.
 */
public final class ProgramNotificationBinding {
    public final LinearLayout root;
    /**
     * Only root keeps a concrete type; the other ten are plain View, so a class-specific method
     * needs a cast, and a wrong cast fails only at run time with ClassCastException.
     */
    public final View buttonToProgramSearch;
    public final View imageViewUnderRegistrationCondition;
    public final View imageViewUnderRegistrationProgram;
    public final View linearLayoutConditionNoResult;
    public final View listViewNotice;
    public final View scrollViewProgramNoResult;
    public final View textViewRegistrationCondition;
    public final View textViewRegistrationProgram;
    public final View viewToProgram;
    public final View viewToProgramSearch;

    /**
     * Ten parameters share the type View, so two swapped arguments still compile and quietly bind
     * the wrong view to a field.
     */
    public ProgramNotificationBinding(LinearLayout root, View buttonToProgramSearch,
            View imageViewUnderRegistrationCondition, View imageViewUnderRegistrationProgram,
            View linearLayoutConditionNoResult, View listViewNotice, View scrollViewProgramNoResult,
            View textViewRegistrationCondition, View textViewRegistrationProgram, View viewToProgram,
            View viewToProgramSearch) {
        this.root = root;
        this.buttonToProgramSearch = buttonToProgramSearch;
        this.imageViewUnderRegistrationCondition = imageViewUnderRegistrationCondition;
        this.imageViewUnderRegistrationProgram = imageViewUnderRegistrationProgram;
        this.linearLayoutConditionNoResult = linearLayoutConditionNoResult;
        this.listViewNotice = listViewNotice;
        this.scrollViewProgramNoResult = scrollViewProgramNoResult;
        this.textViewRegistrationCondition = textViewRegistrationCondition;
        this.textViewRegistrationProgram = textViewRegistrationProgram;
        this.viewToProgram = viewToProgram;
        this.viewToProgramSearch = viewToProgramSearch;
    }
}
