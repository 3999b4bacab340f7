/*
 * Implements MenuAction so a follow-list button action can be run later. execute() calls the host
 * adapter's unfollow when mode is 0 and follow for any other mode, passing the stored holder and
 * row position.
 */
package app.adapter;

import app.ui2.MenuAction;

public final class ActionCallback implements MenuAction {

    public final int mode;

    public final FollowListAdapter host;

    public final FollowViewHolder holder;

    public final int               position;

    public ActionCallback(FollowListAdapter host, FollowViewHolder holder, int position, int mode) {

        this.mode = mode;

        this.host     = host;

        this.holder   = holder;

        this.position = position;

    }

    @Override
    public void execute() {

        switch (mode) {
            case 0:

                host.unfollow(holder, position);
                break;
            default:

                host.follow(holder, position);
                break;
        }
    }
}
