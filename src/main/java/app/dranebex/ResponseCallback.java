/*
 * Handles the result of one of four top-screen requests for DraneBexTopFragment, choosing the
 * section by kind. onResponse parses the body into the owner's matching JSON field, falling back
 * to a fresh empty object on a non-200 status or a parse error. It then shows the section with a
 * new adapter or hides it. onFailure logs and hides the section, and onFinished marks the section
 * loaded and asks the owner to re-check all sections. All state is written to the owner's public
 * fields and binding.
 */
package app.dranebex;

import android.view.View;

import java.util.List;
import java.util.stream.Collectors;

import app.adapter.MovieAdapter2;
import app.adapter.TagListAdapter;
import app.json.JsonParser;
import app.listeners.ItemMapper;
import app.listing.TodaysCastGuestAdapter;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTagsRankingJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTodaysCastGuestJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTopIntroductionJson;

/**
 * Response handler for one section of the staff start top screen.
 * kind: 0 tags ranking, 1 introduction, 2 today's cast guest, otherwise movie list.
 */
public final class ResponseCallback
        extends com.bumptech.glide.TextResponseCallback {
    /**
     * Fixed at construction, so an instance always serves the same section; loadAll creates a new
     * instance for each request.
     */
    public final int kind;
    /**
     * Results are written into this fragment's fields and binding, so the binding must exist when
     * any callback runs.
     */
    public final DraneBexTopFragment owner;

    public ResponseCallback(DraneBexTopFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only logs and hides the section. The loaded flag is left to onFinished, so updateVisibility
     * still sees a finished section whose layout is GONE.
     */
    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                jp.bravevel.shopchannel.utils.AppLog.e(e);
                owner.binding.linearLayoutTagsRanking.setVisibility(View.GONE);
                return;
            case 1:
                jp.bravevel.shopchannel.utils.AppLog.e(e);
                owner.binding.textViewIntroductionText.setVisibility(View.GONE);
                return;
            case 2:
                jp.bravevel.shopchannel.utils.AppLog.e(e);
                owner.binding.linearLayoutTodaysCastGuest.setVisibility(View.GONE);
                return;
            default:
                jp.bravevel.shopchannel.utils.AppLog.e(e);
                owner.binding.linearLayoutMovieList.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the section complete whatever the outcome, then lets the owner check all ten flags.
     * The last section to finish is the one whose call hides the progress overlay.
     */
    @Override
    public final void onFinished() {
        switch (kind) {
            case 0:
                owner.tagsRankingLoaded = true;
                owner.updateVisibility();
                return;
            case 1:
                owner.introductionLoaded = true;
                owner.updateVisibility();
                return;
            case 2:
                owner.castGuestLoaded = true;
                owner.updateVisibility();
                return;
            default:
                owner.movieLoaded = true;
                owner.updateVisibility();
        }
    }

    /**
     * Each branch follows the same steps: parse on status 200, replace with a new empty object on
     * any other status or on a parse exception, then show or hide the section from the parsed
     * content.
     */
    @Override
    public final void onResponse(int statusCode, String body) {
        switch (kind) {
            case 0: {
                DraneBexTopFragment fragment = this.owner;
                if (statusCode == 200) {
                    try {
                        fragment.tagsRankingJson = (DraneBexTagsRankingJson) (new JsonParser())
                                .parse(DraneBexTagsRankingJson.class, body);
                    } catch (Exception e) {
                        fragment.tagsRankingJson = new DraneBexTagsRankingJson();
                    }
                } else {
                    fragment.tagsRankingJson = new DraneBexTagsRankingJson();
                }

                // Written as "0".equals(...) so a null statusCode hides the section instead of
                // throwing. Example: statusCode "0" with an empty tagList hides it; any other
                // statusCode hides it even if tags were parsed.
                if ("0".equals(fragment.tagsRankingJson.statusCode)) {
                    if (!fragment.tagsRankingJson.tagList.isEmpty()) {
                        fragment.binding.linearLayoutTagsRanking.setVisibility(View.VISIBLE);
                        // Each tag is converted through ItemMapper(1) into the list TagListAdapter
                        // takes; taps go to DraneBexItemClickListener kind 0 on the owner.
                        List tags = fragment.tagsRankingJson.tagList.stream()
                                .map(new ItemMapper(1))
                                .collect(Collectors.toList());
                        TagListAdapter adapter = new TagListAdapter(
                                tags, true, new DraneBexItemClickListener(fragment, 0)
                        );
                        fragment.binding.recyclerViewTagsRankingList.setAdapter(adapter);
                    } else {
                        fragment.binding.linearLayoutTagsRanking.setVisibility(View.GONE);
                    }
                } else {
                    fragment.binding.linearLayoutTagsRanking.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                DraneBexTopFragment fragment = this.owner;

                if (statusCode == 200) {
                    try {
                        fragment.introductionJson = (DraneBexTopIntroductionJson) (new JsonParser())
                                .parse(DraneBexTopIntroductionJson.class, body);
                    } catch (Exception e) {
                        fragment.introductionJson = new DraneBexTopIntroductionJson();
                    }
                } else {
                    fragment.introductionJson = new DraneBexTopIntroductionJson();
                }

                // Unlike the other sections, there is no statusCode check here. Only a null parse
                // result or empty introduction text hides the view; any other text is shown as-is.
                if (fragment.introductionJson == null || fragment.introductionJson.introduction.isEmpty()) {
                    fragment.binding.textViewIntroductionText.setVisibility(View.GONE);
                } else {
                    fragment.binding.textViewIntroductionText.setVisibility(View.VISIBLE);
                    fragment.binding.textViewIntroductionText.setText(fragment.introductionJson.introduction);
                }
                return;
            }
            case 2: {
                DraneBexTopFragment fragment = this.owner;

                if (statusCode == 200) {
                    try {
                        fragment.castGuestJson = (DraneBexTodaysCastGuestJson) (new JsonParser())
                                .parse(DraneBexTodaysCastGuestJson.class, body);
                    } catch (Exception e) {
                        fragment.castGuestJson = new DraneBexTodaysCastGuestJson();
                    }
                } else {
                    fragment.castGuestJson = new DraneBexTodaysCastGuestJson();
                }

                if ("0".equals(fragment.castGuestJson.statusCode)) {
                    if (!fragment.castGuestJson.profileInfoList.isEmpty()) {
                        fragment.binding.linearLayoutTodaysCastGuest.setVisibility(View.VISIBLE);
                        // The adapter gets the owner's requester, which is shared with the other
                        // lists on the screen.
                        TodaysCastGuestAdapter adapter = new TodaysCastGuestAdapter(
                                fragment.context, fragment.requester, fragment.castGuestJson.profileInfoList
                        );
                        fragment.binding.recyclerViewTodaysCastGuestList.setAdapter(adapter);
                    } else {
                        fragment.binding.linearLayoutTodaysCastGuest.setVisibility(View.GONE);
                    }
                } else {
                    fragment.binding.linearLayoutTodaysCastGuest.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                DraneBexTopFragment fragment = this.owner;

                if (statusCode == 200) {
                    try {
                        fragment.movieListJson = (DraneBexMovieListJson) (new JsonParser())
                                .parse(DraneBexMovieListJson.class, body);
                    } catch (Exception e) {
                        fragment.movieListJson = new DraneBexMovieListJson();
                    }
                } else {
                    fragment.movieListJson = new DraneBexMovieListJson();
                }

                if ("0".equals(fragment.movieListJson.statusCode)) {
                    if (!fragment.movieListJson.movieInfoList.isEmpty()) {
                        fragment.binding.linearLayoutMovieList.setVisibility(View.VISIBLE);
                        // Movie items get the gray item background and send taps to
                        // DraneBexItemClickListener kind 4.
                        MovieAdapter2 adapter = new MovieAdapter2(
                                fragment.context, fragment.movieListJson.movieInfoList, false,
                                R.drawable.d_item_alpha_gray_background,
                                new DraneBexItemClickListener(fragment, 4)
                        );
                        fragment.binding.recyclerViewMovieList.setAdapter(adapter);
                        // The movie list button gets its listener only once movies are shown; an
                        // empty or failed result leaves it untouched.
                        fragment.binding.buttonMovieList.setOnClickListener(new DraneBexMenuClickListener(fragment, 3));
                    } else {
                        fragment.binding.linearLayoutMovieList.setVisibility(View.GONE);
                    }
                } else {
                    fragment.binding.linearLayoutMovieList.setVisibility(View.GONE);
                }
            }
        }
    }
}
