/*
 * Dispatches one four-argument call to a handler chosen by the category fixed at construction;
 * each handler casts target to the object it updates and the arguments to a request, a nullable
 * status code, a payload (a text body or a bitmap) and a nullable exception. The text handlers for
 * categories 0, 1, 2, 5, 6, 7 and 8 parse the body with JsonParser only when the code is 200 and
 * the body is non-empty, and store an empty model on any other response or any parse exception, so
 * the steps after parsing always find a non-null model. The image handlers show the bitmap on
 * success, some after circleCrop, cropCenterSquare or roundCorners. On failure they show a
 * placeholder, hide or relabel a view, or leave the view as it was. Categories outside 0 to 28
 * resolve a Typeface instead. Categories 3, 4, 15, 17, 20, 22 and 25 return Unit, the fallback
 * returns the Typeface, and all others return null.
 */
package app.listeners

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import app.adapter.FrameItemHolder
import app.adapter.FrameItemHolderB
import app.adapter.ImageHolder as AdapterImageHolder
import app.adapter.ListItemViewHolder
import app.adapter.MovieAdapter2
import app.adapter.MovieItemViewHolder
import app.adapter.StylingAdapter
import app.adapter.StylingItemHolder
import app.brandlist.BrandGridHolder
import app.brandlist.BrandListAdapter
import app.callbacks.ClickListener
import app.common.LoadRequest
import app.databinding.ImageHolder
import app.databinding.ImageOverlayBinding
import app.databinding.RecyclerHolder
import app.json.JsonParser
import app.dranebex.NoticeFragment
import app.galsaza.ListScrollListener
import app.galsaza.MovieListCallbacks
import app.galsaza.PageChangeListener
import app.galsaza.SearchConditionMapper
import app.galsaza.StylingListCallback
import app.ui.BaseImageHolder
import app.ui.ColorSizeViewHolder
import app.ui.FrameViewHolder
import app.ui.LifecycleHolder
import app.ui.MultiTypeItemAdapter
import app.ui.PhotoViewHolder2
import app.ui.ProductImageHolder
import app.ui.StaffProfileAdapter
import fenbetro.detail.RelatedViewHolder
import fenbetro.detail.ThumbViewHolderB
import fenbetro.detail.FenbetroListAdapter
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.activity.SearchProductActivity
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity
import jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity
import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity
import jp.bravevel.shopchannel.activity.register.RegisterSmsSendActivity
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity
import jp.bravevel.shopchannel.models.json.MaintenanceJson
import jp.bravevel.shopchannel.models.json.notice.NoticeDraneBexFollowLatestNewArrivalInfoJson
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson
import jp.bravevel.shopchannel.views.C02ProductPartD
import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView
import java.util.stream.Collectors

/** Four-argument callback whose body is chosen by [category]; [target] is the object that body works on. */
class ResponseCallback(
    val target: Any?,
    val category: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Casts are not checked against the category, so a target or argument of another type throws
     * at the cast. A null target throws for every category except 25, whose cast is nullable. The
     * request and exception arguments are cast in most branches but used only where a branch reads
     * them.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? {
        when (category) {
            // Staff profile search: the result fills activity.staffProfileList, and the profile
            // section is shown only for a successful, non-empty list.
            0 -> {
                val activity = target as SearchProductActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val tag = SearchProductActivity.DEFAULT_ZERO
                // A null code, any code other than 200, or a null or empty body skips parsing and
                // stores an empty model. A parse exception does the same.
                if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        activity.staffProfileList = JsonParser().parse(
                            DraneBexProfileListJson::class.java,
                            body
                        )
                    } catch (exception: Exception) {
                        activity.staffProfileList = DraneBexProfileListJson()
                    }
                } else {
                    activity.staffProfileList = DraneBexProfileListJson()
                }
                // The !! cannot fail because every path above has just assigned a model. Only the
                // string "0" with at least one profile shows the section, and a fallback model is
                // judged by the same test.
                if ("0" == activity.staffProfileList!!.statusCode && activity.staffProfileList!!.profileInfoList.isNotEmpty()) {
                    activity.profileSearchLayout.visibility = View.VISIBLE
                    // A new adapter over the parsed list is built on every qualifying response and
                    // replaces what the list showed before.
                    val adapter = StaffProfileAdapter(
                        activity,
                        activity.staffProfileList!!.profileInfoList
                    )
                    activity.profileSearchList.adapter = adapter
                } else {
                    // GONE, not INVISIBLE, so the empty profile section takes no room in the
                    // layout.
                    activity.profileSearchLayout.visibility = View.GONE
                }
            }
            1 -> {
                // Notice screen: stores the latest new-arrival info on the fragment, or an empty
                // model on a bad response or parse exception.
                val fragment = target as NoticeFragment
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                    try {
                        val json = JsonParser().parse(
                            NoticeDraneBexFollowLatestNewArrivalInfoJson::class.java,
                            body
                        )
                        fragment.latestNewArrivalInfo = json
                    } catch (e: Exception) {
                        fragment.latestNewArrivalInfo =
                            NoticeDraneBexFollowLatestNewArrivalInfoJson()
                    }
                } else {
                    fragment.latestNewArrivalInfo =
                        NoticeDraneBexFollowLatestNewArrivalInfoJson()
                }
                // These run on every outcome, failure included, so updateNoticeList always sees
                // staffLoaded set and either parsed data or an empty model.
                fragment.staffLoaded = true
                fragment.updateNoticeList()
            }
            2 -> {
                // Login SMS send: a maintenance notice takes precedence; otherwise a "0" status
                // moves on to the code-entry screen, and anything else shows a dialog.
                val activity = target as LoginSmsSendActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val tag = LoginSmsSendActivity.DEFAULT_MODE
                // Called before any branching, so clearDisplayState runs on the maintenance path
                // and the parse path alike.
                activity.clearDisplayState()
                // MaintenanceJson.fromJson runs before the code check, so a maintenance notice is
                // shown whatever the status code is. When it returns non-null, its message is
                // shown and the SMS body is never parsed.
                val maintenance = MaintenanceJson.fromJson(body)
                if (maintenance != null) {
                    activity.showMessageDialog(null, maintenance.message, null)
                } else {
                    // A response that is not 200, has an empty body, or fails to parse becomes an
                    // empty SmsAuthCodeJson, so sms is never null below.
                    val sms = if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            JsonParser().parse(SmsAuthCodeJson::class.java, body)
                        } catch (e: Exception) {
                            SmsAuthCodeJson()
                        }
                    } else {
                        SmsAuthCodeJson()
                    }
                    // The literal comes first, so a null statusCode compares false instead of
                    // throwing.
                    if ("0" == sms.statusCode) {
                        // The auth screen gets userId and password copied from this activity's own
                        // intent, plus both flags. A flag missing from that intent is passed on as
                        // false.
                        val intent = Intent(activity, LoginSmsAuthActivity::class.java)
                            .putExtra("userId", activity.intent.getStringExtra("userId"))
                            .putExtra("password", activity.intent.getStringExtra("password"))
                            .putExtra("nextAutoLogin", activity.intent.getBooleanExtra("nextAutoLogin", false))
                            .putExtra("savePassword", activity.intent.getBooleanExtra("savePassword", false))
                        activity.launchLogin(activity.resultLauncher, intent)
                    } else {
                        // TextUtils.isEmpty is true for both null and "", so either case gets the
                        // generic OK dialog. Any other non-"0" code shows the title and message
                        // from the response.
                        if (TextUtils.isEmpty(sms.statusCode)) {
                            activity.showOkDialog()
                        } else {
                            activity.showMessageDialog(sms.title, sms.message, null)
                        }
                    }
                }
            }
            3 -> {
                // Text sink: success or failure is decided only by whether an exception was
                // passed, not by the status code. With no exception, a null code is reported as 0.
                val sink = target as com.bumptech.glide.TextResponseCallback
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                if (error == null) {
                    sink.onResponse(code ?: 0, body)
                } else {
                    sink.onFailure(error)
                }
                // onFinished is called after either onResponse or onFailure.
                sink.onFinished()
                return Unit
            }
            4 -> {
                // Bitmap sink: same split as the text sink, keyed on the exception; a null code
                // becomes 0. This branch has no onFinished call.
                val processor = target as com.bumptech.glide.ImageResponseCallback
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (error == null) {
                    processor.onResponse(code ?: 0, bmp)
                } else {
                    processor.onFailure(error)
                }
                return Unit
            }
            5 -> {
                // Registration SMS send: the same maintenance, parse and status flow as the login
                // branch, with a different next screen and extras.
                val host = target as RegisterSmsSendActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val tag = RegisterSmsSendActivity.DEFAULT_MODE
                host.clearDisplayState()
                val received = MaintenanceJson.fromJson(body)
                if (received != null) {
                    host.showMessageDialog(null, received.message, null)
                } else {
                    val sms = if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            JsonParser().parse(SmsAuthCodeJson::class.java, body)
                        } catch (e: Exception) {
                            SmsAuthCodeJson()
                        }
                    } else {
                        SmsAuthCodeJson()
                    }
                    if ("0" == sms.statusCode) {
                        // The phone number is read from the binding's contentView when the
                        // response arrives, so the screen gets whatever the field holds at that
                        // moment. contentView must be an EditText or the cast throws.
                        val intent = Intent(host, RegisterSmsAuthActivity::class.java)
                            .putExtra("phoneNumber", (host.binding.contentView as EditText).text.toString())
                        host.launchLogin(host.resultLauncher, intent)
                    } else {
                        if (TextUtils.isEmpty(sms.statusCode)) {
                            host.showOkDialog()
                        } else {
                            host.showMessageDialog(sms.title, sms.message, null)
                        }
                    }
                }
            }
            6 -> {
                // Movie list paging: each response adds one page to activity.movies. The first
                // page builds the brand row, the condition row and the list adapter, and later
                // pages only extend that adapter.
                val activity = target as DraneBexMovieListActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val dialogTag = activity.jsonErrorDialogTag
                // items refers to the activity's own accumulated list, so addAll below changes
                // activity state directly.
                val items = activity.movies
                activity.clearDisplayState()
                val maintenance = MaintenanceJson.fromJson(body)
                // A maintenance response shows its message with the JSON-error dialog tag and
                // returns here. The progress bar, touch and isLoading resets at the end of this
                // branch do not run on this path.
                if (maintenance != null) {
                    activity.showMessageDialog(null, maintenance.message, dialogTag)
                } else {
                    if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            activity.movieListJson = JsonParser().parse(DraneBexMovieListJson::class.java, body)
                        } catch (e: Exception) {
                            activity.movieListJson = DraneBexMovieListJson()
                        }
                    } else {
                        activity.movieListJson = DraneBexMovieListJson()
                    }
                    // Only the string "0" counts as success; any other status shows the server's
                    // title and message with the JSON-error tag.
                    if ("0" == activity.movieListJson!!.statusCode) {
                        // prevSize is the row count before this page: 0 means build the screen,
                        // and anything else means append to the existing adapter.
                        val prevSize = items.size
                        if (!activity.movieListJson!!.movieInfoList.isEmpty()) {
                            items.addAll(activity.movieListJson!!.movieInfoList)
                            // hasMorePages becomes true once the accumulated count reaches
                            // totalCount, or when a page comes back empty; nothing here sets it
                            // back to false. Example: 20 held, 20 arrive, totalCount 40, so 40 >=
                            // 40 and it turns true.
                            if (items.size >= activity.movieListJson!!.totalCount) {
                                activity.hasMorePages = true
                            }
                        } else {
                            activity.hasMorePages = true
                        }
                        // Setup runs only when nothing was held before this page. That includes a
                        // first page with no items, which then takes the empty-result path below.
                        if (prevSize == 0) {
                            val brands = activity.movieListJson!!.brandInfoList
                            if (brands != null && brands.isNotEmpty()) {
                                activity.binding.buttonRow.visibility = View.VISIBLE
                                // Each brand entry goes through ItemMapper(6). The adapter's
                                // clicks go to ClickListener(22, …) and the pager's page changes
                                // to PageChangeListener(activity, 0).
                                val brandList = activity.movieListJson!!
                                    .brandInfoList.stream()
                                    .map(ItemMapper(6))
                                    .collect(Collectors.toList())
                                val brandAdapter = BrandListAdapter(1, brandList)
                                brandAdapter.brandCodes = ClickListener(22, activity, brandAdapter)
                                activity.binding.viewPager.setAdapter(brandAdapter)
                                // This block runs only while prevSize is 0, so later pages do not
                                // register another page-change callback.
                                activity.binding.viewPager.registerOnPageChangeCallback(PageChangeListener(activity, 0))
                            } else {
                                activity.binding.buttonRow.visibility = View.GONE
                            }
                            val conditions = activity.movieListJson!!.searchConditionList
                            if (conditions != null && conditions.isNotEmpty()) {
                                activity.binding.footerRow.visibility = View.VISIBLE
                                // Conditions go through SearchConditionMapper(activity, 0), and
                                // the same mapped list goes to both the adapter and
                                // TaskDispatcher(6, …).
                                val conditionList = activity.movieListJson!!
                                    .searchConditionList.stream()
                                    .map(SearchConditionMapper(activity, 0))
                                    .collect(Collectors.toList())
                                val condAdapter = MultiTypeItemAdapter(conditionList, TaskDispatcher(6, activity, conditionList))
                                activity.binding.recyclerView.adapter = condAdapter
                            } else {
                                activity.binding.footerRow.visibility = View.GONE
                            }
                            // No items after the first page: the list is hidden, the subtitle is
                            // shown, and the count reads 0.
                            if (items.isEmpty()) {
                                activity.binding.touchRecyclerView.visibility = View.GONE
                                activity.binding.subtitleText.visibility = View.VISIBLE
                                activity.binding.sideFrame.isEnabled = false
                                activity.binding.titleText.text = activity.getString(
                                    R.string.staff_start_common_total_count,
                                    0
                                )
                                // With search conditions present, the message says no result for
                                // those conditions. Without conditions, bottomFrame is disabled as
                                // well and the general no-result text is used.
                                val conds = activity.movieListJson!!.searchConditionList
                                if (conds != null && conds.isNotEmpty()) {
                                    activity.binding.subtitleText.text = activity.getString(
                                        R.string.staff_start_common_no_conditional_search_result
                                    )
                                } else {
                                    activity.binding.bottomFrame.isEnabled = false
                                    activity.binding.subtitleText.text = activity.getString(
                                        R.string.staff_start_common_no_search_result
                                    )
                                }
                            } else {
                                // Both frames are enabled again here, in case an earlier empty
                                // result had disabled them.
                                activity.binding.sideFrame.isEnabled = true
                                activity.binding.bottomFrame.isEnabled = true
                                activity.binding.titleText.text = activity.getString(
                                    R.string.staff_start_common_total_count,
                                    activity.movieListJson!!.totalCount
                                )
                                activity.binding.touchRecyclerView.visibility = View.VISIBLE
                                activity.binding.subtitleText.visibility = View.GONE
                                // The footer flag is hasMorePages and an even item count: 20 items
                                // with the flag set shows the footer, and 21 items does not.
                                val movieAdapter = MovieAdapter2(
                                    activity, items,
                                    activity.hasMorePages && items.size % 2 == 0,
                                    R.drawable.d_item_background, MovieListCallbacks(activity, 4)
                                )
                                // The adapter is kept on the activity so later pages can call
                                // setItems and notify it instead of building a new one.
                                activity.adapterHolder = movieAdapter
                                activity.binding.touchRecyclerView.adapter = movieAdapter
                                // The scroll listener is added on the first page only, so later
                                // pages do not stack extra listeners.
                                activity.binding.touchRecyclerView.addOnScrollListener(ListScrollListener(activity, 0))
                            }
                        } else {
                            // Later pages refresh the total-count title from this response and
                            // then update the adapter built on the first page.
                            activity.binding.titleText.text = activity.getString(
                                R.string.staff_start_common_total_count,
                                activity.movieListJson!!.totalCount
                            )
                            activity.adapterHolder.setItems(items)
                            activity.adapterHolder.showFooter = activity.hasMorePages && items.size % 2 == 0
                            // The inserted range runs from prevSize over the new rows plus one row
                            // when the footer is shown. Example: prevSize 20, 20 new, footer on
                            // gives notifyItemRangeInserted(20, 21).
                            activity.adapterHolder.notifyItemRangeInserted(prevSize, items.size - prevSize + (if (activity.adapterHolder.showFooter) 1 else 0))
                        }
                    } else {
                        activity.showMessageDialog(activity.movieListJson!!.title, activity.movieListJson!!.message, dialogTag)
                    }
                    // These run after both a "0" and a non-"0" status, ending the load and letting
                    // the list take touches again.
                    activity.binding.progressBar.visibility = View.GONE
                    activity.binding.touchRecyclerView.touchEnabled = true
                    activity.isLoading = false
                }
            }
            7 -> {
                // Styling list paging: the same flow as the movie list, with paused in place of
                // hasMorePages and its own mapper, listener and dispatcher numbers.
                val activity = target as DraneBexStylingListActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val dialogTag = activity.jsonErrorDialogTag
                // items is the activity's own accumulated list; this page is appended to it in
                // place.
                val items = activity.items
                activity.clearDisplayState()
                val maintenance = MaintenanceJson.fromJson(body)
                if (maintenance != null) {
                    activity.showMessageDialog(null, maintenance.message, dialogTag)
                } else {
                    if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            activity.stylingListJson = JsonParser().parse(DraneBexStylingListJson::class.java, body)
                        } catch (e: Exception) {
                            activity.stylingListJson = DraneBexStylingListJson()
                        }
                    } else {
                        activity.stylingListJson = DraneBexStylingListJson()
                    }
                    if ("0" == activity.stylingListJson!!.statusCode) {
                        val prevSize = items.size
                        if (!activity.stylingListJson!!.stylingInfoList.isEmpty()) {
                            items.addAll(activity.stylingListJson!!.stylingInfoList)
                            if (items.size >= activity.stylingListJson!!.totalCount) {
                                // paused is set once the accumulated count reaches totalCount, or
                                // when a page is empty, and is never cleared here. It also feeds
                                // the footer flag below.
                                activity.paused = true
                            }
                        } else {
                            activity.paused = true
                        }
                        if (prevSize == 0) {
                            val brands = activity.stylingListJson!!.brandInfoList
                            if (brands != null && brands.isNotEmpty()) {
                                activity.binding.buttonRow.visibility = View.VISIBLE
                                val brandList = activity.stylingListJson!!
                                    .brandInfoList.stream()
                                    .map(ItemMapper(14))
                                    .collect(Collectors.toList())
                                val brandAdapter = BrandListAdapter(1, brandList)
                                brandAdapter.brandCodes = ClickListener(25, activity, brandAdapter)
                                activity.binding.viewPager.setAdapter(brandAdapter)
                                activity.binding.viewPager.registerOnPageChangeCallback(PageChangeListener(activity, 2))
                            } else {
                                activity.binding.buttonRow.visibility = View.GONE
                            }
                            val conditions = activity.stylingListJson!!.searchConditionList
                            if (conditions != null && conditions.isNotEmpty()) {
                                activity.binding.footerRow.visibility = View.VISIBLE
                                val conditionList = activity.stylingListJson!!
                                    .searchConditionList.stream()
                                    .map(SearchConditionMapper(activity, 2))
                                    .collect(Collectors.toList())
                                val condAdapter = MultiTypeItemAdapter(conditionList, TaskDispatcher(9, activity, conditionList))
                                activity.binding.recyclerView.adapter = condAdapter
                            } else {
                                activity.binding.footerRow.visibility = View.GONE
                            }
                            if (items.isEmpty()) {
                                activity.binding.touchRecyclerView.visibility = View.GONE
                                activity.binding.subtitleText.visibility = View.VISIBLE
                                // In this branch overlayFrame is always disabled on an empty
                                // result, and sideFrame only when there are no search conditions.
                                activity.binding.overlayFrame.isEnabled = false
                                activity.binding.titleText.text = activity.getString(
                                    R.string.staff_start_common_total_count,
                                    0
                                )
                                val conds = activity.stylingListJson!!.searchConditionList
                                if (conds != null && conds.isNotEmpty()) {
                                    activity.binding.subtitleText.text = activity.getString(
                                        R.string.staff_start_common_no_conditional_search_result
                                    )
                                } else {
                                    activity.binding.sideFrame.isEnabled = false
                                    activity.binding.subtitleText.text = activity.getString(
                                        R.string.staff_start_common_no_search_result
                                    )
                                }
                            } else {
                                // Both frames are enabled again, in case an earlier empty result
                                // had disabled them.
                                activity.binding.overlayFrame.isEnabled = true
                                activity.binding.sideFrame.isEnabled = true
                                activity.binding.titleText.text = activity.getString(
                                    R.string.staff_start_common_total_count,
                                    activity.stylingListJson!!.totalCount
                                )
                                activity.binding.touchRecyclerView.visibility = View.VISIBLE
                                activity.binding.subtitleText.visibility = View.GONE
                                // The footer shows when paused is set and the item count is even;
                                // the adapter is stored as pagerAdapter for later pages.
                                val stylingAdapter = StylingAdapter(
                                    activity, items,
                                    activity.paused && items.size % 2 == 0,
                                    R.drawable.d_item_background, StylingListCallback(activity, 4)
                                )
                                activity.pagerAdapter = stylingAdapter
                                activity.binding.touchRecyclerView.adapter = stylingAdapter
                                activity.binding.touchRecyclerView.addOnScrollListener(ListScrollListener(activity, 2))
                            }
                        } else {
                            activity.binding.titleText.text = activity.getString(
                                R.string.staff_start_common_total_count,
                                activity.stylingListJson!!.totalCount
                            )
                            activity.pagerAdapter.setItems(items)
                            activity.pagerAdapter.showFooter = activity.paused && items.size % 2 == 0
                            // Same range rule as the movie list: from prevSize over the new rows,
                            // plus one when showFooter is true.
                            activity.pagerAdapter.notifyItemRangeInserted(prevSize, items.size - prevSize + (if (activity.pagerAdapter.showFooter) 1 else 0))
                        }
                    } else {
                        activity.showMessageDialog(activity.stylingListJson!!.title, activity.stylingListJson!!.message, dialogTag)
                    }
                    // These run after both a "0" and a non-"0" status, but not after a maintenance
                    // response.
                    activity.binding.progressBar.visibility = View.GONE
                    activity.binding.touchRecyclerView.touchEnabled = true
                    activity.isLoading = false
                }
            }
            8 -> {
                // Fenbetro list paging: unlike the movie and styling lists, no clearDisplayState
                // call is made here, and statuses "0" and "1" both count as success.
                val activity = target as FenbetroListActivity
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val body = arg3 as String?
                val error = arg4 as Exception?
                val errorTag = activity.errorDialogTag
                val maintenance = MaintenanceJson.fromJson(body)
                if (maintenance != null) {
                    activity.showMessageDialog(null, maintenance.message, errorTag)
                } else {
                    if (code != null && code == 200 && !TextUtils.isEmpty(body)) {
                        try {
                            activity.listJson = JsonParser().parse(FenbetroListJson::class.java, body)
                        } catch (e: Exception) {
                            activity.listJson = FenbetroListJson()
                        }
                    } else {
                        activity.listJson = FenbetroListJson()
                    }
                    // Both "0" and "1" go down the append path; every other status, null included,
                    // goes to the error dialogs below.
                    if ("0".equals(activity.listJson!!.statusCode) || "1".equals(activity.listJson!!.statusCode)) {
                        val startCount = activity.items.size
                        if (!activity.listJson!!.contentsInfoList.isEmpty()) {
                            activity.items.addAll(activity.listJson!!.contentsInfoList)
                            // isLastPage is set once the accumulated count reaches totalCount, or
                            // when a page is empty. Unlike the movie and styling lists, it does
                            // not decide a footer row here.
                            if (activity.items.size >= activity.listJson!!.totalCount) {
                                activity.isLastPage = true
                            }
                        } else {
                            activity.isLastPage = true
                        }
                        if (startCount == 0) {
                            // An empty first page hides the list and shows a message whose text
                            // depends on whether activity.tag is null or empty.
                            if (activity.items.isEmpty()) {
                                (activity.binding20.recyclerViewFenbetroList as TouchControllableRecyclerView).visibility = View.GONE
                                (activity.binding20.textViewFenbetroListError as TextView).visibility = View.VISIBLE
                                (activity.binding20.textViewFenbetroListError as TextView).text =
                                    if (TextUtils.isEmpty(activity.tag))
                                        // With no tag, the general no-post text is shown; with a
                                        // tag, the filtered no-post text is used instead.
                                        activity.getString(R.string.fenbetro_list_no_post)
                                    else
                                        activity.getString(R.string.fenbetro_list_no_filtered_post)
                            } else {
                                (activity.binding20.recyclerViewFenbetroList as TouchControllableRecyclerView).visibility = View.VISIBLE
                                (activity.binding20.textViewFenbetroListError as TextView).visibility = View.GONE
                                // The adapter is built over the activity's items list itself, with
                                // the tag and the activity, and is kept on the activity for later
                                // pages.
                                val adapter = FenbetroListAdapter(
                                    activity.items,
                                    activity.tag,
                                    activity
                                )
                                activity.adapter = adapter
                                (activity.binding20.recyclerViewFenbetroList as TouchControllableRecyclerView).adapter = activity.adapter
                            }
                        } else {
                            // From the size before this page's items were appended, the whole page.
                            activity.adapter.notifyItemRangeInserted(startCount, activity.items.size - startCount)
                        }
                    } else {
                        // A null or empty status opens the exception dialog with an OK button
                        // label. Any other status shows the response's title and message.
                        if (TextUtils.isEmpty(activity.listJson!!.statusCode)) {
                            activity.showExceptionDialog(activity.getString(R.string.BUTTON_OK), errorTag)
                        } else {
                            activity.showMessageDialog(activity.listJson!!.title, activity.listJson!!.message, errorTag)
                        }
                    }
                    (activity.binding20.progressBarFenbetroList as ProgressBar).visibility = View.GONE
                    (activity.binding20.recyclerViewFenbetroList as TouchControllableRecyclerView).touchEnabled = true
                    // The progress bar is hidden, touch is re-enabled and isLoading is cleared
                    // after both a success and an error status, but not after a maintenance
                    // response.
                    activity.isLoading = false
                }
            }
            9 -> {
                // Product thumbnail with a spinner: the progress bar is hidden before the outcome
                // is checked, so it also goes away on failure.
                val holder = target as ImageHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                val loadingView = holder.progressBar
                val imgView = holder.imageViewProdImage
                loadingView.setVisibility(View.GONE)
                // Success here means code 200 and a non-null bitmap. A 200 with no bitmap, a null
                // code, or any other code all show the placeholder.
                if (code != null && code == 200 && bmp != null) {
                    imgView.setImageBitmap(bmp)
                } else {
                    imgView.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            10 -> {
                val holder = target as LifecycleHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    // On success the bitmap goes through circleCrop with light gray and 0.02f
                    // before display. On failure the image view is left unchanged.
                    val framed = com.bumptech.glide.ImageResponseCallback.circleCrop(bmp, Color.LTGRAY, 0.02f)
                    holder.owner.imageView.setImageBitmap(framed)
                }
            }
            11 -> {
                // Frame thumbnail: contentView must be an ImageView. It gets the bitmap on success
                // and the placeholder otherwise.
                val holder = target as FrameViewHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    (holder.binding.contentView as ImageView).setImageBitmap(bmp)
                } else {
                    (holder.binding.contentView as ImageView).setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            12 -> {
                // Shows the bitmap on success and the placeholder otherwise.
                val holder = target as BaseImageHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    holder.binding.image.setImageBitmap(bmp)
                } else {
                    holder.binding.image.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            13 -> {
                // Product image: contentView must be an ImageView. It gets the bitmap on success
                // and the placeholder otherwise.
                val holder = target as ProductImageHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    (holder.binding.contentView as ImageView).setImageBitmap(bmp)
                } else {
                    (holder.binding.contentView as ImageView).setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            14 -> {
                // Color swatch: a loaded image hides the color name label. On failure the label is
                // shown and the image view is not changed.
                val holder = target as ColorSizeViewHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    holder.colorImage.setImageBitmap(bmp)
                    holder.colorName.visibility = View.GONE
                } else {
                    holder.colorName.visibility = View.VISIBLE
                }
            }
            15 -> {
                // The condition is inverted compared with the other handlers, but the outcome is
                // the same: the placeholder unless code 200 and a bitmap.
                val holder = target as PhotoViewHolder2
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code == null || code != 200 || bmp == null) {
                    holder.binding.stylingImage.setImageResource(R.drawable.pic_thumb_noimage)
                } else {
                    holder.binding.stylingImage.setImageBitmap(bmp)
                }
                return Unit
            }
            16 -> {
                // Free-shipping banner: the campaign layout is shown only once its title image has
                // loaded, and is GONE otherwise, so a failure leaves no empty space.
                val productPart = target as C02ProductPartD
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                val container = productPart.freeShippingCampaignLayout
                if (code != null && code == 200 && bmp != null) {
                    productPart.freeShippingTitleImage.setImageBitmap(bmp)
                    container.visibility = View.VISIBLE
                } else {
                    container.visibility = View.GONE
                }
            }
            17 -> {
                // Placeholder unless code 200 and a bitmap; this branch returns Unit.
                val holder = target as FrameItemHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code == null || code != 200 || bmp == null) {
                    holder.binding.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                } else {
                    holder.binding.imageView.setImageBitmap(bmp)
                }
                return Unit
            }
            18 -> {
                // Movie thumbnail: on success the bitmap is cut by cropCenterSquare and the frame
                // gets a color resource as background. On failure the frame becomes opaque white
                // (ARGB 0xFFFFFFFF) behind the placeholder.
                val itemHolder = (target as MovieItemViewHolder).binding
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    val cropped = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(bmp)
                    itemHolder.imageViewMovieImg.setImageBitmap(cropped)
                    itemHolder.frameLayout.setBackgroundResource(R.color.staff_start_movie_image_background)
                } else {
                    itemHolder.imageViewMovieImg.setImageResource(R.drawable.pic_thumb_noimage)
                    itemHolder.frameLayout.setBackgroundColor(0xFFFFFFFF.toInt())
                }
            }
            19 -> {
                // Same as category 10 for a different holder: circleCrop with light gray and 0.02f
                // on success, no change on failure.
                val imgHolder = target as AdapterImageHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val photo = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && photo != null) {
                    val framed = com.bumptech.glide.ImageResponseCallback.circleCrop(photo, Color.LTGRAY, 0.02f)
                    imgHolder.binding.imageView.setImageBitmap(framed)
                }
            }
            20 -> {
                // Placeholder unless code 200 and a bitmap; returns Unit.
                val holder = target as ListItemViewHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code == null || code != 200 || bmp == null) {
                    holder.binding.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                } else {
                    holder.binding.imageView.setImageBitmap(bmp)
                }
                return Unit
            }
            21 -> {
                // Binding used directly as the target: bitmap on success, placeholder otherwise.
                val overlay = target as ImageOverlayBinding
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    overlay.imageView.setImageBitmap(bmp)
                } else {
                    overlay.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            22 -> {
                // Placeholder unless code 200 and a bitmap; returns Unit.
                val holder = target as FrameItemHolderB
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code == null || code != 200 || bmp == null) {
                    holder.binding.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                } else {
                    holder.binding.imageView.setImageBitmap(bmp)
                }
                return Unit
            }
            23 -> {
                // Styling thumbnail: bitmap on success, placeholder otherwise.
                val holder = target as StylingItemHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    holder.binding.stylingImage.setImageBitmap(bmp)
                } else {
                    holder.binding.stylingImage.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            24 -> {
                // Brand logo: beyond code 200 and a bitmap, the bitmap must be wider and taller
                // than one pixel. A 1x1 image, or one only 1 pixel high, hides the logo.
                val holder = target as BrandGridHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null && bmp.getWidth() > 1 && bmp.getHeight() > 1) {
                    holder.binding.logoView.visibility = View.VISIBLE
                    holder.binding.logoView.setImageBitmap(bmp)
                } else {
                    // INVISIBLE rather than GONE, so the grid cell keeps the logo's space.
                    holder.binding.logoView.visibility = View.INVISIBLE
                }
            }
            25 -> {
                // The only handler whose target may be null. Each step checks holder, progressBar
                // and prodImage, and skips quietly when one is null.
                val holder = target as RecyclerHolder?
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (holder != null) {
                    // The spinner is hidden before the outcome is checked, as in category 9, so it
                    // also goes away on failure.
                    val overlay = holder.progressBar
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE)
                    }
                }
                if (code != null && code == 200 && bmp != null) {
                    if (holder != null) {
                        val img = holder.prodImage
                        if (img != null) {
                            // On success the bitmap passes through roundCorners before display; on
                            // failure the placeholder is shown when the image view exists.
                            val rounded = com.bumptech.glide.ImageResponseCallback.roundCorners(bmp)
                            img.setImageBitmap(rounded)
                        }
                    }
                } else {
                    if (holder != null) {
                        val img = holder.prodImage
                        if (img != null) {
                            img.setImageResource(R.drawable.pic_thumb_noimage)
                        }
                    }
                }
                return Unit
            }
            26 -> {
                // Target is the ImageView itself: bitmap on success, placeholder otherwise.
                val view = target as ImageView
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    view.setImageBitmap(bmp)
                } else {
                    view.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            27 -> {
                // Related item: on success the bitmap passes through roundCorners; otherwise the
                // placeholder is shown.
                val holder = target as RelatedViewHolder
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    val rounded = com.bumptech.glide.ImageResponseCallback.roundCorners(bmp)
                    holder.binding.imageView.setImageBitmap(rounded)
                } else {
                    holder.binding.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            28 -> {
                // Same as category 27 for a different holder: roundCorners on success, placeholder
                // otherwise.
                val holder = target as ThumbViewHolderB
                val req = arg1 as LoadRequest?
                val code = arg2 as Int?
                val bmp = arg3 as Bitmap?
                val error = arg4 as Exception?
                if (code != null && code == 200 && bmp != null) {
                    val rounded = com.bumptech.glide.ImageResponseCallback.roundCorners(bmp)
                    holder.binding.imageView.setImageBitmap(rounded)
                } else {
                    holder.binding.imageView.setImageResource(R.drawable.pic_thumb_noimage)
                }
            }
            else -> {
                // Reached by every category not listed above, negatives included: target must be a
                // FontFamily.Resolver.
                val loader = target as FontFamily.Resolver
                // Only the family may be null; weight, style and synthesis are cast as non-null
                // and throw if null.
                val key1 = arg1 as FontFamily?
                val key2 = arg2 as FontWeight
                val key3 = arg3 as FontStyle
                val key4 = arg4 as FontSynthesis
                // The resolver answers with the typeface for the four inputs, whether or not it
                // may still change.
                val resolved = loader.resolve(key1, key2, key3, key4)
                // The resolved value must be a Typeface or the cast throws. This is the only
                // branch that returns a non-Unit, non-null value.
                return resolved.value as Typeface
            }
        }
        // Reached by every numbered category except 3, 4, 15, 17, 20, 22 and 25, which return Unit
        // instead.
        return null
    }
}
