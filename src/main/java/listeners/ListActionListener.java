package listeners;

/**
 * The screen behind a list whose rows can be deleted (D04's reminders and conditions): the delete
 * icon of the row at position was tapped.
 */
public interface ListActionListener {

    void onDeleteClick(int position);
}
